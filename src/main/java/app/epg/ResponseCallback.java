/*
 * Handles string responses for several requests and picks the branch by kind: 0 passes channel
 * data to ChannelParseThread and keeps a copy in Spark.cacheStore, 1 drives the AuthManager login
 * and clock-offset handling, 2 loads and sorts the group models in ChannelCache, and any other
 * value reports to a MessageSink. target must match the kind: an AuthManager for 1 and a
 * MessageSink for values other than 0, 1 and 2; it is not read for 0 and 2. onSuccess, onError and
 * onCacheSuccess each switch on the same kind, so a new kind needs a branch in all three.
 */
package app.epg;

import com.alibaba.fastjson.JSON;
import com.beens.android.tv.R;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.tencent.mars.xlog.Log;

import app.cache.CacheStore;
import app.cache.CacheWriteTask;
import app.playback.Formatter;
import app.playback.PlaybackConfig;
import app.playback.SparkSettings;
import app.sorting.SortComparator;
import app.text.Strings;
import app.util.ByteUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.text.DateFormat;
import java.text.Format;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import org.bitspark.android.Spark;
import org.bitspark.android.beans.GroupBeanModel;
import org.bitspark.android.utils.AppUtils;
import org.bitspark.android.utils.MessageSink;

/**
 * String callback whose handling depends on {@code kind}; {@code target}
 * is the object that receives the result.
 */
public final class ResponseCallback extends StringCallback {

    /**
     * Selects the branch in every callback and is fixed at construction.
     */
    public final int kind;

    public final Object target;

