/*
 * Adapter over Menu items: each row shows the menu name, and the menu's own isSelected flag sets
 * the row's selected state and bold text. Focus, click and key handlers are new objects on every
 * bind, and the click handler also receives the holder.
 */
package app.history;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.beens.android.tv.R;

import java.util.ArrayList;

import org.bitspark.android.beans.Menu;

import app.view.ViewInflater;
import app.playback.SparkEventHandler;

public final class MenuAdapter extends BaseItemAdapter {
    public ArrayList items;
    public SparkEventHandler listener;

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public final int getItemCount() {
        return this.items.size();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        MenuViewHolder holder = (MenuViewHolder) viewHolder;
        holder.itemView.setOnFocusChangeListener(new FocusChangeListener(this));
        Menu menu = (Menu) this.items.get(i);
        holder.textView.setText(menu.getName());
        holder.itemView.setSelected(menu.isSelected());
        if (menu.isSelected()) {
            // Style 1 is Typeface.BOLD and 0 is NORMAL, and a null family keeps the default font;
            // setting the style in both branches resets recycled rows.
            holder.textView.setTypeface(null, 1);
        } else {
            holder.textView.setTypeface(null, 0);
        }
        holder.itemView.setOnClickListener(new MenuItemClickListener(this, 2, holder));
        holder.itemView.setOnKeyListener(new MenuKeyListener(0));
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // The item_live_source layout supplies the single tv text view cached in the holder.
        View inflate = ViewInflater.inflate(viewGroup, R.layout.item_live_source, viewGroup, false);
        MenuViewHolder holder = new MenuViewHolder(inflate);
        holder.textView = (TextView) inflate.findViewById(R.id.tv);
        return holder;
    }
}
