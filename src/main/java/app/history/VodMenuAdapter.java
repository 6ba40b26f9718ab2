/*
 * Shows VOD menu entries as text rows. Each bind wires four listeners: keys go to the adapter's
 * keyListener through ItemKeyListener mode 1, a touch focuses the row, focus reports the row's
 * Menu to focusListener, and clicks do nothing. Replacing the items resets the selection.
 */
package app.history;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.beens.android.tv.R;

import java.util.List;

import app.view.ViewInflater;
import org.bitspark.android.beans.Menu;

public final class VodMenuAdapter extends BaseListAdapter {
   public int index;

   @Override
   public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {
      MenuViewHolder holder = (MenuViewHolder)viewHolder;
      final Menu menu = (Menu)this.items.get(position);
      String name = menu.getName();
      TextView titleView = holder.textView;
      titleView.setText(name);
      holder.itemView.setOnKeyListener(new ItemKeyListener(1, this));
      // Mode 2 makes ItemTouchListener request focus on touch.
      holder.itemView.setOnTouchListener(new ItemTouchListener(this, holder, position, 2));
      if (this.focusListener != null) {
         // The focus listener is attached only when focusListener is already set at bind time, so
         // rows bound before it was set do not report focus.
         holder.itemView.setOnFocusChangeListener(new ItemFocusListener(this, position, holder, menu, 0));
      }

      // Clicks are swallowed; a menu entry is chosen by focusing it.
      holder.itemView.setOnClickListener(new NoopClickListener(2));
   }

   @Override
   public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
      View view = ViewInflater.inflate(parent, R.layout.item_vod_menu, parent, false);
      MenuViewHolder holder = new MenuViewHolder(view);
      holder.textView = (TextView)view.findViewById(R.id.item_tv_menu);
      return holder;
   }

   @Override
   public final void setItems(List items) {
      // -1 marks no row as selected, so an index from the old list never points into the new one.
      this.selectedPosition = -1;
      super.setItems(items);
   }

   public VodMenuAdapter() {
      // Starts with no item list; the items arrive through setItems.
      super((List)null);
   }
}
