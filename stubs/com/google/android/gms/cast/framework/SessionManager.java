// Stand-in for the Cast SDK SessionManager: getCurrentCastSession() gives the current CastSession or null; the app's session listeners
// hear a session start on the stand-in device (startSession, as picking the device would) and its end.
package com.google.android.gms.cast.framework;

import java.util.ArrayList;
import java.util.List;

public class SessionManager {
    public CastSession current;
    public final List<SessionManagerListener> listeners = new ArrayList<>();

    public CastSession getCurrentCastSession() {
        return current;
    }

    public void addSessionManagerListener(SessionManagerListener listener, Class<CastSession> type) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void startSession(CastSession session) {
        current = session;
        for (SessionManagerListener listener : listeners) {
            listener.onSessionStarted(session, "");
        }
    }

    /**
     * stopCasting is ignored here; in the SDK it decides whether the receiver app stops too.
     */
    public void endCurrentSession(boolean stopCasting) {
        CastSession session = current;
        current = null;
        for (SessionManagerListener listener : listeners) {
            listener.onSessionEnded(session, 0);
        }
    }
}
