/*
 * Forwards a long click on the RecyclerView to the item view of the selected row, so a long press
 * on the list reaches that row's own handler. Type 0 reads a BaseSelectAdapter, type 1 a
 * SelectableAdapter, and any other type a GroupAdapter, which only has its pending flag set.
 */
package app.history;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.tencent.mars.xlog.Log;

import app.text.Strings;

public final class LongClickListener implements View.OnLongClickListener {
   public final int type;
   /**
    * Holds the adapter, which is cast according to type.
    */
   public final RecyclerView.Adapter holder;

   /**
    * Any type other than 0 or 1 falls to the GroupAdapter branch, so the adapter passed in must be
    * one.
    */
   public LongClickListener(RecyclerView.Adapter adapter, int type) {
      this.type = type;
      this.holder = adapter;
   }

   /**
    * The type argument is ignored; fixing it at 2 sends GroupAdapter instances to the default
    * branch.
    */
   public LongClickListener(GroupAdapter adapter, int type) {
      this.type = 2;
      this.holder = adapter;
   }

   @Override
   public final boolean onLongClick(View view) {
      switch (type) {
         case 0: {
            BaseSelectAdapter selectAdapter = (BaseSelectAdapter) holder;
            // The holder is null when the selected row is not laid out, in which case no long
            // click is forwarded.
            if (selectAdapter.recyclerView.findViewHolderForAdapterPosition(selectAdapter.selectedPosition) != null
                  && selectAdapter.recyclerView.findViewHolderForAdapterPosition(selectAdapter.selectedPosition).itemView != null) {
               selectAdapter.recyclerView.findViewHolderForAdapterPosition(selectAdapter.selectedPosition).itemView.performLongClick();
            }

            String tag = BaseSelectAdapter.TAG;
            String message = Strings.text("", "");
            Log.i(tag, message);
            // Returning true consumes the event even when no row was found.
            return true;
         }
         case 1: {
            final SelectableAdapter adapterSeason = (SelectableAdapter) holder;
            if (adapterSeason.recyclerView.findViewHolderForAdapterPosition(adapterSeason.selectedPosition) != null
                  && adapterSeason.recyclerView.findViewHolderForAdapterPosition(adapterSeason.selectedPosition).itemView != null) {
               adapterSeason.recyclerView.findViewHolderForAdapterPosition(adapterSeason.selectedPosition).itemView.performLongClick();
            }

            String tag = SelectableAdapter.logTag;
            String message = Strings.text("", "");
            Log.i(tag, message);
            return true;
         }
         default: {
            GroupAdapter groupAdapter = (GroupAdapter) holder;
            // Marks the adapter as pending and returns false, leaving the long click unconsumed;
            // getClass() throws a NullPointerException if focusCallback is null.
            groupAdapter.pending = true;
            groupAdapter.focusCallback.getClass();
            return false;
         }
      }
   }
}
