/*
 * Static helpers shared across the app. Settings go through one private SharedPreferences file
 * reached via SpkApplication.instance, so they work only after the application's onCreate has run.
 * Typed reads look the key up in getAll() and check its type instead of calling getInt or
 * getString, so a key of another type gives the default instead of throwing ClassCastException.
 * Writes use commit(), which blocks until the file is written. The time helpers convert between
 * epoch milliseconds, local midnight and short display strings.
 */
package org.bitspark.android.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.tencent.mars.xlog.Log;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.Set;

import org.bitspark.android.Spark;
import org.bitspark.android.SpkApplication;

import app.dialogs.AlertBuilder;
import app.playback.DialogClickListener;

/**
 * Shared helpers: settings store, log switch, time and text formats.
 * Typed reads give the default when the key holds another type.
 */
public final class AppUtils {
    /**
     * info() writes to the log only while this is true.
     */
    public static boolean DEBUG = true;
    /**
     * Correction added to the device clock by elapsed(); 0 leaves the device clock as it is.
     */
    public static long timeOffset = 0L;

    public static SharedPreferences prefs() {
        return SpkApplication.instance.getSharedPreferences("", Context.MODE_PRIVATE); // the file ChannelGroups and AppEnvironment read
    }

    public static void info(String tag, String msg) {
        if (DEBUG) {
            Log.i(tag, msg);
        }
    }

    /**
     * The default comes first and the key second, the reverse of getString.
     */
    public static int getInt(int def, String key) {
        Object v = prefs().getAll().get(key);
        return v instanceof Integer ? (Integer) v : def;
    }

    public static String getString(String key, String def) {
        Object v = prefs().getAll().get(key);
        return v instanceof String ? (String) v : def;
    }

    public static void putInt(int value, String key) {
        // commit() writes synchronously and returns only after the file is updated.
        prefs().edit().putInt(key, value).commit();
    }

    public static void putString(String key, String value) {
        prefs().edit().putString(key, value).commit();
    }

    public static void saveStringSet(String key, Set<String> values) {
        prefs().edit().putStringSet(key, values).commit();
    }

    public static void remove(String key) {
        prefs().edit().remove(key).commit();
    }

    /**
     * True only when the stored value is a Boolean true; an absent key or another type reads as
     * false.
     */
    public static boolean isPinEnabled(Context context) {
        Object v = prefs().getAll().get("");
        return v instanceof Boolean && (Boolean) v;
    }

    /**
     * Only the OK button gets a listener, a DialogClickListener on the activity with code 0;
     * Cancel just closes the dialog.
     */
    public static void showExitDialog(Spark spark) {
        AlertBuilder builder = new AlertBuilder(spark);
        builder.title = spark.getString(com.beens.android.tv.R.string.exit_confirm);
        builder.positiveText = spark.getString(android.R.string.ok);
        builder.positiveListener = new DialogClickListener(spark, 0);
        builder.negativeText = spark.getString(android.R.string.cancel);
        builder.build().show();
    }

    /** Local midnight of the day holding ms. */
    public static long dayStart(long ms) {
        // Calendar.getInstance uses the default time zone, so the result depends on the device
        // zone; e.g. a time of 14:30 local gives 00:00 of the same date.
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(ms);
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        return c.getTimeInMillis();
    }

    /** Milliseconds since start, by the server-corrected clock. */
    public static long elapsed(long start) {
        // With timeOffset 2000 and a start 5000 ms before the device time, the result is 7000.
        return System.currentTimeMillis() + timeOffset - start;
    }

    /** Epoch milliseconds give the clock time; small values are seconds of play (h:mm:ss / mm:ss). */
    public static String formatTime(long value) {
        // Magnitudes at or above this limit are treated as epoch milliseconds; anything smaller is
        // a duration in seconds.
        if (Math.abs(value) >= 100000000L) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(new Date(value));
        }
        // Formats the magnitude and puts the sign in front, so -65 gives "-01:05" with no negative
        // fields.
        long s = Math.abs(value);
        String sign = value < 0 ? "-" : "";
        if (s >= 3600) {
            // 3725 seconds gives "1:02:05"; the hour field is not zero-padded.
            return String.format(Locale.US, "%s%d:%02d:%02d", sign, s / 3600, s / 60 % 60, s % 60);
        }
        // Under an hour the minutes are padded to two digits: 125 gives "02:05".
        return String.format(Locale.US, "%s%02d:%02d", sign, s / 60, s % 60);
    }

    /**
     * Uses binary units: 1572864 gives "1.5 MB/s", 2048 gives "2 KB/s", and anything under 1024
     * shows "0 KB/s" from integer division.
     */
    public static String formatSpeed(long bps) {
        if (bps >= 1024 * 1024) {
            return String.format(Locale.US, "%.1f MB/s", bps / 1048576f);
        }
        return String.format(Locale.US, "%d KB/s", bps / 1024);
    }
}
