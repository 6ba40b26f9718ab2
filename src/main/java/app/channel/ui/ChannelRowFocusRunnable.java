/*
 * Focuses a channel row of the live page when run after layout. What owner, index and target mean
 * depends on the mode. Both modes end in focusRow, which finds the row's holder, marks it as the
 * adapter's focused view and requests focus. A row that is not laid out has no holder, so nothing
 * happens.
 */
package app.channel.ui;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import app.playback.MainHandler;
import focus.FocusUtils;

/**
 * Delayed focus of a channel row. Mode 5 (MainHandler, index, row): after 301 refocus channel
 * row index. Mode 6 (LiveTvFragment, position, list): focus channel row min(position, size - 1).
 */
public final class ChannelRowFocusRunnable implements Runnable {
    public final Object owner;
    public final int index;
    public final Object target;
    public final int mode;

    public ChannelRowFocusRunnable(Object owner, int index, Object target, int mode) {
        this.owner = owner;
        this.index = index;
        this.target = target;
        this.mode = mode;
    }

    @Override
    public void run() {
        switch (mode) {
            case 5: {
                // The fragment is reached through the MainHandler's Spark and may be null.
                LiveTvFragment fragment = ((MainHandler) owner).spark.liveTvFragment;
                focusRow(fragment, index);
                break;
            }
            case 6:
                // Clamps to the last row: index 7 in a list of 5 gives 4, and an empty list gives
                // -1, which focusRow ignores.
                focusRow((LiveTvFragment) owner, Math.min(index, ((List) target).size() - 1));
                break;
            default:
                break;
        }
    }

    private static void focusRow(LiveTvFragment fragment, int position) {
        // A missing page or list, or a negative position, does nothing.
        if (fragment == null || fragment.channelList == null || position < 0) return;
        RecyclerView.ViewHolder holder = fragment.channelList.findViewHolderForAdapterPosition(position);
        if (holder != null) {
            // The adapter is told first, so its focused view matches the row that gets focus.
            fragment.channelAdapter.setFocusedView(holder.itemView);
            FocusUtils.focusView(holder.itemView);
        }
    }
}
