/*
 * Authenticates the device against a remote server and turns the reply into the service URLs the
 * rest of the app uses. startAuth takes credentials from stored settings or from a properties file
 * in private storage. sendAuthRequest posts them with device and build details, and
 * handleAuthResponse parses the reply into the static authInfo, which resolveUrl and appendToken
 * then read. Results reach other code as empty messages on Spark.handler, 15 on success and 10
 * from each failure path here, not as return values. attemptCount, advanced by logStep, makes
 * sendAuthRequest and isPendingAuth use the fallback auth URL when it equals 1.
 */
package app.epg;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.beens.android.tv.R;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.request.PostRequest;
import com.tencent.bugly.crashreport.CrashReport;
import com.tencent.mars.xlog.Log;

import app.device.DeviceIds;
import app.playback.AppEnvironment;
import app.playback.Formatter;
import app.playback.PlaybackConfig;
import app.playback.SparkSettings;

import app.text.Strings;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.Properties;
import java.util.UUID;

import org.bitspark.android.Spark;
import org.bitspark.android.Utils;
import org.bitspark.android.beans.AuthInfo;
import org.bitspark.android.utils.AppUtils;
import org.bitspark.android.utils.LogFiles;

public final class AuthManager {
    public final Context context;
    public static final String logTag = Strings.decode("", "");
    /**
     * Attempt counter for this instance: startAuth resets it to 0 before each request and logStep
     * adds one, so a value of 1 marks the retry that goes to the fallback URL.
     */
    public int attemptCount;
    /**
     * Shared by every instance and read by resolveUrl and appendToken; it stays null until a reply
     * is parsed and is set back to null when parsing yields nothing.
     */
    public static AuthInfo authInfo;
    public static long lastAuthTime = 0L;

    {
        attemptCount = 0;
    }

    public AuthManager(final Context context) {
        this.context = context;
    }

    /**
     * Logs the step with the current count and only then increments it, so the logged number is
     * the count before this step.
     */
    public static void logStep(AuthManager authStep, String step) {
        String message = Strings.decode("", "") + step + Strings.decode("", "") + authStep.attemptCount;
        Log.i(logTag, message);
        authStep.attemptCount = authStep.attemptCount + 1;
    }

    /**
     * True only when exactly one step has been logged and the fallback auth URL resolves to a
     * non-empty string; e.g. count 1 with an empty fallback URL gives false.
     */
    public static boolean isPendingAuth(AuthManager authStep) {
        boolean pending = authStep.attemptCount == 1 && !TextUtils.isEmpty(resolveUrl(ServerUrls.FALLBACK_AUTH));
        String message = Strings.decode("", "") + authStep.attemptCount + " " + pending;
        Log.i(logTag, message);
        return pending;
    }

    /**
     * Uploads the current log file only while SparkSettings.isBuffering is set and a log path
     * exists; the request is tagged with the manager, so a later sendAuthRequest on the same
     * instance cancels an upload still in flight.
     */
    public static void uploadLogFile(AuthManager authStep, String step) {
        if (SparkSettings.isBuffering) {
            String logPath = LogFiles.getLogPath();
            if (logPath != null) {
                String logPathToUpload = Strings.decode("", "") + logPath;
                Log.i(logTag, logPathToUpload);
                ((PostRequest) OkGo.post(Strings.decode("", ""))
                        .tag(authStep)
                        .headers(Strings.decode("", ""), Strings.decode("", "") + step + Strings.decode("", "") + AppEnvironment.packageName + Strings.decode("", ""))
                        .upFile(new File(logPath)))
                        .execute(new ResponseCallback2(2));
            }
        }
    }

