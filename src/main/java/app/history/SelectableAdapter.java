/*
 * Base for list adapters that keep a selected row and move it with the up and down keys on the
 * attached RecyclerView. selectedPosition is the row drawn as selected, and pendingPosition holds
 * the last requested target, which HistoryAdapter uses to decide whether to draw the focus style.
 * Everything is wired up on attach: item change animations are shortened and key, click,
 * long-click and focus listeners are installed on the RecyclerView itself.
 */
package app.history;

import android.view.KeyEvent;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tencent.mars.xlog.Log;

import org.bitspark.android.Constants.VIDEO_TYPE;

import app.text.Strings;

public abstract class SelectableAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public static final String logTag = Strings.decode("", "");
    public static int instanceCount = 0;

    public RecyclerView recyclerView;
    public int selectedPosition = 0;
    public int pendingPosition = -1;
    public final VIDEO_TYPE videoType;

    public SelectableAdapter(VIDEO_TYPE videoType) {
        this.videoType = videoType;
        instanceCount = 0;
    }

    @Override
    public final void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        this.recyclerView = recyclerView;
        // animation duration 0
        this.recyclerView.getItemAnimator().setChangeDuration(0);
        recyclerView.setOnKeyListener((v, keyCode, event) -> {
            // Key-up events are not consumed, so a press moves the selection on its down event
            // (and on repeats) only.
            if (event.getAction() == KeyEvent.ACTION_UP) {
                return false;
            }

            switch (keyCode) {
                // Down and START move forward one row, up and SELECT move back one; any other key
                // is left unconsumed.
                case KeyEvent.KEYCODE_DPAD_DOWN:
                case KeyEvent.KEYCODE_BUTTON_START:
                    return moveSelection(SelectableAdapter.this, 1);
                case KeyEvent.KEYCODE_DPAD_UP:
                case KeyEvent.KEYCODE_BUTTON_SELECT:
                    return moveSelection(SelectableAdapter.this, -1);
                default:
                    return false;
            }
        });
        recyclerView.setOnLongClickListener(new LongClickListener(this, 1));
        recyclerView.setOnClickListener(new SelectionClickListener(11, this));
        recyclerView.setOnFocusChangeListener((v, hasFocus) -> {
            // Only BSLIVE lists react to gaining focus, by scrolling the selected row to the top
            // with offset 0.
            if (hasFocus && videoType == VIDEO_TYPE.BSLIVE) {
                LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView
                        .getLayoutManager();
                layoutManager.scrollToPositionWithOffset(selectedPosition, 0);
            }
        });
    }

    // 방향(Direction)을 인수로 받아 선택을 옮기고, 키 이벤트를 소비했으면 true 를 리턴한다.
    public static boolean moveSelection(SelectableAdapter adapter, int direction) {
        // pendingPosition is set before the bounds check, so it keeps an out-of-range target even
        // when the move is refused.
        adapter.pendingPosition = adapter.selectedPosition + direction;
        Log.i(logTag, Strings.decode("", "") + adapter.selectedPosition + Strings.decode("", "") + adapter.pendingPosition);
        // Moving above row 0 redraws the current row and leaves the key unconsumed; with
        // selectedPosition 0 and direction -1, pendingPosition becomes -1, which makes
        // HistoryAdapter draw that row without the focus style.
        if (adapter.pendingPosition < 0) {
            adapter.notifyItemChanged(adapter.selectedPosition);
        } else if (adapter.pendingPosition >= 0 && adapter.pendingPosition < adapter.getItemCount()) {
            adapter.notifyItemChanged(adapter.selectedPosition);
            // The old row is redrawn, then the assignment inside the call moves the selection and
            // redraws the new row, and the list scrolls to keep it visible.
            adapter.notifyItemChanged(adapter.selectedPosition = adapter.pendingPosition);
            adapter.recyclerView.scrollToPosition(adapter.selectedPosition);
            return true;
        } else if (adapter.pendingPosition >= adapter.getItemCount()) {
            // Past the last row the key is consumed without any change, so it cannot move focus
            // out of the bottom of the list.
            return true;
        }
        // Reached only from the pendingPosition < 0 branch.
        return false;
    }
}
