/*
 * Works in two steps. doInBackground fetches and parses off the main thread and always returns a
 * list, never null. onPostExecute then appends that list on the main thread and notifies the grid.
 */
package app.history;

import android.os.AsyncTask;

import com.alibaba.fastjson.JSON;
import com.tencent.mars.xlog.Log;

import java.util.ArrayList;
import java.util.List;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.bitspark.android.beans.ChannelBean;

import app.channel.ui.AppState;
import app.text.Strings;

/**
 * Loader of the VOD grid: GETs the group's URL in the background, parses the
 * ChannelBean list and puts it in the grid's items; a failure (or no URL) leaves the grid empty. The owner page's
 * loading flag ends here and its deferred focus runs.
 */
public final class VodGridLoadTask extends AsyncTask<String, Void, List> {
    /**
     * One client is shared by every load, so connections and threads are reused across tasks.
     */
    static final OkHttpClient CLIENT = new OkHttpClient();
    public final ChannelListAdapter adapter;

    public VodGridLoadTask(ChannelListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    protected List doInBackground(String... urls) {
        // Only the first URL is used; none, null or empty returns an empty list without a request.
        String url = urls.length > 0 ? urls[0] : null;
        if (url == null || url.isEmpty()) {
            return new ArrayList();
        }
        // The try-with-resources closes the response even when reading or parsing fails; any
        // exception is logged and gives an empty list.
        try (Response response = CLIENT.newCall(new Request.Builder().url(url).build()).execute()) {
            List list = JSON.parseArray(response.body().string(), ChannelBean.class);
            return list == null ? new ArrayList() : list;
        } catch (Exception e) {
            Log.i(AppState.logTag, Strings.decode("", "") + e);
            return new ArrayList();
        }
    }

    @Override
    protected void onPostExecute(List list) {
        // The loaded items are appended to whatever the grid already holds, so the grid has to be
        // cleared before a reload to avoid duplicates.
        adapter.items.addAll(list);
        adapter.notifyDataSetChanged();
        // The owner page is told only when the adapter has a player, and its captured value has to
        // be an AppState for the cast to pass.
        if (adapter.player != null) {
            ((AppState) adapter.player.captured).onGridLoaded(adapter);
        }
    }
}
