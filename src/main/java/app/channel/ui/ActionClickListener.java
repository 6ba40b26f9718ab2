/*
 * Click handler for ChannelFragment whose action value picks the result: 0 refreshes trackState,
 * and any other value shows the no_source toast.
 */
package app.channel.ui;

import android.view.View;

import com.beens.android.tv.R;

import widget.ToastMaker;

public final class ActionClickListener implements View.OnClickListener {
    public final int action;
    public final ChannelFragment fragment;

    public ActionClickListener(ChannelFragment fragment, int i) {
        this.action = i;
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        // Only action 0 has its own case; every other value, negatives included, lands in default.
        switch (this.action) {
            case 0:
                this.fragment.trackState.refresh();
                return;
            default:
                ToastMaker.make(this.fragment.getContext(), 0, this.fragment.getResources().getString(R.string.no_source)).show();
                return;
        }
    }
}
