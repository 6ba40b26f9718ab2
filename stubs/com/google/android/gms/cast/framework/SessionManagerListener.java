// Stand-in for the Cast SDK SessionManagerListener (for CastSession): a session started, a session ended.
package com.google.android.gms.cast.framework;

/**
 * The SDK's listener has more callbacks, such as onSessionEnding.
 */
public interface SessionManagerListener {
    void onSessionStarted(CastSession session, String sessionId);

    void onSessionEnded(CastSession session, int error);
}
