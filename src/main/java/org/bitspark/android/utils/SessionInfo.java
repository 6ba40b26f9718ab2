/*
 * Singleton holding the URL of the current stream; INSTANCE and getInstance() give the same
 * object.
 */
package org.bitspark.android.utils;

/** The url of the stream being played (80 clears it). */
public final class SessionInfo {
    public static final SessionInfo INSTANCE = new SessionInfo();
    public String currentUrl;

    public static SessionInfo getInstance() {
        return INSTANCE;
    }
}
