/*
 * RecyclerView adapter for app entries. onCreateViewHolder inflates the app_item layout and caches
 * its icon and name views in an AppViewHolder. onBindViewHolder logs the bound position along with
 * the selected and focus positions kept by BaseSelectAdapter, then marks the row selected when it
 * is the selected one.
 */
package app.history;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.beens.android.tv.R;
import com.tencent.mars.xlog.Log;

import org.bitspark.android.utils.AppUtils;

import app.view.ViewInflater;
import app.playback.ContentType;
import app.text.Strings;

public final class AppListAdapter extends BaseSelectAdapter {
    public static final String TAG2 = Strings.get("", "");
    public Context context3;

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public final int getItemCount() {
        return 0;
    }

    public AppListAdapter(Context context, ContentType contentType) {
        super(context, contentType);
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Looking the child views up once here lets later binds reuse them from the holder instead
        // of searching the layout again.
        View inflate = ViewInflater.inflate(viewGroup, R.layout.app_item, viewGroup, false);
        AppViewHolder holder = new AppViewHolder(inflate);
        holder.iconView = (ImageView) inflate.findViewById(R.id.app_icon);
        holder.nameView = (TextView) inflate.findViewById(R.id.app_name);
        return holder;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        RecyclerView.ViewHolder holder = (AppViewHolder) viewHolder;
        String message = Strings.get("", "") + i + Strings.get("", "") + this.selectedPosition + Strings.get("", "") + this.focusPosition;
        boolean debug = AppUtils.DEBUG;
        Log.i(TAG2, message);
        // Only the row whose position equals selectedPosition is selected; with selectedPosition
        // 2, rows 0, 1 and 3 get false.
        boolean z = i == this.selectedPosition;
        if (z) {
            int focus = this.focusPosition;
        }
        holder.itemView.setSelected(z);
        throw null;
    }
}
