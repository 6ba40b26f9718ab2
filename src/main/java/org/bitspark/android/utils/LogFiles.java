/*
 * Locates the app's log file under the private files directory.
 */
package org.bitspark.android.utils;

import org.bitspark.android.SpkApplication;

import java.io.File;

/** Where the app log file lives. */
public final class LogFiles {

    /** The log file's path, or null when there is none. */
    public static String getLogPath() {
        // Before the application's onCreate there is no context, so no file is reported.
        if (SpkApplication.instance == null) {
            return null;
        }
        File file = new File(SpkApplication.instance.getFilesDir(), "xlog/spark.log");
        // Gives null, not a path, while the file has not been written yet.
        return file.exists() ? file.getAbsolutePath() : null;
    }
}
