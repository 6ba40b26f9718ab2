/*
 * Keeps a selected row index that key-driven offsets move, for lists whose page size depends on
 * the content type. moveSelection validates the target, redraws the old and new rows and scrolls.
 * onAttachedToRecyclerView stores the RecyclerView, which moveSelection relies on, and installs
 * key, long-click, click and focus listeners that all share this adapter's fields.
 * FocusChangeListener type 0 reads and resets selectedPosition and focusPosition when focus enters
 * or leaves.
 */
package app.history;

import android.content.Context;

import androidx.recyclerview.widget.RecyclerView;

import com.tencent.mars.xlog.Log;

import app.playback.ContentType;
import app.playback.SparkSettings;

import app.text.Strings;

public abstract class BaseSelectAdapter extends RecyclerView.Adapter {
   public static final String TAG = Strings.text("", "");
   public final Context context;
   public RecyclerView recyclerView;
   public final ContentType contentType;
   public int pageSize;
   public int selectedPosition;
   public int previousPosition;
   public int focusPosition;
   public HolderHelper holderHelper;

   public BaseSelectAdapter(Context context, ContentType contentType) {
      this.selectedPosition = 0;
      // Starts at -100, outside any row index, until the first successful move records a real
      // previous row.
      this.previousPosition = -100;
      this.focusPosition = -1;
      this.pageSize = 5;
      this.context = context;
      this.contentType = contentType;
      // CONCURRENT takes its size from maxConcurrent and PAGED from pageSize; every other content
      // type keeps the default of 5.
      if (contentType == ContentType.CONCURRENT) {
         this.pageSize = SparkSettings.maxConcurrent;
      } else if (contentType == ContentType.PAGED) {
         this.pageSize = SparkSettings.pageSize;
      }

   }

   /**
    * Returns false for a negative target and true otherwise; e.g. selectedPosition 0 with offset
    * -1 gives -1 and returns false, while selectedPosition 4, offset +1 and five items gives 5 and
    * returns true with nothing moved.
    */
   public final boolean moveSelection(int offset) {
      this.focusPosition = this.selectedPosition + offset;
      String tag = TAG;
      StringBuilder message = new StringBuilder();
      message.append(Strings.text("", ""));
      message.append(this.selectedPosition);
      message.append(Strings.text("", ""));
      message.append(this.focusPosition);
      Log.i(tag, message.toString());

      int target = this.focusPosition;
      if (target < 0) {
         // The current row is still redrawn even though the selection stays put.
         this.notifyItemChanged(this.selectedPosition);
         return false;
      } else if (target >= 0 && target < this.getItemCount()) {
         this.notifyItemChanged(this.selectedPosition);
         // Save the old row before overwriting it, so previousPosition always trails
         // selectedPosition by exactly one move.
         this.previousPosition = this.selectedPosition;
         this.selectedPosition = this.focusPosition;
         this.notifyItemChanged(this.selectedPosition);
         this.recyclerView.scrollToPosition(this.selectedPosition);
         return true;
      } else {
         // Reached only when the target is at or past the item count, so this returns true without
         // changing the selection.
         return this.focusPosition >= this.getItemCount();
      }
   }

   @Override
   public final void onAttachedToRecyclerView(RecyclerView recyclerView) {
      super.onAttachedToRecyclerView(recyclerView);
      this.recyclerView = recyclerView;
      recyclerView.setOnKeyListener(new KeyListener(this, 0, recyclerView));
      recyclerView.setOnLongClickListener(new LongClickListener(this, 0));
      recyclerView.setOnClickListener(new SelectionClickListener(10, this));
      recyclerView.setOnFocusChangeListener(new FocusChangeListener(this, recyclerView));
   }

}
