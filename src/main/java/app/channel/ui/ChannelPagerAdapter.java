/*
 * ViewPager2 adapter that gives one SourceListFragment per season of a ChannelBean, with the page
 * count fixed when the adapter is built. Each page gets a fresh DetailEpisodeAdapter filled with
 * that season's sources, and its key and click listeners point back at this adapter.
 */
package app.channel.ui;

import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import com.tencent.mars.xlog.Log;

import app.history.DetailEpisodeAdapter;
import app.history.ItemKeyListener;

import java.util.ArrayList;

import org.bitspark.android.beans.ChannelBean;
import org.bitspark.android.utils.AppUtils;

import sources.SourceListFragment;

import app.text.Strings;

public final class ChannelPagerAdapter extends FragmentStateAdapter {
    public final ChannelFragment host;
    public final ChannelBean channel;
    public final ViewPager2 pager;
    public final int count;

    public ChannelPagerAdapter(ChannelFragment fragment,
                               FragmentActivity activity,
                               ChannelBean channel,
                               ViewPager2 pager,
                               int count) {
        super(activity);
        this.host = fragment;
        this.channel = channel;
        this.pager = pager;
        this.count = count;
    }

    @Override
    public androidx.fragment.app.Fragment createFragment(int position) {
        DetailEpisodeAdapter adapter;
        int season;
        try {
            adapter = new DetailEpisodeAdapter();
            adapter.focusIndex = 7;
            // The new list is assigned to the adapter and kept in a local, so the addAll below
            // fills the adapter's own list.
            ArrayList sources = adapter.sources = new ArrayList<>();
            adapter.mChannel = channel;
            // Pages are zero-based, seasons start at 1.
            season = position + 1;
            sources.addAll(channel.getSeasonSources(season));
            adapter.keyListener = new ItemKeyListener(4, this);
            adapter.clickListener = new ChannelLoadListener(this, adapter);
        } catch (Exception e) {
            String tag = Strings.text("", "");
            String message = e.toString();
            boolean logEnabled = AppUtils.DEBUG;
            Log.i(tag, message);
            return null;
        }
        SourceListFragment fragment = new SourceListFragment();
        Bundle bundle = new Bundle();
        // Only the season goes into the arguments Bundle; the adapter is set as a plain field, so
        // it is not part of the saved arguments.
        bundle.putInt(SourceListFragment.ARG_SEASON, season);
        fragment.setArguments(bundle);
        fragment.adapter = adapter;
        return fragment;
    }

    @Override
    public long getItemId(int position) {
        // Ids equal positions, so page 2 has id 2 and shows season 3; this matches
        // FragmentStateAdapter's default containsItem check, which accepts ids from 0 to count
        // minus 1.
        return position;
    }

    @Override
    public int getItemCount() {
        return count;
    }
}