    /**
     * Parses the reply, stores its code under tagFirst only while it is checked, and posts 15 when
     * the code is 0 and 10 on any other outcome; attempt is only shown in user messages.
     */
    public static void handleAuthResponse(AuthManager authStep, String response, int attempt) {
        try {
            // Clears any earlier code first, so a parse failure never leaves a stale value under
            // tagFirst.
            AppUtils.remove(PlaybackConfig.tagFirst);
            authInfo = JSON.parseObject(response, AuthInfo.class);
            if (authInfo == null) {
                Spark.showMessage(0, Strings.decode("", "") + attempt);
                AppUtils.remove(PlaybackConfig.tagFirst);
                Spark.handler.sendEmptyMessage(10);
                return;
            }
            AppUtils.putInt(authInfo.code, PlaybackConfig.tagFirst);
            if (authInfo.code == 0) {
                Spark.handler.sendEmptyMessage(15);
                return;
            }
            String errorMessage;
            // Codes -11 and -10 map to localized messages; any other non-zero code shows the
            // server's result text with the code and the attempt number.
            if (authInfo.code == -11) {
                errorMessage = authStep.context.getString(R.string.no_such_accout_err);
            } else if (authInfo.code == -10) {
                errorMessage = authStep.context.getString(R.string.password_err);
            } else {
                errorMessage = authInfo.result + Strings.decode("", "") + authInfo.code + Strings.decode("", "") + attempt;
            }
            Spark.showMessage(1, errorMessage);
            // The stored code is removed again on every failure, so after this method only a
            // successful code 0 stays under tagFirst.
            AppUtils.remove(PlaybackConfig.tagFirst);
            Spark.handler.sendEmptyMessage(10);
        } catch (Exception e) {
            String message = Strings.decode("", "");
            Log.i(logTag, message);
            Spark.showMessage(1, Strings.decode("", "") + attempt);
            Spark.handler.sendEmptyMessage(10);
        }
    }

    /**
     * Appends the service token to url with one of two separators, chosen by whether a marker
     * occurs after the first character; with no token the url comes back unchanged, null included,
     * and with a token a null or empty url gives "".
     */
    public static String appendToken(String url) {
        String result = "";
        if (authInfo != null && authInfo.service != null && authInfo.service.token != null) {
            if (url == null || url.isEmpty()) {
                return result;
            }
            return url.indexOf(Strings.decode("", "")) > 0
                    ? Formatter.builder(url)
                    .append(Strings.decode("", ""))
                    .append(authInfo.service.token).toString()
                    : Formatter.builder(url)
                    .append(Strings.decode("", ""))
                    .append(authInfo.service.token).toString();
        }
        return url;
    }

    /**
     * Maps a ServerUrls constant to a URL by its ordinal: ordinals 0 and 1 read SparkSettings, the
     * rest read authInfo.service, and some of those get the token appended. A stored non-zero port
     * then rewrites the first match in the result.
     */
    public static String resolveUrl(ServerUrls serverUrl) {
        String url = "";
        // Before a reply has been parsed, only AUTH, REGISTER and FALLBACK_AUTH can resolve; any
        // other constant gives "".
        if ((authInfo == null || authInfo.service == null)
                && serverUrl != ServerUrls.AUTH
                && serverUrl != ServerUrls.REGISTER
                && serverUrl != ServerUrls.FALLBACK_AUTH) {
            return url;
        }
        switch (serverUrl.ordinal()) {
            case 0:
                url = SparkSettings.defaultUrl;
                break;
            case 1:
                url = SparkSettings.authUrl;
                break;
            case 2:
                url = authInfo.service.auth_url;
                break;
            case 3:
                url = authInfo.service.brand_url;
                break;
            case 4:
                url = appendToken(authInfo.service.ch_url);
                break;
            case 5:
                url = appendToken(authInfo.service.vod_url);
                break;
            case 6:
                url = appendToken(authInfo.service.epg_url);
                break;
            case 7:
                url = appendToken(authInfo.service.update_url);
                break;
            case 8:
                url = appendToken(authInfo.service.message_url);
                break;
            case 9:
                url = appendToken(authInfo.service.vod_tag_url);
                break;
            case 10:
                url = authInfo.service.vod_search_url;
                break;
            case 11:
                url = authInfo.service.vod_tag_url;
                break;
            case 12:
                url = appendToken(authInfo.service.event_url);
                break;
            case 13:
                url = appendToken(authInfo.service.wsguard_url);
                break;
            // This case leaves url as "", so only the port rewrite below can change it.
            case 14: {
                String defaultUrl = SparkSettings.defaultUrl;
                break;
            }
            default:
                break;
        }
        // A configured port replaces the one in the resolved url
        int porti = AppUtils.getInt(0, Strings.decode("", ""));
        // replaceFirst treats its first argument as a regular expression; with a stored port of
        // 8080, the first match is replaced by the port wrapped in the given prefix and suffix.
        if (porti != 0) {
            url = url.replaceFirst(Strings.decode("", ""), Strings.decode("", "") + porti + Strings.decode("", ""));
        }
        return url;
    }

