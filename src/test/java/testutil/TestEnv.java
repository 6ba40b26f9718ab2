/*
 * Helpers that tests call in order. server() starts the local server and points the app's static
 * settings at it. serve() and signIn() then fill it with files and a signed-in AuthInfo, and
 * start() builds Spark. Afterwards idle(), key(), focusWindow() and waitFor() drive the main
 * looper and input. The settings and AuthManager.authInfo are static, so they outlive a test until
 * server() or signIn() overwrite them.
 */
package testutil;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import app.epg.AuthManager;
import app.playback.SparkSettings;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.function.BooleanSupplier;

import org.bitspark.android.Spark;
import org.bitspark.android.beans.AuthInfo;
import org.robolectric.Robolectric;

import server.LocalServer;

/** Shared test set-up: the local server stand-in, the app pointed at it, a started Spark, waiting on the main looper. */
public final class TestEnv {
    private TestEnv() {
    }

    /** Starts the local server on a free port over a new temp folder and points the app's settings at it. */
    public static LocalServer server() throws IOException {
        File folder = Files.createTempDirectory("spark-data").toFile();
        // Port 0 lets the server take a free port, so URLs must come from this instance's url()
        // rather than a fixed number.
        LocalServer server = new LocalServer(folder, 0).start();
        SparkSettings.defaultUrl = server.url("/auth");
        SparkSettings.authUrl = server.url("/register");
        // Cleared so that a test starts signed out unless it calls signIn afterwards.
        AuthManager.authInfo = null;
        return server;
    }

    /** Writes a data file the server serves at /name. */
    public static void serve(LocalServer server, String name, String body) throws IOException {
        File file = new File(server.folder, name);
        // Makes the folders a name with subpaths needs; Files.write with default options
        // overwrites an existing file.
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), body.getBytes(StandardCharsets.UTF_8));
    }

    /** The signed-in state a test sets itself (the server always refuses sign-in): every service at the server. */
    public static AuthInfo signIn(LocalServer server) {
        AuthInfo info = new AuthInfo();
        info.service = new AuthInfo.ServiceBean();
        info.service.token = "";
        // Every service URL points at this one server, so a test answers an endpoint by writing
        // the file for that path with serve().
        info.service.auth_url = server.url("/channel");
        info.service.brand_url = server.url("/brands.json");
        info.service.ch_url = server.url("/channels.json");
        info.service.vod_url = server.url("/vod.json");
        info.service.epg_url = server.url("/epg.json");
        info.service.update_url = server.url("/update.json");
        info.service.message_url = server.url("/upload/log");
        info.service.event_url = server.url("/events.json");
        info.service.vod_tag_url = server.url("/vod_tag.json");
        info.service.vod_search_url = server.url("/vod_search.json");
        info.service.wsguard_url = server.url("/wsguard.json");
        info.service.enabledLive = true;
        info.service.enabledVoD = true;
        info.user = new AuthInfo.UserBean();
        info.user.user_name = "tester";
        // Stored statically, replacing any earlier value until server() clears it again.
        AuthManager.authInfo = info;
        return info;
    }

    /** Builds Spark through its own onCreate and lets its main looper run. */
    public static Spark start() {
        Spark spark = Robolectric.buildActivity(Spark.class).setup().get();
        // Runs what onCreate and the rest of the lifecycle queued on the main looper before the
        // test looks at the screen.
        idle();
        return spark;
    }

    /** The window has the focus, out of touch mode, as on a TV: keys then move the focus as on a device. */
    public static void focusWindow(android.view.Window window) {
        // Leaving touch mode and telling the root that its window gained focus are both needed
        // before keys can move the focus.
        org.robolectric.shadows.ShadowInstrumentation.getInstrumentation().setInTouchMode(false);
        android.view.ViewRootImpl root = window.getDecorView().getViewRootImpl();
        ((org.robolectric.shadows.ShadowViewRootImpl) org.robolectric.shadow.api.Shadow.extract(root))
                .callWindowFocusChanged(true);
    }

    /** A key pressed and released through the window's own input path, then the main looper runs. */
    public static void key(android.view.Window window, int code) {
        android.view.ViewRootImpl root = window.getDecorView().getViewRootImpl();
        // Down and up both go through ViewRootImpl, so focus search and key handling take the
        // device's path rather than a direct dispatch to one view.
        root.dispatchInputEvent(new android.view.KeyEvent(android.view.KeyEvent.ACTION_DOWN, code));
        root.dispatchInputEvent(new android.view.KeyEvent(android.view.KeyEvent.ACTION_UP, code));
        idle();
    }

    public static void idle() {
        // Runs the tasks due on Robolectric's paused main looper; results that background threads
        // post later wait for the next call.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until the condition holds (background HTTP calls back on it), at most 5 s. */
    public static boolean waitFor(BooleanSupplier condition) {
        // A wall-clock deadline of 5000 ms; each round idles, checks, then sleeps 20 ms so
        // background threads can post their results.
        long end = System.currentTimeMillis() + 5000;
        while (System.currentTimeMillis() < end) {
            idle();
            if (condition.getAsBoolean()) {
                return true;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                // Keeps the interrupt flag set for the caller and reports failure at once.
                Thread.currentThread().interrupt();
                return false;
            }
        }
        // One last round after the deadline, so a result posted during the final sleep still
        // counts.
        idle();
        return condition.getAsBoolean();
    }
}
