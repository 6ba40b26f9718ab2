/*
 * One focus listener class whose behaviour is chosen by the type value fixed in its constructor.
 * Type 0 redraws a BaseSelectAdapter's selected row and pulls an out-of-range selection back to 0.
 * Type 2 only invalidates the view, and type 3 ignores focus. Every other type, including the
 * default of 1, restyles a tab underline and jumps a ViewPager2 to the focused tab. That tab
 * branch reads parent as a LeanbackTabLayout, which only the public fields can supply for those
 * types.
 */
package app.history;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.beens.android.tv.R;
import com.tencent.mars.xlog.Log;

import org.bitspark.android.view.LeanbackTabLayout;

import app.text.Strings;

public final class FocusChangeListener implements View.OnFocusChangeListener {
   /**
    * Holds the adapter for types 0 and 2, or the ViewPager2 for the tab branch.
    */
   public Object target;
   public ViewGroup parent;
   public final int type;

   public FocusChangeListener() {
      this.type = 1;
   }

   public FocusChangeListener(int type) {
      this.type = type;
   }

   public FocusChangeListener(BaseSelectAdapter baseSelectAdapter, RecyclerView recyclerView) {
      this.type = 0;
      this.target = baseSelectAdapter;
      this.parent = recyclerView;
   }

   public FocusChangeListener(MenuAdapter menuAdapter) {
      this.type = 2;
      this.target = menuAdapter;
   }

   @Override
   public final void onFocusChange(View view, boolean hasFocus) {
      switch (this.type) {
         case 2:
            view.invalidate();
            return;
         case 3:
            return;
         case 0: {
            BaseSelectAdapter baseSelectAdapter = (BaseSelectAdapter)this.target;
            if (hasFocus) {
               // On gaining focus, a positive focusPosition means the adapter already tracks a
               // row, so nothing is redrawn; otherwise it is reset to 0 first.
               if (baseSelectAdapter.focusPosition > 0) {
                  return;
               }

               baseSelectAdapter.focusPosition = 0;
            }
            Log.i(BaseSelectAdapter.TAG, (new StringBuilder()).append(Strings.text("", "")).append(hasFocus).append(Strings.text("", "")).append(baseSelectAdapter.selectedPosition).toString());

            // Count comes from the parent's adapter; e.g. a list that shrinks from 10 rows to 3
            // while row 7 is selected has its selection reset to 0 and row 0 redrawn.
            if (baseSelectAdapter.selectedPosition < ((RecyclerView)this.parent).getAdapter().getItemCount()) {
               baseSelectAdapter.notifyItemChanged(baseSelectAdapter.selectedPosition);
            } else {
               baseSelectAdapter.selectedPosition = 0;
               baseSelectAdapter.notifyItemChanged(baseSelectAdapter.selectedPosition);
            }
            return;
         }
         default: {
            // Swaps the underline between two background drawables for focused and unfocused tabs.
            View underline = view.findViewById(R.id.tab_underline);
            if (underline != null) {
               if (hasFocus) {
                  underline.setBackgroundResource(org.bitspark.android.R.drawable.shape_color_fff);
               } else {
                  underline.setBackgroundResource(org.bitspark.android.R.drawable.shape_color_73ffffff);
               }
            }

            if (hasFocus) {
               // The tab layout's first child is taken as the strip that holds one child view per
               // tab.
               ViewGroup tabStrip = (LinearLayout)((LeanbackTabLayout)this.parent).getChildAt(0);

               // The focused view's index in the strip is used as the page index, and the switch
               // happens without smooth scrolling.
               for(int index = 0; index < tabStrip.getChildCount(); ++index) {
                  if (view == tabStrip.getChildAt(index)) {
                     ViewPager2 pager = (ViewPager2)this.target;
                     if (pager != null) {
                        pager.setCurrentItem(index, false);
                     }
                  }
               }
            }
            return;
         }
      }
   }
}
