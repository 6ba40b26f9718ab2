package app.playback;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import androidx.leanback.widget.VerticalGridView;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import app.channel.ui.BaseFragment;

/**
 * A menu page: a grid of entries with one selected (the side menu panel, the user/apps/setting pages), or, when
 * page is set, the host of that page (the menu tab's page holds the live TV fragment).
 */
public final class MenuFragment extends BaseFragment {
    public final ArrayList<String> items = new ArrayList<>();
    public Fragment page;
    public VerticalGridView gridView;
    public boolean hasFocusFromTab;
    public int selectedIndex;

    public final RecyclerView.Adapter adapter = new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            TextView view = new TextView(parent.getContext());
            view.setFocusable(true);
            return new RecyclerView.ViewHolder(view) {
            };
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            ((TextView) holder.itemView).setText(items.get(position));
            holder.itemView.setSelected(position == selectedIndex);
        }

        @Override
        public int getItemCount() {
            return items.size();
        }
    };

    @Override
    public View t(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (page != null) {
            FrameLayout frame = new FrameLayout(inflater.getContext());
            i().add(page, null, frame);
            return frame;
        }
        gridView = new VerticalGridView(inflater.getContext());
        gridView.setAdapter(adapter);
        return gridView;
    }

    public void resetSelection() {
        selectedIndex = 0;
    }

    public int getSelectedIndex() {
        return selectedIndex;
    }

    public void showContent() {
        if (contentView != null) {
            contentView.setVisibility(View.VISIBLE);
        }
    }

    public void refresh() {
        adapter.notifyDataSetChanged();
    }

    public void scrollTop() {
        if (gridView != null) {
            gridView.scrollToPosition(0);
        }
    }

    public void reload() {
        resetSelection();
        refresh();
    }
}
