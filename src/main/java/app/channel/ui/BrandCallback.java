/*
 * Serves two roles, chosen by how it is used. As a retrofit Callback it puts the loaded brand list
 * into the home brand adapter that SparkSettings.isWideBrand selects. As a click listener it
 * passes the clicked view and its tag to mainAdapter.onBrandSelected. Neither path reads mode.
 */
package app.channel.ui;

import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.tencent.mars.xlog.Log;

import java.util.List;

import org.bitspark.android.beans.BrandBean;

import app.playback.SparkSettings;
import app.text.Strings;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Home brands. 0: the retrofit callback of getBrands, filling the wide or narrow brand adapter (on the main thread).
 * 1 (wide) / 2 (narrow): a click on a brand item hands its brand to mainAdapter.onBrandSelected.
 */
public final class BrandCallback implements Callback<List<BrandBean>>, View.OnClickListener {
    public final HomeFragment fragment;
    public final int mode;

    public BrandCallback(HomeFragment fragment, int mode) {
        this.fragment = fragment;
        this.mode = mode;
    }

    @Override
    public void onResponse(Call<List<BrandBean>> call, final Response<List<BrandBean>> response) {
        // Posting to the main looper keeps the adapter update on the UI thread, whatever thread
        // delivers the response.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                // body() is null for a non-success status and is passed on unchanged.
                List<BrandBean> brands = response.body();
                if (SparkSettings.isWideBrand) {
                    // When the chosen adapter has not been built, the list is dropped and the
                    // other adapter is never filled in its place.
                    if (fragment.brandAdapterV != null) {
                        fragment.brandAdapterV.setItems(brands);
                    }
                } else if (fragment.brandAdapterH != null) {
                    fragment.brandAdapterH.setItems(brands);
                }
            }
        });
    }

    @Override
    public void onFailure(Call<List<BrandBean>> call, Throwable t) {
        // A failure is only logged; the adapters keep their current items.
        Log.i(HomeFragment.TAG, Strings.decode("", "") + t);
    }

    @Override
    public void onClick(View view) {
        if (fragment.mainAdapter != null) {
            // The brand travels as the view's tag, so the item binding must set it.
            fragment.mainAdapter.onBrandSelected(view, view.getTag());
        }
    }
}
