// Stand-in for youth Banner: a frame showing the adapter's current page (its holder created and bound there).
// getItemCount = real + 2 when real > 1 (endless loop; page 1 is the first real item); moving onto a loop copy
// lands on the real page it copies. Page listeners and the indicator get real positions. start() runs the
// auto loop (next page every loopTime ms) while isAutoLoop(true).
package com.youth.banner;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.youth.banner.adapter.BannerAdapter;
import com.youth.banner.indicator.Indicator;
import com.youth.banner.listener.OnPageChangeListener;
import com.youth.banner.util.BannerUtils;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings({"rawtypes", "unchecked"})
public class Banner extends FrameLayout {
    public long loopTime = 3000;
    private final List<OnPageChangeListener> listeners = new ArrayList<>();
    private BannerAdapter adapter;
    private Indicator indicator;
    private int currentItem;
    private View pageView;
    private boolean autoLoop = true;
    private final Runnable loopTask = new Runnable() {
        @Override
        public void run() {
            if (autoLoop && getRealCount() > 1) {
                setCurrentItem(currentItem + 1, true);
                postDelayed(this, loopTime);
            }
        }
    };

    public Banner(Context context) {
        super(context);
    }

    public Banner(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Banner setAdapter(BannerAdapter adapter) {
        this.adapter = adapter;
        currentItem = isInfiniteLoop() ? 1 : 0;
        showPage();
        if (indicator != null) {
            indicator.onPageChanged(getRealCount(), 0);
        }
        return this;
    }

    public Banner addOnPageChangeListener(OnPageChangeListener listener) {
        listeners.add(listener);
        return this;
    }

    public Banner setIndicator(Indicator indicator, boolean attachToBanner) {
        this.indicator = indicator;
        if (attachToBanner) {
            addView((View) indicator);
        }
        indicator.onPageChanged(getRealCount(), BannerUtils.getRealPosition(isInfiniteLoop(), currentItem, getRealCount()));
        return this;
    }

    public Indicator getIndicator() {
        return indicator;
    }

    public Banner setIndicatorWidth(int normalWidth, int selectedWidth) {
        indicator.getIndicatorConfig().normalWidth = normalWidth;
        indicator.getIndicatorConfig().selectedWidth = selectedWidth;
        return this;
    }

    public Banner setIndicatorHeight(int height) {
        indicator.getIndicatorConfig().height = height;
        return this;
    }

    public Banner setIndicatorNormalColorRes(int colorRes) {
        indicator.getIndicatorConfig().normalColor = getContext().getColor(colorRes);
        return this;
    }

    public Banner setIndicatorSelectedColorRes(int colorRes) {
        indicator.getIndicatorConfig().selectedColor = getContext().getColor(colorRes);
        return this;
    }

    public int getItemCount() {
        return adapter == null ? 0 : adapter.getItemCount();
    }

    public int getRealCount() {
        return adapter == null ? 0 : adapter.getRealCount();
    }

    public boolean isInfiniteLoop() {
        return getRealCount() > 1;
    }

    public int getCurrentItem() {
        return currentItem;
    }

    public Banner isAutoLoop(boolean autoLoop) {
        this.autoLoop = autoLoop;
        return this;
    }

    // The loop never pauses for a touch here, and the view takes no swipes; youth Banner stops the
    // loop while the user touches it and starts it again on release.
    public Banner start() {
        removeCallbacks(loopTask);
        if (autoLoop) {
            postDelayed(loopTask, loopTime);
        }
        return this;
    }

    // smoothScroll is ignored: the new page replaces the old one at once, where youth Banner
    // scrolls its ViewPager2 to it.
    public void setCurrentItem(int item, boolean smoothScroll) {
        int count = getItemCount();
        if (count == 0) {
            return;
        }
        item = Math.max(0, Math.min(item, count - 1));
        if (isInfiniteLoop()) {
            if (item == count - 1) {
                item = 1;
            } else if (item == 0) {
                item = getRealCount();
            }
        }
        if (item == currentItem) {
            return;
        }
        currentItem = item;
        showPage();
        int real = BannerUtils.getRealPosition(isInfiniteLoop(), item, getRealCount());
        // Only onPageSelected is called; onPageScrolled and onPageScrollStateChanged, which youth
        // Banner's ViewPager2 reports, never fire here.
        for (OnPageChangeListener l : new ArrayList<>(listeners)) {
            l.onPageSelected(real);
        }
        if (indicator != null) {
            indicator.onPageSelected(real);
        }
    }

    private void showPage() {
        if (pageView != null) {
            removeView(pageView);
            pageView = null;
        }
        if (adapter == null || getItemCount() == 0) {
            return;
        }
        RecyclerView.ViewHolder holder = adapter.createViewHolder(this, adapter.getItemViewType(currentItem));
        adapter.onBindViewHolder(holder, currentItem);
        View page = holder.itemView;
        if (page.getParent() instanceof ViewGroup) {
            ((ViewGroup) page.getParent()).removeView(page);
        }
        addView(page, 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        pageView = page;
    }
}
