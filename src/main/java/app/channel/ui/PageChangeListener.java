/*
 * Finishes a pending page selection in ChannelFragment: when the pager lands on
 * trackState.selectedPage, it switches to that page's SourceListFragment, found by tag, or
 * schedules a retry.
 */
package app.channel.ui;

import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;

import sources.SourceListFragment;

import tasks.ProgressTask;

import app.text.Strings;

public final class PageChangeListener extends ViewPager2.OnPageChangeCallback {
    public final ChannelFragment fragment;

    public PageChangeListener(ChannelFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPageSelected(int i) {
        // Selections of other pages leave selectPending set, so the request keeps waiting for the
        // target page.
        if (this.fragment.selectPending) {
            if (i == this.fragment.trackState.selectedPage) {
                String tag = Strings.text("", "") + this.fragment.trackState.selectedPage;
                SourceListFragment pageFragment = (SourceListFragment) this.fragment.getActivity().getSupportFragmentManager().findFragmentByTag(tag);
                if (pageFragment != null) {
                    this.fragment.switchToPage(tag);
                } else {
                    // The page fragment is not attached yet; retry shortly.
                    this.fragment.handler.postDelayed(new ProgressTask(this, 21, tag), 500);
                    this.fragment.tabLayout.selectTab(this.fragment.tabLayout.getTabAt(i), true);
                }
                // Cleared in both branches, so only the first arrival at the target page is
                // handled here.
                this.fragment.selectPending = false;
            }
        }
    }
}
