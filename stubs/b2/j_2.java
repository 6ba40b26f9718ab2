// Stand-in for androidx.viewpager.widget.ViewPager.OnPageChangeListener (compiled name b2.j_2).
package b2;

public interface j_2 {
    /** onPageScrolled. */
    void a(int position, float positionOffset);

    void onPageSelected(int position);

    void onPageScrollStateChanged(int state);
}
