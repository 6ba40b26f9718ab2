/*
 * Mirrors the next program of the EPG onto the screen: on each change it reads spark.state.nextEpg
 * and shows that program's name and start–end time range in the next-program views, or calls
 * spark.showNoNextProgram() when no next program is set.
 */
package app.playback;

import androidx.lifecycle.Observer;

import org.bitspark.android.Spark;
import org.bitspark.android.beans.EpgBeans;
import org.bitspark.android.utils.AppUtils;

import app.text.Strings;

public final class EpgNextObserver implements Observer<EpgBeans.EpgBean> {
    public final Spark spark;

    public EpgNextObserver(Spark spark) {
        this.spark = spark;
    }

    @Override
    public void onChanged(EpgBeans.EpgBean epg) {
        // The delivered argument is not used; the next program comes from shared state, so this
        // observer can be attached to any EPG source that changes.
        EpgBeans.EpgBean next = (EpgBeans.EpgBean) spark.state.nextEpg.getValue();
        if (next != null) {
            // 更新下一个节目UI
            String nextTitle = next.getName();
            String nequals = Formatter.formatRange(AppUtils.formatTime(next.getTime()), Strings.decode("", "") + AppUtils.formatTime(next.getEndTime()));
            spark.nextProgramName.setText(nextTitle);
            spark.nextProgramTime.setText(nequals);
            return;
        }
        spark.showNoNextProgram();
    }
}
