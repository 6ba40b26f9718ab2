// Stand-in for androidx.recyclerview.widget.RecyclerView: creates a holder per adapter item, binds it and stacks
// the item views in one row or column (orientation from the LinearLayoutManager; a vertical one by default), scrolling to
// keep the focused or requested item in view. Adapter changes are applied on the next pass (posted, or at measure).
package androidx.recyclerview.widget;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

public class RecyclerView extends ViewGroup {
    final ArrayList<ViewHolder> holders = new ArrayList<>();
    final ArrayList<ItemDecoration> decorations = new ArrayList<>();
    Adapter adapter;
    LayoutManager layoutManager;
    ItemAnimator itemAnimator = new ItemAnimator();
    boolean dirty;
    boolean inPass;
    int pendingScroll = -1;
    final Runnable pass = this::runPass;

    public RecyclerView(Context context) {
        this(context, null);
    }

    public RecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFocusable(true);
        setDescendantFocusability(FOCUS_AFTER_DESCENDANTS);
        // stands in for the layout's app:layoutManager="LinearLayoutManager" (vertical)
        setLayoutManager(new LinearLayoutManager(context));
    }

    public void setAdapter(Adapter adapter) {
        if (this.adapter != null) {
            this.adapter.recyclerViews.remove(this);
        }
        clearHolders();
        this.adapter = adapter;
        if (adapter != null) {
            adapter.recyclerViews.add(this);
            adapter.onAttachedToRecyclerView(this);
        }
        markDirty();
    }

    public Adapter getAdapter() {
        return adapter;
    }

    public void setLayoutManager(LayoutManager layoutManager) {
        this.layoutManager = layoutManager;
        if (layoutManager != null) {
            layoutManager.recyclerView = this;
        }
        requestLayout();
    }

    public LayoutManager getLayoutManager() {
        return layoutManager;
    }

    public void setItemAnimator(ItemAnimator animator) {
        itemAnimator = animator;
    }

    public ItemAnimator getItemAnimator() {
        return itemAnimator;
    }

    public void addItemDecoration(ItemDecoration decoration) {
        decorations.add(decoration);
        requestLayout();
    }

    boolean horizontal() {
        return layoutManager instanceof LinearLayoutManager && ((LinearLayoutManager) layoutManager).orientation == 0;
    }

    void markDirty() {
        if (inPass) {
            return;
        }
        dirty = true;
        removeCallbacks(pass);
        post(pass);
        requestLayout();
    }

    void clearHolders() {
        for (ViewHolder h : holders) {
            if (adapter != null) {
                adapter.onViewRecycled(h);
            }
        }
        holders.clear();
        removeAllViews();
    }

    /** Creates holders for new items (or a changed view type), binds every item, drops holders past the end. */
    void runPass() {
        removeCallbacks(pass);
        if (!dirty || inPass) {
            return;
        }
        dirty = false;
        inPass = true;
        try {
            // Every item gets its own holder and view, kept until the count shrinks; the real
            // RecyclerView creates views only for items on screen and recycles the rest.
            int count = adapter == null ? 0 : adapter.getItemCount();
            while (holders.size() > count) {
                ViewHolder h = holders.remove(holders.size() - 1);
                removeView(h.itemView);
                adapter.onViewRecycled(h);
            }
            for (int i = 0; i < count; i++) {
                int type = adapter.getItemViewType(i);
                ViewHolder h = i < holders.size() ? holders.get(i) : null;
                if (h == null || h.itemViewType != type) {
                    if (h != null) {
                        removeView(h.itemView);
                        adapter.onViewRecycled(h);
                    }
                    h = adapter.createViewHolder(this, type);
                    if (i < holders.size()) {
                        holders.set(i, h);
                    } else {
                        holders.add(h);
                    }
                    addView(h.itemView, i);
                }
                bind(h, i);
            }
        } finally {
            inPass = false;
        }
        requestLayout();
    }

    void bind(ViewHolder h, int position) {
        h.position = position;
        adapter.onBindViewHolder(h, position);
    }

    public ViewHolder findViewHolderForAdapterPosition(int position) {
        // Gives the holder at that index even while a data-set change is waiting; RecyclerView
        // returns null until the next layout after notifyDataSetChanged.
        return position >= 0 && position < holders.size() ? holders.get(position) : null;
    }

    public ViewHolder getChildViewHolder(View child) {
        for (ViewHolder h : holders) {
            if (h.itemView == child) {
                return h;
            }
        }
        throw new IllegalArgumentException("View " + child + " is not a direct child of " + this);
    }

    public int getChildLayoutPosition(View child) {
        for (ViewHolder h : holders) {
            if (h.itemView == child) {
                return h.position;
            }
        }
        return -1;
    }

    public void scrollToPosition(int position) {
        pendingScroll = position;
        requestLayout();
        if (!isLayoutRequested() || getWidth() > 0) {
            applyScroll();
        }
    }

    public void smoothScrollToPosition(int position) {
        // Jumps at once; RecyclerView animates the scroll.
        scrollToPosition(position);
    }

    void applyScroll() {
        if (pendingScroll >= 0 && pendingScroll < holders.size()) {
            showChild(holders.get(pendingScroll).itemView);
            pendingScroll = -1;
        }
    }

    /** Scrolls the least amount that brings the child fully into view. */
    void showChild(View child) {
        boolean hor = horizontal();
        int size = hor ? getWidth() : getHeight();
        if (size <= 0) {
            return;
        }
        int start = hor ? child.getLeft() : child.getTop();
        int end = hor ? child.getRight() : child.getBottom();
        int scroll = hor ? getScrollX() : getScrollY();
        int target = scroll;
        if (start < scroll) {
            target = start;
        } else if (end > scroll + size) {
            target = Math.min(start, end - size);
        }
        int max = Math.max(0, contentEnd() - size);
        target = Math.max(0, Math.min(target, max));
        if (hor) {
            // Moves this view's own scroll offset; the real RecyclerView ignores scrollTo and
            // moves its children instead.
            scrollTo(target, 0);
        } else {
            scrollTo(0, target);
        }
    }

    int contentEnd() {
        int n = getChildCount();
        if (n == 0) {
            return 0;
        }
        View last = getChildAt(n - 1);
        return horizontal() ? last.getRight() : last.getBottom();
    }

    @Override
    public void requestChildFocus(View child, View focused) {
        super.requestChildFocus(child, focused);
        if (child != null && !isLayoutRequested()) {
            showChild(child);
        }
    }

    Rect offsets(View child) {
        Rect total = new Rect();
        Rect r = new Rect();
        for (ItemDecoration d : decorations) {
            r.setEmpty();
            d.getItemOffsets(r, child, this, State.INSTANCE);
            total.left += r.left;
            total.top += r.top;
            total.right += r.right;
            total.bottom += r.bottom;
        }
        return total;
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        if (dirty) {
            runPass();
        }
        boolean hor = horizontal();
        int used = 0;
        int cross = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View c = getChildAt(i);
            if (c.getVisibility() == GONE) {
                continue;
            }
            Rect o = offsets(c);
            MarginLayoutParams lp = (MarginLayoutParams) c.getLayoutParams();
            int padW = getPaddingLeft() + getPaddingRight() + lp.leftMargin + lp.rightMargin + o.left + o.right;
            int padH = getPaddingTop() + getPaddingBottom() + lp.topMargin + lp.bottomMargin + o.top + o.bottom;
            int ws = hor ? MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED) : widthSpec;
            int hs = hor ? heightSpec : MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
            int cw = lp.width;
            int ch = lp.height;
            if (hor && cw == LayoutParams.MATCH_PARENT) {
                cw = LayoutParams.WRAP_CONTENT;
            }
            // Along the scroll axis a match-parent child is measured as wrap-content here;
            // RecyclerView gives it the list's own size when that size is bounded.
            if (!hor && ch == LayoutParams.MATCH_PARENT) {
                ch = LayoutParams.WRAP_CONTENT;
            }
            c.measure(getChildMeasureSpec(ws, padW, cw), getChildMeasureSpec(hs, padH, ch));
            if (hor) {
                used += c.getMeasuredWidth() + padW - getPaddingLeft() - getPaddingRight();
                cross = Math.max(cross, c.getMeasuredHeight() + padH);
            } else {
                used += c.getMeasuredHeight() + padH - getPaddingTop() - getPaddingBottom();
                cross = Math.max(cross, c.getMeasuredWidth() + padW);
            }
        }
        int w = hor ? used + getPaddingLeft() + getPaddingRight() : cross;
        int h = hor ? cross : used + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(Math.max(w, getSuggestedMinimumWidth()), widthSpec),
                resolveSize(Math.max(h, getSuggestedMinimumHeight()), heightSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        boolean hor = horizontal();
        int pos = hor ? getPaddingLeft() : getPaddingTop();
        for (int i = 0; i < getChildCount(); i++) {
            View c = getChildAt(i);
            if (c.getVisibility() == GONE) {
                continue;
            }
            Rect o = offsets(c);
            MarginLayoutParams lp = (MarginLayoutParams) c.getLayoutParams();
            int w = c.getMeasuredWidth();
            int h = c.getMeasuredHeight();
            if (hor) {
                int left = pos + o.left + lp.leftMargin;
                int top = getPaddingTop() + o.top + lp.topMargin;
                c.layout(left, top, left + w, top + h);
                pos = left + w + lp.rightMargin + o.right;
            } else {
                int left = getPaddingLeft() + o.left + lp.leftMargin;
                int top = pos + o.top + lp.topMargin;
                c.layout(left, top, left + w, top + h);
                pos = top + h + lp.bottomMargin + o.bottom;
            }
        }
        applyScroll();
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new MarginLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new MarginLayoutParams(getContext(), attrs);
    }

    @Override
    protected LayoutParams generateLayoutParams(LayoutParams p) {
        return p instanceof MarginLayoutParams ? new MarginLayoutParams((MarginLayoutParams) p) : new MarginLayoutParams(p);
    }

    @Override
    protected boolean checkLayoutParams(LayoutParams p) {
        return p instanceof MarginLayoutParams;
    }

    /** Stand-in for RecyclerView.State (no state is kept). */
    public static class State {
        static final State INSTANCE = new State();
    }

    /** Stand-in for RecyclerView.ViewHolder: the item view and the position it was last bound at. */
    public abstract static class ViewHolder {
        public final View itemView;
        int position = -1;
        int itemViewType;

        public ViewHolder(View itemView) {
            if (itemView == null) {
                throw new IllegalArgumentException("itemView may not be null");
            }
            this.itemView = itemView;
        }

        public final int getAdapterPosition() {
            // The last bound position even after a data-set change; RecyclerView gives NO_POSITION
            // (-1) for a holder invalidated by a change and not yet laid out again.
            return position;
        }

        public final int getAbsoluteAdapterPosition() {
            return position;
        }

    }

    /** Stand-in for RecyclerView.Adapter: change notices rebind the holders of the lists showing it. */
    public abstract static class Adapter<VH extends ViewHolder> {
        final ArrayList<RecyclerView> recyclerViews = new ArrayList<>();

        public abstract VH onCreateViewHolder(ViewGroup parent, int viewType);

        public abstract void onBindViewHolder(VH holder, int position);

        public abstract int getItemCount();

        public int getItemViewType(int position) {
            return 0;
        }

        public long getItemId(int position) {
            return -1;
        }

        public final VH createViewHolder(ViewGroup parent, int viewType) {
            // RecyclerView throws IllegalStateException when the created item view already has a
            // parent; this stub does not check.
            VH h = onCreateViewHolder(parent, viewType);
            h.itemViewType = viewType;
            return h;
        }

        public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        }

        public void onViewRecycled(VH holder) {
        }

        public final void notifyDataSetChanged() {
            for (RecyclerView rv : new ArrayList<>(recyclerViews)) {
                rv.markDirty();
            }
        }

        public final void notifyItemChanged(int position) {
            // Rebinds every item, not only the changed one, and runs no change animation.
            for (RecyclerView rv : new ArrayList<>(recyclerViews)) {
                rv.markDirty();
            }
        }

        public final void notifyItemRemoved(int position) {
            // Nothing is animated; the whole list is rebound.
            notifyDataSetChanged();
        }
    }

    /** Stand-in for RecyclerView.LayoutManager. */
    public abstract static class LayoutManager {
        RecyclerView recyclerView;

        public View findViewByPosition(int position) {
            ViewHolder h = recyclerView == null ? null : recyclerView.findViewHolderForAdapterPosition(position);
            return h == null ? null : h.itemView;
        }
    }

    /** Stand-in for RecyclerView.ItemDecoration: offsets around each item. */
    public abstract static class ItemDecoration {
        /**
         * Only the offsets are used; RecyclerView also draws decorations through onDraw and
         * onDrawOver, which this stub lacks.
         */
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, State state) {
        }
    }

    /** Stand-in for RecyclerView.ItemAnimator; no animation is run. */
    public static class ItemAnimator {
        long changeDuration = 250;

        public void setChangeDuration(long changeDuration) {
            this.changeDuration = changeDuration;
        }
    }
}
