// Stand-in for androidx.viewpager2.widget.ViewPager2: shows one page of its adapter at a time. A page's holder is
// created and bound the first time it is shown (the first page when the adapter is set) and kept; moving to another
// page tells the page listeners (OnPageChangeCallback and ViewPager.OnPageChangeListener).
package androidx.viewpager2.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.HashMap;

public class ViewPager2 extends ViewGroup {
    RecyclerView.Adapter adapter;
    int currentItem;
    boolean selectedSent;
    final HashMap<Integer, RecyclerView.ViewHolder> pages = new HashMap<>();
    final ArrayList<OnPageChangeCallback> callbacks = new ArrayList<>();
    final ArrayList<ViewPager.OnPageChangeListener> listeners = new ArrayList<>();

    public ViewPager2(Context context) {
        this(context, null);
    }

    public ViewPager2(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdapter(RecyclerView.Adapter adapter) {
        removeAllViews();
        pages.clear();
        // The pager does not listen for adapter change notices, so notifyDataSetChanged leaves
        // shown pages as they were bound; ViewPager2 rebinds them.
        this.adapter = adapter;
        currentItem = 0;
        selectedSent = false;
        if (adapter != null && adapter.getItemCount() > 0) {
            show(0);
            post(() -> {
                if (this.adapter == adapter && !selectedSent) {
                    dispatchSelected(currentItem);
                }
            });
        }
    }

    public RecyclerView.Adapter getAdapter() {
        return adapter;
    }

    public int getCurrentItem() {
        return currentItem;
    }

    public void setCurrentItem(int item) {
        setCurrentItem(item, true);
    }

    /**
     * smoothScroll is ignored and no scroll or scroll-state callback is ever sent; ViewPager2
     * reports onPageScrolled and state changes as it moves.
     */
    public void setCurrentItem(int item, boolean smoothScroll) {
        if (adapter == null || adapter.getItemCount() <= 0) {
            return;
        }
        item = Math.max(0, Math.min(item, adapter.getItemCount() - 1));
        if (item == currentItem && pages.containsKey(item)) {
            return;
        }
        currentItem = item;
        show(item);
        dispatchSelected(item);
    }

    public void registerOnPageChangeCallback(OnPageChangeCallback callback) {
        callbacks.add(callback);
    }

    /** As ViewPager's addOnPageChangeListener. */
    public void addOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        // ViewPager2 itself has no such method; it takes only OnPageChangeCallback.
        listeners.add(listener);
    }

    void dispatchSelected(int item) {
        selectedSent = true;
        for (OnPageChangeCallback c : new ArrayList<>(callbacks)) {
            c.onPageSelected(item);
        }
        for (ViewPager.OnPageChangeListener l : new ArrayList<>(listeners)) {
            l.onPageSelected(item);
        }
    }

    void show(int item) {
        RecyclerView.ViewHolder holder = pages.get(item);
        if (holder == null) {
            holder = adapter.createViewHolder(this, adapter.getItemViewType(item));
            // Pages are kept for good; ViewPager2 recycles pages that leave the screen.
            pages.put(item, holder);
            addView(holder.itemView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            adapter.onBindViewHolder(holder, item);
        }
        for (java.util.Map.Entry<Integer, RecyclerView.ViewHolder> e : pages.entrySet()) {
            e.getValue().itemView.setVisibility(e.getKey() == item ? VISIBLE : GONE);
        }
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        int w = MeasureSpec.getSize(widthSpec);
        int h = MeasureSpec.getSize(heightSpec);
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).measure(MeasureSpec.makeMeasureSpec(w, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(h, MeasureSpec.EXACTLY));
        }
        setMeasuredDimension(resolveSize(w, widthSpec), resolveSize(h, heightSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).layout(0, 0, r - l, b - t);
        }
    }

    /** Stand-in for ViewPager2.OnPageChangeCallback. */
    public abstract static class OnPageChangeCallback {
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        public void onPageSelected(int position) {
        }

        public void onPageScrollStateChanged(int state) {
        }
    }
}
