/*
 * Hosts either a wrapped page or a bare grid, chosen once in onCreateView by whether page was set
 * beforehand. The selection is just an index that resetSelection sets to zero. refresh rebinds the
 * adapter when one exists, and reload does both in that order. On the page path gridView stays
 * null, so scrollTop then does nothing.
 */
package app.playback;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;

import androidx.leanback.widget.VerticalGridView;
import androidx.recyclerview.widget.RecyclerView;

import app.channel.ui.BaseFragment;

/**
 * A menu page: a grid with a selected index (the side menu panel, the user/apps/setting pages), or, when page is set,
 * the host of that page (the menu tab's page holds the live TV fragment).
 */
public final class MenuFragment extends BaseFragment {
    public Fragment page;
    public VerticalGridView gridView;
    public boolean hasFocusFromTab;
    public int selectedIndex;

    /** The grid's adapter: nothing fills the menu pages, so none is set and the grid stays empty. */
    public RecyclerView.Adapter adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // page has to be set before the view is created; setting it later does not change this
        // view.
        if (page != null) {
            FrameLayout frame = new FrameLayout(inflater.getContext());
            getChildFragmentManager().add(page, null, frame);
            return frame;
        }
        gridView = new VerticalGridView(inflater.getContext());
        return gridView;
    }

    public void resetSelection() {
        selectedIndex = 0;
    }

    public int getSelectedIndex() {
        return selectedIndex;
    }

    public void showContent() {
        // contentView comes from BaseFragment; showContent does nothing while it is null.
        if (contentView != null) {
            contentView.setVisibility(View.VISIBLE);
        }
    }

    public void refresh() {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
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
