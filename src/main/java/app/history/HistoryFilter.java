/*
 * Builds the list a HistoryAdapter shows by walking its current items and keeping only the entries
 * that still resolve. Because it is an android.widget.Filter, performFiltering runs on a worker
 * thread and publishResults on the main thread, where it replaces adapter.items and refreshes the
 * list. The constraint is ignored: every run filters the adapter's current items. Entries with no
 * type get one inferred from their address, and that type is written onto the bean itself.
 */
package app.history;

import android.widget.Filter;

import com.tencent.mars.xlog.Log;

import java.util.ArrayList;
import java.util.List;

import org.bitspark.android.Constants.VIDEO_TYPE;
import org.bitspark.android.Spark;
import org.bitspark.android.beans.HistoryBean;

import app.epg.ChannelGroups;
import app.epg.EpgStore;
import app.text.Strings;

public final class HistoryFilter extends Filter {
    public final HistoryAdapter adapter;

    public HistoryFilter(HistoryAdapter adapter) {
        super();
        this.adapter = adapter;
    }

    @Override
    public FilterResults performFiltering(CharSequence constraint) {
        FilterResults filterResults = new FilterResults ();
        // The result is a new list, so the adapter's own list is not changed in place.
        List<HistoryBean> historyBeans = new ArrayList<>();
        Strings.decode("", "");
        Strings.decode("", "");
        if (adapter.items != null) {
            adapter.items.size();
        }
        adapter.type.name();
        if (adapter.items != null) {
            for (int i = 0; i < adapter.items.size(); i++) {
                HistoryBean bean = (HistoryBean) adapter.items.get(i);
                // When adult content is not allowed, live, playback and VOD entries whose channel
                // has level 18 or more are skipped; entries of other types, or whose channel is
                // unknown, pass this check.
                if (!Spark.adultAllowed) {
                    if (bean.type == VIDEO_TYPE.BSLIVE || bean.type == VIDEO_TYPE.BSPALYBACK) {
                        if (ChannelGroups.channelsById != null && ChannelGroups.channelsById.get(bean.chid) != null && ChannelGroups.channelsById.get(bean.chid).getLevel() >= 18) {
                            Log.i(Strings.decode("", ""), Strings.decode("", ""));
                            continue;
                        }
                    } else {
                        if (bean.type == VIDEO_TYPE.BSVOD) {
                            if (ChannelGroups.channelsById != null && ChannelGroups.channelsById.get(bean.chid) != null && ChannelGroups.channelsById.get(bean.chid).getLevel() >= 18) {
                                Log.i(Strings.decode("", ""), Strings.decode("", ""));
                                continue;
                            }
                        }
                    }
                }
                // Live entries are kept only while their chid is still in channelsById; if that
                // map is null, every live entry is dropped.
                if (bean.type == VIDEO_TYPE.BSLIVE) {
                    //기존것중 수동으로 체널 삭제한 데이타가 있다면 확인하자.
                    if (ChannelGroups.channelsById != null && ChannelGroups.channelsById.get(bean.chid) != null) {
                        historyBeans.add(bean);
                    }
                } else if (bean.type == VIDEO_TYPE.BSPALYBACK) {
                    //기존데이타가 타임쉬프트인데 현재 프로그램이 존재하지 않는다면 삭제하자.
                    if (ChannelGroups.channelsById != null && ChannelGroups.channelsById.get(bean.chid) != null && EpgStore.findEpgById(bean.chid, bean.subId) != null) {
                        // Playback entries must also still have their program in the EPG, found by
                        // findEpgById(chid, subId).
                        historyBeans.add(bean);
                    }
                } else if (bean.type == VIDEO_TYPE.BSVOD || bean.type == VIDEO_TYPE.STATIC) {
                    // VOD and STATIC entries are always kept once they pass the adult check.
                    historyBeans.add(bean);
                } else {
                    //bean 의 타입이 null일때만 address에 있는 내용을 확인한다.
                    if (bean.type == null) {
                        if (bean.address != null) {
                            // Any other non-null type is dropped, as is a null type with a null
                            // address. The address checks run in order, so an address containing
                            // the first substring becomes live even if it also contains the
                            // second. Entries typed here skip the channel and EPG checks that
                            // typed entries go through above; because the type is stored on the
                            // bean, the next run treats them as already typed.
                            if (bean.address.contains(Strings.decode("", ""))) {
                                historyBeans.add(bean);
                                // 메모리에만 반영
                                bean.type = VIDEO_TYPE.BSLIVE;
                            } else if (bean.address.contains(Strings.decode("", ""))) {
                                //해당 subId 의 프로그램이 EPG에 남아있는지 확인하자.
                                if (EpgStore.findEpgById(bean.chid, bean.subId) == null) {
                                    // Under the second substring, an entry whose program is gone
                                    // from the EPG becomes VOD, and one still present becomes
                                    // playback.
                                    historyBeans.add(bean);
                                    // 메모리에만 반영
                                    bean.type = VIDEO_TYPE.BSVOD;
                                } else {
                                    historyBeans.add(bean);
                                    // 메모리에만 반영
                                    bean.type = VIDEO_TYPE.BSPALYBACK;
                                }
                            } else {
                                // Any other address is kept and typed as VOD.
                                historyBeans.add(bean);
                                // 메모리에만 반영
                                bean.type = VIDEO_TYPE.BSVOD;
                            }
                        }
                    }
                }
            }
        }
        // count and values are filled from the same list; publishResults reads only values.
        filterResults.count = historyBeans.size();
        filterResults.values = historyBeans;
        Strings.decode("", "");
        Strings.decode("", "");
        adapter.type.name();
        return filterResults;
    }

    @Override
    public void publishResults(CharSequence constraint, FilterResults results) {
        // The cast holds because performFiltering always stores a list of HistoryBean.
        adapter.items = (List<HistoryBean>) results.values;
        Strings.decode("", "");
        Strings.decode("", "");
        adapter.type.name();
        // A full refresh is used because rows may have been removed anywhere in the list.
        adapter.notifyDataSetChanged();
    }

}
