/*
 * Opens a ChannelFragment detail in vod_detail_container when an item in an AppState fragment's
 * VOD list is clicked. Both modes take the same steps, but mode 0 shows the detail view before its
 * bounds check, so an out-of-range index still swaps the views without opening anything. Other
 * modes require a non-null vodAdapter and an in-range index before changing anything. A position
 * of -5 is the only value that leaves trackState.hintShown unchanged. Each open records the
 * channel with its group name in MenuUtils, then replaces the container in a back-stack
 * transaction, so Back returns to the previous content.
 */
package app.channel.ui;

import android.view.View;

import com.beens.android.tv.R;

import app.history.MenuCallback;

import org.bitspark.android.beans.ChannelBean;
import org.bitspark.android.utils.MenuUtils;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.BackStackRecord;

public final class VodItemClickListener implements MenuCallback {
    public final int mode;
    public final AppState fragment;
    public final int position;

    public VodItemClickListener(AppState appState, int positions, int modes) {
        this.mode = modes;
        this.fragment = appState;
        this.position = positions;
    }

    @Override
    public final void onItemClick(int index, View unused) {
        switch (this.mode) {
            case 0:

                    this.fragment.placeholderView.setVisibility(View.INVISIBLE);
                    this.fragment.detailView.setVisibility(View.VISIBLE);

                    if (this.position != -5) {
                        this.fragment.trackState.hintShown = true;
                    }

                    // An index past the end opens nothing, but the views have already been swapped
                    // above.
                    if (index < this.fragment.vodAdapter.items.size()) {
                        ChannelBean channel = (ChannelBean) this.fragment.vodAdapter.items.get(index);
                        MenuUtils.instance.recordChannel(channel, this.fragment.getGroupName(this.fragment.groupId));
                        AppState param = this.fragment;
                        // The detail fragment is built from the host fragment, its detail view,
                        // the shared DETAIL_TAG and the placeholder view.
                        ChannelFragment detail = MenuUtils.instance.createDetail(param, param.detailView, AppState.DETAIL_TAG, this.fragment.placeholderView);

                        FragmentManager manager = this.fragment.getChildFragmentManager();
                        // The returned class is discarded, so the only effect is a
                        // NullPointerException if there is no child fragment manager.
                        manager.getClass();
                        BackStackRecord transaction = new BackStackRecord(manager);
                        transaction.replace(R.id.vod_detail_container, detail);

                        // Adding the replace to the back stack lets Back pop the detail and
                        // restore the previous content of the container.
                        transaction.addToBackStack(null);
                        transaction.commit();

                    }

                    break;
            default:
                // index <= size - 1 is the same bound as index < size.
                if (this.fragment.vodAdapter != null && index <= this.fragment.vodAdapter.items.size() - 1) {

                    if (this.position != -5) {
                        this.fragment.trackState.hintShown = true;
                    }

                    ChannelBean bean = (ChannelBean) this.fragment.vodAdapter.items.get(index);
                    this.fragment.placeholderView.setVisibility(View.INVISIBLE);
                    this.fragment.detailView.setVisibility(View.VISIBLE);

                    MenuUtils.instance.recordChannel(bean, this.fragment.getGroupName(this.fragment.groupId));
                    AppState state = this.fragment;

                    ChannelFragment detail = MenuUtils.instance.createDetail(state, state.detailView, AppState.DETAIL_TAG, this.fragment.placeholderView);

                    FragmentManager manager = this.fragment.getChildFragmentManager();
                    manager.getClass();
                    BackStackRecord transaction = new BackStackRecord(manager);

                    transaction.replace(R.id.vod_detail_container, detail);
                    transaction.addToBackStack(null);
                    transaction.commit();
                }
                break;
        }
    }
}
