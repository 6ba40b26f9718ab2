/*
 * Shows a list of HistoryBean entries as rows with the name, the visit time, and either the
 * current EPG program (for live entries) or the saved playback position (for others). At
 * construction the item list is replaced by running HistoryFilter once, and its publishResults
 * swaps in the filtered items and refreshes the list. Selection state comes from
 * SelectableAdapter: the row at selectedPosition is marked selected, and it gets the focused style
 * only once pendingPosition is non-negative.
 */
package app.history;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;

import androidx.recyclerview.widget.RecyclerView;

import com.beens.android.tv.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import org.bitspark.android.Constants.VIDEO_TYPE;
import org.bitspark.android.R.drawable;
import org.bitspark.android.beans.EpgBeans;
import org.bitspark.android.beans.HistoryBean;

import app.epg.ChannelGroups;
import app.epg.EpgStore;
import app.text.Strings;
import app.view.ViewInflater;

public final class HistoryAdapter extends SelectableAdapter implements Filterable {
    static {
        Strings.decode("", "");
    }

    public final SimpleDateFormat dateFormat = new SimpleDateFormat(Strings.decode("", ""), Locale.getDefault());
    public List<HistoryBean> items;
    public final VIDEO_TYPE type;
    public MenuCallback popupHolder;

    public HistoryAdapter(List<HistoryBean> items, VIDEO_TYPE type) {
        super(type);
        this.type = type;//히스토리가 바라보는 비디오의 타입이 무엇인지.
        this.items = items; //히스토리목록
        // 생성 시 필터를 한 번 적용
        new HistoryFilter(this).filter(null);
    }

    @Override
    public Filter getFilter() {
        // Each call returns a new filter that reads the adapter's current items, so filtering
        // again works on the list that was already filtered.
        return new HistoryFilter(this);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int i) {
        View v = ViewInflater.inflate(parent, R.layout.history_item, parent, false);
        HistoryViewHolder vh = new HistoryViewHolder(v);

        vh.historyName = v.findViewById(R.id.history_name);
        vh.programNow = v.findViewById(R.id.program_now);
        vh.visitAt = v.findViewById(R.id.visit_at);

        return vh;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final HistoryViewHolder h = (HistoryViewHolder) holder;

        // pendingPosition starts at -1 and is set by moveSelection, so before the first key move
        // the selected row is marked selected but drawn without the focus style.
        boolean inPosition = position == selectedPosition;
        boolean inFocus = inPosition && pendingPosition >= 0;
        h.itemView.setSelected(inPosition);

        final HistoryBean r = items.get(position);
        h.visitAt.setText(dateFormat.format(r.date));
        h.historyName.setText(r.name);

        //라이브의 경우 에피그에서 찾는내용을 출력하고,
        if (r.type == VIDEO_TYPE.BSLIVE && ChannelGroups.channelsById != null && ChannelGroups.channelsById.get(r.chid) != null) {
            // Programs are looked up under the channel's epgSameAs id when it is positive, so a
            // channel sharing another channel's guide shows that guide; an epgSameAs of 0 falls
            // back to r.chid.
            int m = ChannelGroups.channelsById.get(r.chid).getEpgSameAs() > 0 ? ChannelGroups.channelsById.get(r.chid).getEpgSameAs() : r.chid;
            ArrayList list = EpgStore.getCurrentPrograms(m);
            // Only the first current program is shown; a null or empty list leaves the text blank.
            h.programNow.setText(list != null && !list.isEmpty() ? ((EpgBeans.EpgBean) list.get(0)).getName() : "");
        } else {
            // 라이브 아닌 경우 마지막 보고있던 지점을 표기
            SimpleDateFormat format = new SimpleDateFormat(Strings.decode("", ""), Locale.CHINESE);
            format.setTimeZone(TimeZone.getTimeZone(Strings.decode("", "")));
            // Non-live rows show lastPosition, formatted with the formatter built just above,
            // followed by a space and the subtitle.
            h.programNow.setText(format.format(r.lastPosition) + " " + r.subTitle);
        }

        if (inFocus) {
            h.historyName.setTextColor(Color.WHITE);
            h.itemView.setBackgroundResource(drawable.history_focus_bg);
        } else {
            // 0xafffffff is white with partial alpha, so the names of unfocused rows are dimmed.
            h.historyName.setTextColor(0xafffffff);
            h.itemView.setBackgroundResource(drawable.history_unfocus_bg);
        }

        // A new click listener is attached on every bind, carrying the position that row was bound
        // at.
        h.itemView.setOnClickListener(new HistoryItemClickListener(this, position, 0));
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return items == null ? 0 : items.size();
    }
}