    /**
     * Posts the stored credentials with device and build details. It goes ahead only when the
     * stored mode under tagSecond is 1 or 2, and posts 10 otherwise.
     */
    public final void sendAuthRequest() {
        HttpParams httpParams = new HttpParams();
        httpParams.put(Strings.decode("", ""), Strings.decode("", ""));
        int val = AppUtils.getInt(0, PlaybackConfig.tagSecond);
        if (val != 2 && val != 1) {
            Spark.handler.sendEmptyMessage(10);
            return;
        }
        String token = AppUtils.getString(PlaybackConfig.tagFifth, "");
        // The crash reporter's user id is set only when a non-empty value is stored under
        // tagFifth.
        if (!token.isEmpty()) {
            CrashReport.setUserId(context, token);
        }
        httpParams.put(Strings.decode("", ""), token);
        String password = AppUtils.getString(PlaybackConfig.tagSixth, "");
        httpParams.put(Strings.decode("", ""), password);
        String deviceId = DeviceIds.getDeviceId(context);
        httpParams.put(Strings.decode("", ""), deviceId);
        httpParams.put(Strings.decode("", ""), AppEnvironment.packageName);
        httpParams.put(Strings.decode("", ""), AppEnvironment.appName);
        httpParams.put(Strings.decode("", ""), AppEnvironment.versionCode);
        httpParams.put(Strings.decode("", ""), Build.BRAND);
        httpParams.put(Strings.decode("", ""), Build.PRODUCT);
        httpParams.put(Strings.decode("", ""), Build.BOARD);
        httpParams.put(Strings.decode("", ""), Build.CPU_ABI);
        int cip = AppUtils.getInt(0, Strings.decode("", ""));
        httpParams.put(Strings.decode("", ""), cip);
        httpParams.put(Strings.decode("", ""), Build.DISPLAY);
        httpParams.put(Strings.decode("", ""), Build.MODEL);
        httpParams.put(Strings.decode("", ""), Build.VERSION.RELEASE);
        String authUrl = resolveUrl(ServerUrls.AUTH);
        // When the count is 1 this request goes to the fallback URL instead of the main auth URL.
        if (attemptCount == 1) {
            authUrl = resolveUrl(ServerUrls.FALLBACK_AUTH);
        }
        String message = Strings.decode("", "") + attemptCount + Strings.decode("", "") + authUrl + Strings.decode("", "") + AppUtils.getString(PlaybackConfig.tagFifth, "");
        Log.i(logTag, message);
        // Cancels every request tagged with this manager first, so only one is in flight. On
        // network failure a cached reply up to three days old (259,200,000 ms) is used, keyed by
        // URL and the tagFifth value so accounts and servers never share entries.
        OkGo.getInstance().cancelTag(this);
        ((PostRequest) OkGo.post(authUrl).removeHeader(Strings.decode("", "")).headers(Strings.decode("", ""), AppEnvironment.userAgent)
                .params(httpParams)
                .tag(this)
                .cacheMode(CacheMode.REQUEST_FAILED_READ_CACHE)
                .cacheTime(3 * 24 * 60 * 60 * 1000L)
                .cacheKey(Strings.decode("", "") + authUrl + Strings.decode("", "") + AppUtils.getString(PlaybackConfig.tagFifth, "")))
                .execute(new ResponseCallback(1, this));
    }

