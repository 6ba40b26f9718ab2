/*
 * Toggles a channel in and out of the stored favorites collection on a long press, then updates
 * the list adapter's focus and selection to match. Channels with level 18 or above are ignored,
 * but the press is still consumed. Membership is checked against ChannelCache.channelIds using the
 * id as a string. Both removal and addition change HistoryStore.channelCache, write it back to
 * Spark.cache under channelCacheKey, and then call ChannelCache.rebuild so that later lookups see
 * the change.
 */
package app.history;

import android.os.Message;
import android.view.View;

import com.beens.android.tv.R;

import java.util.Iterator;

import org.bitspark.android.Spark;
import org.bitspark.android.beans.ChannelBean;

import app.channel.ui.AppState;
import app.epg.ChannelCache;
import app.epg.HistoryStore;
import app.playback.ContentType;
import widget.ToastMaker;

/**
 * Each row gets its own listener, holding the adapter, bean, id and row position passed in when it
 * was created; position is used only when removing in modes -5 or -20.
 */
public final class FavoriteLongClickListener implements View.OnLongClickListener {
    public final ChannelListAdapter adapter;
    public final ChannelBean channel;
    public final int channelId;
    public final int position;

    public FavoriteLongClickListener(ChannelListAdapter adapter, ChannelBean channel, int channelId, int position) {
        this.adapter = adapter;
        this.channel = channel;
        this.channelId = channelId;
        this.position = position;
    }

    @Override
    public boolean onLongClick(View view) {
        // 추가, 삭제
        String channelIdStr = channelId + "";
        // Level 18 or higher returns before any toast or change, so such channels can be neither
        // added nor removed here; returning true still consumes the press.
        if (channel.getLevel() >= 18) {
            return true;
        }
        // channelIds holds string ids, which is why the id was concatenated into a string above; a
        // match means the channel is already a favorite, so this branch removes it.
        if (ChannelCache.channelIds.contains(channelIdStr)) {
            //제거
            int message = R.string.remove_fav;
            ToastMaker.make(adapter.context, 0, channel.getName().getInit() + " " + adapter.context.getString(message)).show();
            // The iteration and cache rewrite run while holding the historyStore lock; the
            // iterator removes every entry with the same chid, so any duplicates are dropped too.
            synchronized (Spark.historyStore) {
                Iterator iterator = HistoryStore.channelCache.iterator();
                while (iterator.hasNext()) {
                    if (((ChannelBean) iterator.next()).getChid() == channel.getChid()) {
                        iterator.remove();
                    }
                }
                // The whole updated collection is written back under the same key with the same
                // retention used when adding.
                Spark.cache.remove(HistoryStore.channelCacheKey);
                Spark.cache.put(HistoryStore.channelCacheKey, HistoryStore.channelCache, 315360000);
            }
            // 제거 시 처리
            ChannelCache.rebuild();

            // 즐겨찾기 탭에서는 삭제된 항목 포지션으로 포커스 이동
            // 전체목록 에서는 해당 항목 포지션으로 포커스 이동
            if (adapter.mode == -5 || adapter.mode == -20) {
                // In modes -5 and -20 the rows are reloaded from historyStore.getHistory(), so the
                // removed channel disappears from the list itself.
                adapter.items.clear();
                adapter.items.addAll(Spark.historyStore.getHistory());
                adapter.notifyItemRemoved(position);
                adapter.notifyDataSetChanged();

                // Focus moves to the row above the removed one: removing position 3 focuses 2,
                // while removing position 0 focuses the new first row if any rows remain and
                // otherwise leaves nextFocusPosition at -1.
                int nextFocusPosition = position - 1;
                if (position == 0) {
                    if (!adapter.items.isEmpty()) {
                        nextFocusPosition = 0;
                    }
                }
                if (nextFocusPosition >= 0) {
                    // The same row is notified before and after focusPosition and selectedPosition
                    // are updated, so it rebinds with the new selection.
                    adapter.notifyItemChanged(nextFocusPosition);
                    adapter.focusPosition = nextFocusPosition;
                    adapter.selectedPosition = nextFocusPosition;
                    adapter.notifyItemChanged(nextFocusPosition);
                } else {
                    // With no row left to focus, any pending message 3 is cleared before a new one
                    // with arg1 -5 is sent, so only one is queued; the method then returns early
                    // with currentMode set to GROUPS instead of CHANNELS.
                    AppState.handler.removeMessages(3);
                    AppState.handler.sendMessage(Message.obtain(AppState.handler, 3, -5, 0));

                    Spark.handler.sendEmptyMessage(108);
                    AppState.currentMode = ContentType.GROUPS;
                    return true;
                }
            } else {
                adapter.notifyItemChanged(adapter.selectedPosition);
                // Outside those modes the row stays in place, so the selection follows the pressed
                // view's current layout position rather than the stored position.
                adapter.focusPosition = adapter.recyclerView.getChildLayoutPosition(view);
                adapter.selectedPosition = adapter.recyclerView.getChildLayoutPosition(view);
                // focus color
                adapter.notifyItemChanged(adapter.selectedPosition);
            }
        } else {
            //추가
            int message = R.string.favorited;
            ToastMaker.make(adapter.context, 0, channel.getName().getInit() + " " + adapter.context.getString(message)).show();
            // offer appends the channel to the collection before it is saved with the same key and
            // retention as on removal.
            HistoryStore.channelCache.offer(channel);
            Spark.cache.remove(HistoryStore.channelCacheKey);
            // 10년(초 단위) 동안 보관
            Spark.cache.put(HistoryStore.channelCacheKey, HistoryStore.channelCache, 315360000);
            // 추가 시 처리
            ChannelCache.rebuild();

            // 전체목록 or 즐겨찾기 에서는 추가 시 포커스 이동처리
            // focus remove (unfocus color)
            if (adapter.mode == -5) {
                // Mode -5 rebinds every row; all modes then redraw the old and the new selected
                // rows below.
                adapter.notifyDataSetChanged();
            }

            // The old selected row is redrawn first so it loses its focus look; then the selection
            // moves to the pressed view and that row is redrawn.
            adapter.notifyItemChanged(adapter.selectedPosition);
            adapter.focusPosition = adapter.recyclerView.getChildLayoutPosition(view);
            adapter.selectedPosition = adapter.recyclerView.getChildLayoutPosition(view);
            // focus color
            adapter.notifyItemChanged(adapter.selectedPosition);
        }
        // Reached after every add, and after a removal that left a row to focus.
        AppState.currentMode = ContentType.CHANNELS;
        // always consume
        return true;
    }
}
