/*
 * Posts an update check through OkGo to the URL that AuthManager.resolveUrl gives for
 * ServerUrls.updatePath. The request carries the package name, default agent, the given version
 * and device details. ResponseCallback2 type 0 handles the answer and fills the static updateInfo.
 */
package app.epg;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.tencent.mars.xlog.Log;

import app.playback.AppEnvironment;
import app.playback.SparkSettings;
import org.bitspark.android.Spark;
import org.bitspark.android.beans.UpdateInfo;

import static app.text.Strings.decode;

public final class UpdateChecker {
    public static final String logTag = decode("", "");
    public static UpdateInfo updateInfo;

    public final void postUpdateCheck(String version) {
        String url = AuthManager.resolveUrl(ServerUrls.updatePath);
        // An empty URL returns quietly without sending 60 or 61.
        if (url.isEmpty()) return;
        try {
            // The user-agent value replaces any inherited header. Tagging with this lets OkGo
            // cancel the request by tag, and NO_CACHE forces a network fetch.
            OkGo.<String>post(url)
                    .removeHeader(decode("", ""))
                    .headers(decode("", ""), AppEnvironment.userAgent)
                    .tag(this)
                    .cacheMode(CacheMode.NO_CACHE)
                    .params(decode("", ""), AppEnvironment.packageName, new boolean[0])
                    .params(decode("", ""), SparkSettings.defaultAgent, new boolean[0])
                    .params(decode("", ""), version, new boolean[0])
                    .params(decode("", ""), AppEnvironment.versionCode, new boolean[0])
                    .params(decode("", ""), AppEnvironment.versionName, new boolean[0])
                    .params(decode("", ""), AppEnvironment.sdkVersion, new boolean[0])
                    .params(decode("", ""), AppEnvironment.osVersion, new boolean[0])
                    .execute(new ResponseCallback2(0));
        } catch (Exception e) {
            // A failure while building or enqueuing reports 61, the same message as a failed
            // response, so listeners see one failure path.
            Log.i(logTag, decode("", ""));
            Spark.handler.sendEmptyMessage(61);
        }
    }
}
