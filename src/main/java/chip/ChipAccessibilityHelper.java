/*
 * Exposes a Chip to accessibility services as up to two virtual views, so the close icon can be
 * found, read and clicked separately from the chip body. Touch lookup, the visible-view list, node
 * filling and click handling all follow one rule: the close icon counts only when the chip has
 * one, and for the visible list also only when it is drawn and has a click listener.
 */
package chip;

import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.accessibility.AccessibilityNodeInfo;

import androidx.core.view.accessibility.AccessibilityNodeInfoCompat;
import androidx.customview.widget.ExploreByTouchHelper;

import com.beens.android.tv.R;
import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipDrawable;

import java.util.ArrayList;

// Virtual view 0 is the chip itself, virtual view 1 is its close icon.
public final class ChipAccessibilityHelper extends ExploreByTouchHelper {
    public final Chip chip;

    /**
     * chip is the widget whose state is read, and chip2 is passed to the superclass as the host
     * view.
     */
    public ChipAccessibilityHelper(Chip chip, Chip chip2) {
        super(chip2);
        this.chip = chip;
    }

    @Override // ExploreByTouchHelper
    public final int getVirtualViewAt(float x, float y) {
        // A point inside the close icon's touch bounds maps to 1; every other point, including any
        // point on a chip without a close icon, maps to the chip body.
        return this.chip.hasCloseIcon() && this.chip.getCloseIconTouchBounds().contains(x, y) ? 1 : 0;
    }

    @Override // ExploreByTouchHelper
    public final void getVisibleVirtualViews(ArrayList virtualViewIds) {
        boolean hasCloseIcon = false;
        // The chip body is always listed, and the close icon is added only when it is visible and
        // has a click listener.
        virtualViewIds.add(0);
        if (this.chip.hasCloseIcon()) {
            ChipDrawable drawable = this.chip.chipDrawable;
            if (drawable != null && drawable.isCloseIconVisible()) {
                hasCloseIcon = true;
            }
            if (!hasCloseIcon || this.chip.onCloseIconClickListener == null) {
                return;
            }
            virtualViewIds.add(1);
        }
    }

    @Override // ExploreByTouchHelper
    public final boolean onPerformActionForVirtualView(int virtualViewId, int action, Bundle arguments) {
        boolean handled = false;
        // 16 is AccessibilityNodeInfo.ACTION_CLICK, and any other action returns false.
        if (action == 16) {
            if (virtualViewId == 0) {
                return this.chip.performClick();
            }
            if (virtualViewId == 1) {
                Chip chip = this.chip;
                // Sound effect 0 is the standard click sound. The result is true only if a close
                // listener ran, and when the touch helper is on, a click event (type 1) is then
                // sent for virtual view 1.
                chip.playSoundEffect(0);
                View.OnClickListener onClickListener = chip.onCloseIconClickListener;
                if (onClickListener != null) {
                    onClickListener.onClick(chip);
                    handled = true;
                }
                if (chip.touchHelperEnabled) {
                    chip.touchHelper.sendEventForVirtualView(1, 1);
                }
            }
        }
        return handled;
    }

    @Override // ExploreByTouchHelper
    public final void onPopulateNodeForHost(AccessibilityNodeInfoCompat node) {
        Chip chip = this.chip;
        AccessibilityNodeInfo accessibilityNodeInfo = node.unwrap();
        accessibilityNodeInfo.setCheckable(chip.isCheckable());
        accessibilityNodeInfo.setClickable(chip.isClickable());
        node.setClassName(chip.getAccessibilityClassName());
        CharSequence text = chip.getText();
        // Before API 23 the chip text goes into the content description instead of the node text.
        if (Build.VERSION.SDK_INT >= 23) {
            node.setText(text);
        } else {
            node.setContentDescription(text);
        }
    }

    @Override // ExploreByTouchHelper
    public final void onPopulateNodeForVirtualView(int virtualViewId, AccessibilityNodeInfoCompat node) {
        AccessibilityNodeInfo accessibilityNodeInfo = node.unwrap();
        CharSequence empty = "";
        if (virtualViewId != 1) {
            // ExploreByTouchHelper requires bounds on every virtual node, so any view other than
            // the close icon gets empty bounds and an empty description.
            node.setContentDescription("");
            accessibilityNodeInfo.setBoundsInParent(Chip.EMPTY_BOUNDS);
            return;
        }
        Chip chip = this.chip;
        CharSequence closeIconContentDescription = chip.getCloseIconContentDescription();
        if (closeIconContentDescription != null) {
            node.setContentDescription(closeIconContentDescription);
        } else {
            CharSequence text = chip.getText();
            // Without an explicit description, a formatted string containing the chip text is
            // used, and it is trimmed so whitespace left around an empty chip text is removed.
            node.setContentDescription(chip.getContext()
                    .getString(R.string.mtrl_chip_close_icon_content_description,
                    !TextUtils.isEmpty(text) ? text : empty).trim());
        }
        accessibilityNodeInfo.setBoundsInParent(chip.getCloseIconTouchBoundsInt());
        node.addAction(AccessibilityNodeInfoCompat.AccessibilityActionCompat.ACTION_CLICK);
        accessibilityNodeInfo.setEnabled(chip.isEnabled());
    }

    @Override // ExploreByTouchHelper
    public final void onVirtualViewKeyboardFocusChanged(int virtualViewId, boolean hasFocus) {
        if (virtualViewId == 1) {
            Chip chip = this.chip;
            // Storing the flag and then refreshing the drawable state lets the close icon be drawn
            // in its focused or unfocused state.
            chip.closeIconFocused = hasFocus;
            chip.refreshDrawableState();
        }
    }
}