    public ResponseCallback(final int kind, final Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onSuccess(final Response<String> response) {
        switch (kind) {
        case 0: {
            final String tag = Strings.decode("", "");
            final String message = Strings.decode("", "");
            boolean debug = AppUtils.DEBUG;
            Log.i(tag, message);
            final String body = response.body();
            // Parsing starts on its own thread before the cache is rewritten, so it does not wait
            // for the write.
            new ChannelParseThread(1, body).start();
            Spark.cacheStore.remove(Strings.decode("", ""));
            final CacheStore store = Spark.cacheStore;
            final String cacheKey = Strings.decode("", "");
            final String cacheBody = response.body();
            final int lifetimeSeconds = SparkSettings.cacheLifetimeMs / 1000;
            // The body is stored behind an expiry header built from the lifetime in seconds;
            // integer division truncates, e.g. 90500 ms gives 90. onError reads this entry back
            // and drops everything up to the first space.
            final String content = ByteUtils.expiryHeader(lifetimeSeconds) + cacheBody;
            new CacheWriteTask(store, cacheKey, content).start();
            return;
        }
        case 1: {
            final AuthManager auth = (AuthManager) this.target;
            if (response.isSuccessful()) {
                final String tag = Strings.decode("", "");
                final String message = Strings.decode("", "") + (String) response.body();
                boolean debug = AppUtils.DEBUG;
                Log.i(tag, message);
                // The header value is parsed as the server time for clock correction; when it is
                // absent, the offset step is skipped and the body is handled directly.
                final String date = response.headers().get(Strings.decode("", ""));
                Log.i(Strings.decode("", ""), Strings.decode("", "") + date);
                if (date != null) {
                    final DateFormat dfGMT = new SimpleDateFormat(
                            Strings.decode("",
                            ""), Locale.US);
                    final Format dfLocal = new SimpleDateFormat(
                            Strings.decode("",
                                    ""),
                            Locale.getDefault());
                    try {
                        AuthManager.lastAuthTime = dfGMT.parse(date).getTime();
                        Log.i(Strings.decode("", ""),
                                Strings.decode("", "")
                                        + dfLocal.format(Long.valueOf(System
                                        .currentTimeMillis())));
                        // Remember the offset when the server clock differs by more than ten minutes
                        if (Math.abs(AuthManager.lastAuthTime
                                - System.currentTimeMillis()) > 600000L) {
                            // The offset is server time minus local time, so it is positive when
                            // the server is ahead, e.g. 20 minutes ahead gives 1200000 ms, logged
                            // from 1200 seconds; within ten minutes, the earlier
                            // AppUtils.timeOffset is left as it is.
                            AppUtils.timeOffset = AuthManager.lastAuthTime
                                    - System.currentTimeMillis();
                            Log.i(Strings.decode("", ""),
                                    Strings.decode("", "")
                                            + AppUtils.formatTime((int) (AppUtils.timeOffset / 1000L)));
                        }
                    } catch (final ParseException e) {
                        Log.i(Strings.decode("", ""),
                                Strings.decode("", "")
                                        + response.headers() + Strings.decode("", "")
                                        + (String) response.body());
                        AuthManager.logStep(auth, Strings.decode("", ""));
                        // While AuthManager reports a pending login, the request is resent and the
                        // user sees no error.
                        if (AuthManager.isPendingAuth(auth)) {
                            auth.sendAuthRequest();
                            return;
                        }
                        // On final failure the login error is shown, the stored tagFirst entry is
                        // removed, message 10 is posted and the log is uploaded.
                        Spark.showMessage(1,
                                auth.context.getString(R.string.login_error_msg)
                                        + Strings.decode("", ""));
                        AppUtils.remove(PlaybackConfig.tagFirst);
                        Spark.handler.sendEmptyMessage(10);
                        AuthManager.uploadLogFile(auth, Strings.decode("", ""));
                        return;
                    }
                }
                // Reached only after the date step succeeded or found no date; the body and status
                // code go to AuthManager for the actual login result.
                AuthManager.handleAuthResponse(auth, (String) response.body(), response.code());
                final String authTag = Strings.decode("", "");
                final String attemptMessage = Strings.decode("", "") + authTag
                        + Strings.decode("", "") + auth.attemptCount;
                Log.i(AuthManager.logTag, attemptMessage);
                // The attempt count is logged first, then reset so that the next login starts from
                // zero.
                auth.attemptCount = 0;
                return;
            }
            // A response that does not report success is logged with its headers and body, then
            // goes through the retry-or-fail steps.
            final String errorTag = Strings.decode("", "");
            final String errorMessage = Strings.decode("", "")
                    + response.headers() + Strings.decode("", "") + (String) response.body();
            boolean debug = AppUtils.DEBUG;
            Log.i(errorTag, errorMessage);
            AuthManager.logStep(auth, Strings.decode("", ""));
            if (AuthManager.isPendingAuth(auth)) {
                auth.sendAuthRequest();
                return;
            }
            Spark.showMessage(1,
                    auth.context.getString(R.string.login_error_msg)
                    + Strings.decode("", ""));
            AppUtils.remove(PlaybackConfig.tagFirst);
            Spark.handler.sendEmptyMessage(10);
            AuthManager.uploadLogFile(auth, Strings.decode("", ""));
            return;
        }
        case 2: {
            final String tag = Strings.decode("", "");
            final String message = Strings.decode("", "");
            boolean debug = AppUtils.DEBUG;
            Log.i(tag, message);
            final String body = response.body();
            try {
                ChannelCache.groupModels = JSON.parseArray(body, GroupBeanModel.class);
                // Groups are sorted first, then the items inside each group, and rebuild runs last
                // so that ChannelCache is rebuilt from sorted data.
                Collections.sort(ChannelCache.groupModels, new SortComparator(4));
                for (final GroupBeanModel model : (List<GroupBeanModel>) ChannelCache.groupModels) {
                    Collections.sort(model.items, new ItemComparator());
                }
                if (ChannelCache.groupModels != null) {
                    ChannelCache.rebuild();
                }
                Strings.decode("", "");
            } catch (final Exception e) {
                // Any exception from parsing or sorting is logged and swallowed; groupModels may
                // still hold a list that was parsed but not sorted.
                final String groupTag = ChannelCache.logTag;
                final String groupMessage = Strings.decode("", "") + e.toString();
                boolean groupDebug = AppUtils.DEBUG;
                Log.i(groupTag, groupMessage);
            } finally {
                // Message 22 is posted whatever the outcome, and onError for kind 2 posts the same
                // message, so the receiver hears back on both paths.
                Spark.handler.sendEmptyMessage(22);
            }
            return;
        }
        default: {
            final MessageSink sink = (MessageSink) target;
            // The sink gets a fixed decoded string rather than the body; on failure, the status
            // code is only logged.
            if (response.isSuccessful()) {
                sink.onSuccess(Strings.decode("", ""));
            } else {
                final String tag = Strings.decode("", "");
                final String message = Strings.decode("",
                        "") + response.code();
                boolean debug = AppUtils.DEBUG;
                Log.i(tag, message);
                sink.onFailure(Strings.decode("", ""));
            }
        }
        }
    }

    @Override
    public final void onError(final Response<String> response) {
        switch (kind) {
        case 0: {
            final CacheStore store = Spark.cacheStore;
            final String cacheKey = Strings.decode("", "");
            // When the request fails, the copy saved by onSuccess is read back from its file as a
            // fallback.
            final File file = store.storage.fileFor(cacheKey);
            BufferedReader reader = null;
            String cached = null;
            if (file.exists()) {
                boolean expired = false;
                try {
                    reader = new BufferedReader(new FileReader(file));
                    String content = "";
                    String line;
                    // Lines are joined without separators, so line breaks in the stored body are
                    // lost.
                    while ((line = reader.readLine()) != null) {
                        content = content + line;
                    }
                    // An expired entry is never used and is removed once the reader is closed; an
                    // entry with a header is cut after the first space, e.g. "abc def" gives
                    // "def"; anything else is used whole.
                    if (ByteUtils.isExpired(content.getBytes())) {
                        expired = true;
                    } else if (ByteUtils.hasExpiryHeader(content.getBytes())) {
                        // Strip the header that precedes the body
                        cached = content.substring(content.indexOf(' ') + 1, content.length());
                    } else {
                        cached = content;
                    }
                } catch (final IOException e) {
                    // A read error leaves cached null, so the code below falls through to message
                    // 21.
                    e.printStackTrace();
                } finally {
                    if (reader != null) {
                        try {
                            reader.close();
                        } catch (final IOException e) {
                            e.printStackTrace();
                        }
                    }
                }
                if (expired) {
                    store.remove(cacheKey);
                }
            }
            // Only the first 50 characters are logged, e.g. a 20-character body appears whole.
            final String preview = cached != null ? cached.substring(0, Math.min(cached.length(), 50))
                    : Strings.decode("", "");
            final String tag = Strings.decode("", "");
            final String message = Formatter.join("",
                    "", new StringBuilder(), preview);
            boolean debug = AppUtils.DEBUG;
            Log.i(tag, message);
            // A usable cached copy is parsed as if it had just arrived; with none, message 21 is
            // posted instead.
            if (cached != null) {
                Log.i(Strings.decode("", ""),
                        Strings.decode("",
                        ""));
                new ChannelParseThread(1, cached).start();
            } else {
                Spark.handler.sendEmptyMessage(21);
            }
            return;
        }
        case 1: {
            final String fullTag = Strings.decode("", "");
            final String fullMessage = Strings.decode("", "") + response.code()
                    + Strings.decode("", "") + response.message()
                    + Strings.decode("", "") + response.headers()
                    + Strings.decode("", "") + (String) response.body();
            boolean debug = AppUtils.DEBUG;
            Log.i(fullTag, fullMessage);
            // The exception's stack trace is logged in addition to the code, message, headers and
            // body; then the same retry-or-fail steps as in onSuccess follow.
            final Throwable error = response.getException();
            if (error != null) {
                final String trace = android.util.Log.getStackTraceString(error);
                Log.i(Strings.decode("", ""),
                        Strings.decode("", "") + error.getMessage()
                                + Strings.decode("", "") + trace);
            }
            final String step = Strings.decode("", "");
            final AuthManager auth = (AuthManager) target;
            AuthManager.logStep(auth, step);
            if (AuthManager.isPendingAuth(auth)) {
                auth.sendAuthRequest();
            } else {
                Spark.showMessage(1,
                        auth.context.getString(R.string.login_error_msg)
                        + Strings.decode("", ""));
                AppUtils.remove(PlaybackConfig.tagFirst);
                Spark.handler.sendEmptyMessage(10);
                AuthManager.uploadLogFile(auth, Strings.decode("", ""));
            }
            break;
        }
        case 2:
            // Posts the same message as the onSuccess finally block, so the receiver learns that
            // the group request ended even though nothing was loaded.
            Spark.handler.sendEmptyMessage(22);
            break;
        default: {
            // Network errors reach the sink through onFailure with a fixed decoded string.
            final String tag = Strings.decode("",
                    "");
            final String message = Strings.decode("",
                    "");
            boolean debug = AppUtils.DEBUG;
            Log.i(tag, message);
            ((MessageSink) target).onFailure(Strings.decode(
                    "", ""));
        }
        }
    }

    /**
     * Called for responses served from the HTTP library's cache: kind 0 parses the cached body
     * without rewriting its own cache entry, kind 1 passes it straight to handleAuthResponse
     * without the server-time step or the attempt reset, kind 2 only logs, and other kinds fall
     * back to the superclass.
     */
    @Override
    public final void onCacheSuccess(final Response response) {
        switch (kind) {
        case 0: {
            final String cacheTag = Strings.decode("", "");
            final String cacheMessage = Strings.decode("", "");
            boolean cacheDebug = AppUtils.DEBUG;
            Log.i(cacheTag, cacheMessage);
            final String cachedBody = (String) response.body();
            new ChannelParseThread(1, cachedBody).start();
            break;
        }
        case 1: {
            final String cacheTag = Strings.decode("", "");
            final String cacheMessage = Strings.decode(
                    "", "") + (String) response.body();
            boolean cacheDebug = AppUtils.DEBUG;
            Log.i(cacheTag, cacheMessage);
            final String cachedBody = (String) response.body();
            final int cacheCode = response.code();
            AuthManager.handleAuthResponse((AuthManager) target, cachedBody, cacheCode);
            break;
        }
        case 2: {
            final String restoreTag = Strings.decode("", "");
            final String restoreMessage = Strings.decode("", "");
            boolean restoreDebug = AppUtils.DEBUG;
            Log.i(restoreTag, restoreMessage);
            break;
        }
        default:
            super.onCacheSuccess(response);
        }
    }
}
