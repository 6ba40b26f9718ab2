/*
 * Routes a row click by mode. Mode 5 goes to the episode adapter's clickListener, and modes 6 to 8
 * go to a BaseListAdapter's clickListener. adapter is typed Object, so the mode must match its
 * real class or the cast throws; unknown modes do nothing.
 */
package app.history;

import android.view.View;

/** Row click: 3 live channel, 4 live group → the adapter's GroupTabListener.onTagClick(view, position, FALSE). */
public final class ItemClickListener implements View.OnClickListener {
    public final Object adapter;
    public final int position;
    public final int mode;

    public ItemClickListener(Object adapter, int position, int mode) {
        this.adapter = adapter;
        this.position = position;
        this.mode = mode;
    }

    @Override
    public void onClick(View view) {
        switch (mode) {
            case 3:
                ((ChannelAdapter) adapter).presenter.onTagClick(view, position, Boolean.FALSE);
                break;
            case 4:
                ((GroupAdapter) adapter).focusCallback.onTagClick(view, position, Boolean.FALSE);
                break;
            // Episode and list clicks pass the position first and the view second, the reverse of
            // onTagClick.
            case 5:
                ((DetailEpisodeAdapter) adapter).clickListener.onItemClick(position, view);
                break;
            case 6:
            case 7:
            case 8:
                ((BaseListAdapter) adapter).clickListener.onItemClick(position, view);
                break;
            default:
                break;
        }
    }
}
