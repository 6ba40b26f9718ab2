/*
 * A fragment whose view is a new vertical RecyclerView that shows whatever adapter was set on the
 * fragment.
 */
package sources;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.history.DetailEpisodeAdapter;

/** One season page of the VOD detail: the season's episodes in a list. */
public final class SourceListFragment extends Fragment {
    public static final String ARG_SEASON = "season";
    public DetailEpisodeAdapter adapter;
    public RecyclerView listView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        listView = new RecyclerView(inflater.getContext());
        listView.setLayoutManager(new LinearLayoutManager(inflater.getContext()));
        // The adapter field is read when the view is made, so it must be assigned before then;
        // assigning it later does not reach an existing list.
        listView.setAdapter(adapter);
        return listView;
    }
}
