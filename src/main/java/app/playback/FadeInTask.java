/*
 * Sets the Spark mask view's alpha to the value given at construction and makes the view visible.
 * It then logs the alpha and whether the view is now shown.
 */
package app.playback;

import android.view.View;

import com.tencent.mars.xlog.Log;

import org.bitspark.android.Spark;
import app.text.Strings;

public final class FadeInTask implements Runnable {
    public final Spark spark;
    public final float alpha;

    public FadeInTask(Spark paramSpark, float alpha) {
        this.spark = paramSpark;
        this.alpha = alpha;
    }

    public void run() {
        View v = spark.maskView;
        v.setAlpha(alpha);
        v.setVisibility(View.VISIBLE);
        Log.i(Strings.resolve("", ""),
                Strings.resolve("", "") + alpha + Strings.resolve("", "") + spark.maskView.isShown());
    }
}
