/*
 * Glide listener for one event image in a batch. A success adds the event to the shared results
 * list and a failure does not, but both count the load as done on the shared AtomicInteger.
 * Whichever callback brings the count to total calls HomeFragment.setupBanner with the list, so
 * the banner is built once per batch.
 */
package app.channel.ui;

import android.graphics.drawable.Drawable;

import com.bumptech.glide.load.engine.GlideException;

import java.util.ArrayList;
import java.util.Objects;
import java.util.concurrent.atomic.AtomicInteger;

import org.bitspark.android.beans.EventBean;

import app.text.Strings;

public final class EventImageCallback implements com.bumptech.glide.request.RequestListener {
    public final HomeFragment fragment;
    /**
     * Counts finished loads upward from 0.
     */
    public final AtomicInteger remaining;
    public final int total;
    /**
     * Shared by every callback in a batch; events appear in the order their images finished
     * loading, not the order of the JSON list.
     */
    public final ArrayList results;
    public final EventBean event;

    public EventImageCallback(HomeFragment fragment,
                              AtomicInteger numRemaining,
                              int size,
                              ArrayList bannerItemScratch,
                              EventBean event) {
        this.fragment = fragment;
        this.remaining = numRemaining;
        this.total = size;
        this.results = bannerItemScratch;
        this.event = event;
    }

    public final void onLoadFailed(GlideException error,
                                    Object obj) {
        Strings.text("", "");
        Strings.text("", "");
        Objects.toString(obj);
        Strings.text("", "");
        Objects.toString(error);
        // A failed image still counts as finished, but its event is left out.
        if (this.remaining.incrementAndGet() == this.total) {
            HomeFragment.setupBanner(this.fragment, this.results);
        }
    }

    public final void onResourceReady(Object obj,
                                      Object obj2) {
        Drawable drawable = (Drawable) obj;
        Strings.text("", "");
        Strings.text("", "");
        Objects.toString(obj2);
        this.results.add(this.event);
        // With total 3 and one failed image, the count goes 1, 2, 3, and setupBanner receives a
        // list of 2 events.
        if (this.remaining.incrementAndGet() == this.total) {
            HomeFragment.setupBanner(this.fragment, this.results);
        }
    }
}
