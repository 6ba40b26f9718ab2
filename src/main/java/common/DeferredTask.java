/*
 * A posted step that moves the focus to the selected row of the player's source list once that row
 * exists; the owner is the SparkEventHandler that posted it, whose spark gives the list and its
 * adapter.
 */
package common;

import androidx.recyclerview.widget.RecyclerView;

import app.playback.SparkEventHandler;

/** Mode 15: after a season switch, the selected source row of the player's source list takes the focus. */
public final class DeferredTask implements Runnable {
    public final int mode;
    public final Object owner;

    public DeferredTask(int mode, Object owner) {
        this.mode = mode;
        this.owner = owner;
    }

    @Override
    public void run() {
        // Every mode runs this branch; owner must be a SparkEventHandler, else the cast throws.
        switch (mode) {
            default: {
                SparkEventHandler handler = (SparkEventHandler) owner;
                RecyclerView.ViewHolder row = handler.spark.detailListView
                        .findViewHolderForAdapterPosition(handler.spark.sourceAdapter.selectedPosition);
                // The row is null when it is not laid out, for instance scrolled away; focus then
                // stays where it is.
                if (row != null) {
                    row.itemView.requestFocus();
                }
            }
        }
    }
}
