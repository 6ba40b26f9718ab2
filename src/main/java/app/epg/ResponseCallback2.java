/*
 * An OkGo string callback whose int type selects the handling. Type 0 parses an update answer into
 * UpdateChecker.updateInfo and reports message 60 or 61 to Spark.handler. Type 1 parses a
 * registration answer, saves the user details on acceptance and reports 11, or shows a message and
 * reports 12.
 */
package app.epg;

import com.alibaba.fastjson.JSON;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.tencent.mars.xlog.Log;

import app.playback.PlaybackConfig;
import org.bitspark.android.Spark;
import org.bitspark.android.beans.RegisterInfo;
import org.bitspark.android.beans.UpdateInfo;
import org.bitspark.android.utils.AppUtils;

import static app.text.Strings.decode;

public final class ResponseCallback2 extends StringCallback {
    public final int type;

    public ResponseCallback2(int type) {
        super();
        this.type = type;
    }

    @Override public final void onSuccess(Response response) {
        // Types other than 0 and 1 do nothing on success.
        switch (type) {
            case 0 :
                handleUpdate(response);
                break;
            case 1 :
                handleRegister(response);
                break;
        }
    }

    @Override public void onError(Response response) {
        switch (type) {
            case 0 :
                Spark.handler.sendEmptyMessage(61);
                break;
            case 2 :
                break;
            case 3 :
                break;
            case 4 :
                break;
            // Reached by type 1 and any type not listed; types 2 to 4 ignore errors.
            default :
                super.onError(response);
                break;
        }
    }

    private void handleUpdate(Response response) {
        // A non-successful response reports 61, the same as a parse failure.
        if (response.isSuccessful()) {
            try {
                UpdateChecker.updateInfo = JSON.parseObject((String) response.body(),
                        UpdateInfo.class);
                // Sent only after updateInfo is assigned, so the receiver can read it.
                Spark.handler.sendEmptyMessage(60);
                Log.i(decode("", ""), (String) response.body());
            } catch (Exception e) {
                Log.i(decode("", ""), decode("", ""));
                Spark.handler.sendEmptyMessage(61);
            }
        } else
        Spark.handler.sendEmptyMessage(61);
    }

    private void handleRegister(Response response) {
        // A non-successful registration response sends no message at all.
        if (response.isSuccessful()) {
            RegisterInfo ri = null;
            try {
                ri = JSON.parseObject((String) response.body(), RegisterInfo.class);
            } catch (Exception e) {
                // an unreadable answer is refused below
            }
            // Codes 0 and -20 are both accepted. Any other code, or an answer that did not parse,
            // takes the refusal branch.
            if (ri != null && (ri.code == 0 || ri.code == -20)) {
                AppUtils.putString(PlaybackConfig.tagFifth, ri.user_name);
                AppUtils.putString(PlaybackConfig.tagSixth, decode("", ""));
                // Calls AppUtils.putInt with 2 and PlaybackConfig.tagSecond, after the two strings
                // above are saved.
                AppUtils.putInt(2, PlaybackConfig.tagSecond);
                Spark.handler.sendEmptyMessage(11);
            } else {
                Spark.showMessage(0, decode("", ""));
                Spark.handler.sendEmptyMessage(12);
            }
        }
    }
}
