/*
 * Runs one small UI step chosen by mode. owner is cast to the class that step needs, so a wrong
 * owner for the mode throws ClassCastException. arg carries the step's input, a String or a Long,
 * and unknown modes do nothing.
 */
package tasks;

import android.view.View;

import org.bitspark.android.Spark;
import org.bitspark.android.utils.AppUtils;

import app.channel.ui.AppState;
import app.channel.ui.PageChangeListener;
import app.playback.PlaybackProgress;
import app.playback.SparkEventHandler;

/**
 * Small posted tasks: 0/1 hide/show the seek label (PlaybackProgress), 14 shows a text (SparkEventHandler),
 * 15 moves the programme bar to the time elapsed since start and comes back each second (Spark),
 * 21 switches the detail pager to the page of the tag once it is there (PageChangeListener).
 */
public final class ProgressTask implements Runnable {
    public final Object owner;
    public final int mode;
    public final Object arg;

    public ProgressTask(Object owner, int mode) {
        this(owner, mode, null);
    }

    public ProgressTask(Object owner, int mode, Object arg) {
        this.owner = owner;
        this.mode = mode;
        this.arg = arg;
    }

    @Override
    public void run() {
        switch (mode) {
            case 0:
                ((PlaybackProgress) owner).spark.seekTimeView.setVisibility(View.INVISIBLE);
                break;
            case 1:
                ((PlaybackProgress) owner).spark.seekTimeView.setVisibility(View.VISIBLE);
                break;
            case 14:
                ((SparkEventHandler) owner).spark.showToast(0, (String) arg);
                break;
            // arg is the start value given to AppUtils.elapsed; its long result is narrowed to int
            // for the bar.
            case 15:
                ((Spark) owner).programProgress.setProgress((int) AppUtils.elapsed((Long) arg));
                // The task reposts itself on every run, so the bar updates each second until the
                // task is removed from AppState.uiHandler.
                AppState.uiHandler.postDelayed(this, 1000L);
                break;
            case 21:
                ((PageChangeListener) owner).fragment.switchToPage((String) arg);
                break;
            default:
                break;
        }
    }
}
