/*
 * Keeps the running Application in a static field once onCreate runs, so helpers can reach a
 * context without an activity.
 */
package org.bitspark.android;

import android.app.Application;

/** The application: keeps itself for code that needs a context before any activity. */
public class SpkApplication extends Application {
    public static SpkApplication instance;

    @Override
    public void onCreate() {
        super.onCreate();
        // Stays null until this line runs; LogFiles checks for that case.
        instance = this;
    }
}