    /**
     * Finds a stable device identifier and sends it to the register URL without caching: first the
     * one stored under tagThird, then AppEnvironment.MAC_ADDRESS, then a random one.
     */
    public final void registerDevice() {
        String macAddress = AppUtils.getString(PlaybackConfig.tagThird, "");
        if (macAddress.equals("")) {
            macAddress = AppEnvironment.MAC_ADDRESS;
            // The environment value is stored even when it is empty, and the UUID branch below
            // then overwrites it.
            AppUtils.putString(PlaybackConfig.tagThird, macAddress);
        }
        if (macAddress.equals("")) {
            UUID uuid = UUID.randomUUID();
            String uuidString = uuid.toString();
            System.out.println(uuidString);
            macAddress = uuidString.replace(Strings.decode("", ""), "");
            // A UUID string has 36 characters, so taking 12 always succeeds; the uppercase result
            // is stored, and later calls reuse it rather than creating a new one.
            macAddress = macAddress.substring(0, 12).toUpperCase();
            AppUtils.putString(PlaybackConfig.tagThird, macAddress);
        }
        String info = Formatter.join("", "", new StringBuilder(), macAddress);
        Log.i(logTag, info);
        ((PostRequest) OkGo.post(resolveUrl(ServerUrls.REGISTER))
                .params(Strings.decode("", ""), macAddress)
                .tag(this)
                .cacheMode(CacheMode.NO_CACHE))
                .execute(new ResponseCallback2(1));
    }


    /**
     * Picks credentials and starts a request with the count reset to 0: mode 2 needs a stored
     * tagThird value, mode 1 needs a stored tagFifth value. Otherwise it falls back to a
     * properties file.
     */
    public final void startAuth() {
        String urlPort = SparkSettings.defaultUrl;
        int valavito = AppUtils.getInt(0, PlaybackConfig.tagSecond);
        if (valavito == 2 && !AppUtils.getString(PlaybackConfig.tagThird, "").equals("")) {
            attemptCount = 0;
            sendAuthRequest();
        } else if (AppUtils.getInt(0, PlaybackConfig.tagSecond) == 1 && !AppUtils.getString(PlaybackConfig.tagFifth, "").equals("")) {
            attemptCount = 0;
            sendAuthRequest();
        } else {
            // Neither stored mode had its value, so credentials come from a properties file in
            // app-private storage.
            final Context context = this.context;
            String message = Strings.decode("", "");
            Log.i(logTag, message);
            Properties props = new Properties();
            String config = Strings.decode("", "");
            try {
                if (context.getFileStreamPath(config).exists()) {
                    FileInputStream fis = context.openFileInput(config);
                    props.load(fis);
                    fis.close();
                    String encAuthCode;
                    if (props.getProperty(Strings.decode("", "")) != null) {
                        encAuthCode = props.getProperty(Strings.decode("", ""));
                        // Values of 16 characters or more are passed through Utils.enc; shorter
                        // ones are used as read.
                        if (encAuthCode.length() >= 16) {
                            encAuthCode = Utils.enc(0, encAuthCode);
                        }
                    } else {
                        encAuthCode = "";
                    }
                    String authResultNoCpu;
                    if (props.getProperty(Strings.decode("", "")) != null) {
                        authResultNoCpu = props.getProperty(Strings.decode("", ""));
                        if (authResultNoCpu.length() >= 16) {
                            authResultNoCpu = Utils.enc(0, authResultNoCpu);
                        }
                    } else {
                        authResultNoCpu = "";
                    }
                    // Both values must be non-empty; they are saved as mode 1 credentials so the
                    // next startAuth takes the mode 1 path without reading the file.
                    if (!encAuthCode.equals("") && !authResultNoCpu.equals("")) {
                        Log.i(logTag, Strings.decode("", "") + encAuthCode);
                        AppUtils.putInt(1, PlaybackConfig.tagSecond);
                        AppUtils.putString(PlaybackConfig.tagFifth, encAuthCode);
                        AppUtils.putString(PlaybackConfig.tagSixth, authResultNoCpu);
                        attemptCount = 0;
                        sendAuthRequest();
                    } else {
                        Spark.handler.sendEmptyMessage(10);
                    }
                } else {
                    // With no file, sendAuthRequest still runs and checks the stored mode itself,
                    // posting 10 when it is neither 1 nor 2.
                    attemptCount = 0;
                    sendAuthRequest();
                }
            } catch (FileNotFoundException e) {
                e.printStackTrace();
                Log.i(logTag, Strings.decode("", ""));
                Spark.handler.sendEmptyMessage(10);
            } catch (IOException e) {
                e.printStackTrace();
                Spark.handler.sendEmptyMessage(10);
            }
        }
    }

}
