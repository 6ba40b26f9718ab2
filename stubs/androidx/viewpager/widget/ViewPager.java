// Stand-in for androidx.viewpager.widget.ViewPager: only its page listener, ViewPager.OnPageChangeListener.
package androidx.viewpager.widget;

/**
 * Only holds the listener type; the real ViewPager is a view.
 */
public final class ViewPager {
    private ViewPager() {
    }

    public interface OnPageChangeListener {
        void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

        void onPageSelected(int position);

        void onPageScrollStateChanged(int state);
    }
}
