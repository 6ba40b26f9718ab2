/*
 * Receives a file download into the given directory and file name. On success it passes the saved
 * file and the owning EpgStore to a new EpgCacheWriter thread; on failure it logs and posts
 * message 30 to Spark.handler.
 */
package app.epg;

import android.os.Handler;

import com.lzy.okgo.callback.FileCallback;
import com.lzy.okgo.model.Response;
import com.tencent.mars.xlog.Log;

import java.io.File;

import app.text.Strings;
import org.bitspark.android.Spark;
import org.bitspark.android.utils.AppUtils;

public final class DownloadCallback
        extends FileCallback {

    public final EpgStore owner;

    public DownloadCallback(final EpgStore store,
            final String destDir, final String destFileName) {
        super(destDir, destFileName);
        owner = store;
    }

    @Override
    public final void onError(final Response<File> response) {
        final String logTag = Strings.decode("", "");
        final String errMsg = Strings.decode("", "");
        final boolean debugEnabled = AppUtils.DEBUG;
        Log.i(logTag, errMsg);
        final Handler handler = Spark.handler;
        handler.sendEmptyMessage(30);
    }

    @Override
    public final void onSuccess(final Response<File> response) {
        final File downloadedFile = response.body();
        // The writer runs on its own thread, so this callback returns at once.
        new EpgCacheWriter(owner, downloadedFile).start();
    }
}
