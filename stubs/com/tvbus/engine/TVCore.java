// Stand-in for the TVBus P2P engine core: a plain singleton (no engine here); getVersion gives a fixed text;
// start(url) is the app's play request (the engine's answer comes through the listener).
package com.tvbus.engine;

public final class TVCore {
    private static final TVCore INSTANCE = new TVCore();
    public TVListener listener;

    private TVCore() {
    }

    public static TVCore getInstance() {
        return INSTANCE;
    }

    public String getVersion(int build) {
        return "stand-in-" + build;
    }

    /**
     * Empty here, so the listener never gets a callback.
     */
    public void start(String url) {
    }

    public void setTVListener(TVListener listener) {
        this.listener = listener;
    }
}
