/*
 * Builds the history page in two steps. onCreateView inflates the layout and gives both lists a
 * vertical linear layout. loadHistory later reads the recent-channel and play-history queues from
 * HistoryStore and copies each into a reversed list. It wraps each list in a HistoryAdapter whose
 * popupHolder replays a tapped entry. It shows the empty view only when both lists are empty. The
 * view fields stay null until onCreateView runs, which is why loadHistory checks each before use.
 */
package app.history;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.beens.android.tv.R;

import java.util.ArrayList;
import java.util.List;

import org.bitspark.android.Constants.VIDEO_TYPE;
import org.bitspark.android.utils.LimitQueue;

import app.epg.HistoryStore;

/** The history page (Spark.historyFragment): recent channels and play history, newest first. */
public final class HistoryFragment extends Fragment {
    public View contentView;
    public View headerView;
    public View emptyView;
    public RecyclerView liveList;
    public RecyclerView vodList;
    public HistoryAdapter liveAdapter;
    public HistoryAdapter vodAdapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_history, container, false);
        contentView = root.findViewById(R.id.history_content);
        headerView = root.findViewById(R.id.history_header);
        emptyView = root.findViewById(R.id.history_empty);
        liveList = root.findViewById(R.id.history_live_list);
        liveList.setLayoutManager(new LinearLayoutManager(inflater.getContext()));
        vodList = root.findViewById(R.id.history_vod_list);
        vodList.setLayoutManager(new LinearLayoutManager(inflater.getContext()));
        return root;
    }

    public void loadHistory() {
        // Each call builds fresh adapters from the current queues, so calling it again re-reads
        // the history rather than reusing old lists.
        liveAdapter = new HistoryAdapter(newestFirst(HistoryStore.recentChannels), VIDEO_TYPE.BSLIVE);
        liveAdapter.popupHolder = new HistoryPlayCallback(liveAdapter);
        vodAdapter = new HistoryAdapter(newestFirst(HistoryStore.playHistory), VIDEO_TYPE.BSVOD);
        vodAdapter.popupHolder = new HistoryPlayCallback(vodAdapter);
        // The adapters are built even when the lists do not exist yet; they are then only kept in
        // fields.
        if (liveList != null) liveList.setAdapter(liveAdapter);
        if (vodList != null) vodList.setAdapter(vodAdapter);
        if (emptyView != null) {
            // Emptiness is judged from the adapters' items, so one non-empty list is enough to
            // hide the empty view.
            boolean empty = liveAdapter.items.isEmpty() && vodAdapter.items.isEmpty();
            emptyView.setVisibility(empty ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Copies the queue's array into a new ArrayList in reversed order, so the adapter never holds
     * the queue itself; a null queue gives an empty list. For example, a queue holding A, B, C
     * yields C, B, A.
     */
    static List newestFirst(LimitQueue queue) {
        return queue == null ? new ArrayList() : new ArrayList(HistoryStore.toReversedList(queue.toArray()));
    }
}
