/*
 * Tracks one focused row index so that key presses can move a highlight through a RecyclerView
 * list. moveFocus adds an offset to the focused row, redraws the old and new rows and scrolls to
 * the new one. Stepping above the first row switches the shared AppState mode to HEADER.
 * onAttachedToRecyclerView stores the RecyclerView and installs key and focus-change listeners
 * that hold this adapter, so the adapter must be attached before moveFocus is called.
 */
package app.history;

import androidx.recyclerview.widget.RecyclerView;

import com.tencent.mars.xlog.Log;

import app.channel.ui.AppState;
import app.focus.FocusHelper;
import app.playback.ContentType;
import org.bitspark.android.Spark;

import app.text.Strings;

public abstract class BaseFocusAdapter extends RecyclerView.Adapter {
   public static final String TAG = Strings.text("", "");
   public RecyclerView recyclerView;
   /**
    * Row currently drawn as focused; starts at row 0.
    */
   public int previousPosition = 0;
   /**
    * Target row computed by moveFocus, kept even when it falls outside the list.
    */
   public int focusPosition = -1;
   public FocusHelper focusHelper = null;
   public final int listType;

   public BaseFocusAdapter(int listType) {
      this.listType = listType;
   }

   /**
    * Returns true when focus moved, when the target equals the item count (nothing changes), or
    * when listType 2 leaves through the top; e.g. previousPosition 3, offset -1, five items gives
    * target 2, which redraws rows 3 and 2.
    */
   public static boolean moveFocus(BaseFocusAdapter adapter, int offset) {
      adapter.focusPosition = adapter.previousPosition + offset;
      String tag = TAG;
      StringBuilder message = new StringBuilder();
      message.append(Strings.text("", ""));
      message.append(adapter.previousPosition);
      message.append(Strings.text("", ""));
      message.append(adapter.focusPosition);
      Log.i(tag, message.toString());

      boolean moved = true;
      if (adapter.focusPosition >= 0 && adapter.focusPosition < adapter.getItemCount()) {
         // Redraw the old row before overwriting previousPosition, then the new one, so both rows
         // rebind with the updated focus.
         adapter.notifyItemChanged(adapter.previousPosition);
         adapter.previousPosition = adapter.focusPosition;
         adapter.notifyItemChanged(adapter.previousPosition);
         adapter.recyclerView.scrollToPosition(adapter.previousPosition);
      } else if (adapter.focusPosition != adapter.getItemCount()) {
         // Target -1 means leaving above row 0, so row 0 is redrawn without its focus state.
         if (adapter.focusPosition == -1) {
            AppState.currentMode = ContentType.HEADER;
            adapter.notifyItemChanged(0);
            if (adapter.listType == 2) {
               Spark.handler.sendEmptyMessage(120);
               return moved;
            }
         }

         // Any other out-of-range target, such as -2 or count+1, leaves focus unchanged and
         // reports failure.
         moved = false;
      }
      return moved;
   }

   @Override
   public final void onAttachedToRecyclerView(RecyclerView recyclerView) {
      super.onAttachedToRecyclerView(recyclerView);
      this.recyclerView = recyclerView;
      recyclerView.setOnKeyListener(new KeyListener(this, 1, recyclerView));
      //焦点
      recyclerView.setOnFocusChangeListener(new FocusHighlightListener(3, this));
   }
}
