/*
 * Refreshes the current-program panel whenever the observed EPG changes, reading both
 * spark.state.currentEpg and spark.state.nextEpg rather than the delivered argument. With a
 * current program it fills in the name and time range, sizes the progress bar to the program's
 * duration and replaces any running ProgressTask with a new one posted on AppState.uiHandler. The
 * next-program views are filled in only in that branch. Without a current program, only
 * spark.showNoProgram() is called and the next-program views are left as they are.
 */
package app.playback;

import androidx.lifecycle.Observer;

import org.bitspark.android.Spark;
import org.bitspark.android.beans.EpgBeans;
import org.bitspark.android.utils.AppUtils;

import app.channel.ui.AppState;
import app.text.Strings;
import tasks.ProgressTask;

public final class EpgProgressObserver implements Observer<EpgBeans.EpgBean> {
    public final Spark spark;

    public EpgProgressObserver(Spark spark) {
        this.spark = spark;
    }

    @Override
    public void onChanged(EpgBeans.EpgBean epg) {
        EpgBeans.EpgBean current = (EpgBeans.EpgBean) spark.state.currentEpg.getValue();
        EpgBeans.EpgBean next = (EpgBeans.EpgBean) spark.state.nextEpg.getValue();

        if (current != null) {
            // Build current event text
            String epgText = current.getName();
            // Format time
            String dates = Formatter.formatRange(
                    AppUtils.formatTime(current.getTime()),
                    Strings.decode("", "") + AppUtils.formatTime(current.getEndTime())
            );

            spark.currentProgramName.setText(epgText);
            spark.currentProgramTime.setText(dates);

            // The bar's maximum is the program length and its position is the time elapsed since
            // the program's start; for example, start 1000 and end 61000 give a maximum of 60000.
            long totalDuration = current.getEndTime() - current.getTime();
            spark.programProgress.setMax((int) (totalDuration));
            spark.programProgress.setProgress((int) AppUtils.elapsed(current.getTime()));

            // Create new progress update task
            Long timestamp = current.getTime();
            // Cancel previous task
            if (spark.progressTask != null) {
                // The earlier task is removed from the handler before the field is overwritten, so
                // it does not stay queued alongside the new one.
                AppState.uiHandler.removeCallbacks(spark.progressTask);
            }
            // The new task is built from the current program's start time, so it stays tied to the
            // program that was shown when this change arrived.
            spark.progressTask = new ProgressTask(spark, 15, timestamp);
            // Start new task
            AppState.uiHandler.post(spark.progressTask);

            // Update next EPG info
            if (next != null) {
                String nextTitle = next.getName();

                String nequals = Formatter.formatRange(
                        AppUtils.formatTime(next.getTime()),
                        Strings.decode("", "") + AppUtils.formatTime(next.getEndTime())
                );
                spark.nextProgramName.setText(nextTitle);
                spark.nextProgramTime.setText(nequals);
            } else {
                spark.showNoNextProgram();
            }
        } else {
            spark.showNoProgram();
        }
    }
}
