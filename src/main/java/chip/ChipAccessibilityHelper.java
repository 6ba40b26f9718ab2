package chip;

import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.accessibility.AccessibilityNodeInfo;

import com.beens.android.tv.R;
import com.google.android.material.chip.Chip;

import java.util.ArrayList;

// Virtual view 0 is the chip itself, virtual view 1 is its close icon.
public final class ChipAccessibilityHelper extends v0.b_2 {
    public final Chip chip;

    public ChipAccessibilityHelper(Chip chip, Chip chip2) {
        super(chip2);
        this.chip = chip;
    }

    @Override // v0.b_2
    public final int n(float x, float y) {
        Rect rect = Chip.x;
        return this.chip.d() && Chip.a(this.chip).contains(x, y) ? 1 : 0;
    }

    @Override // v0.b_2
    public final void o(ArrayList virtualViewIds) {
        boolean hasCloseIcon = false;
        virtualViewIds.add(0);
        Rect rect = Chip.x;
        if (this.chip.d()) {
            ChipDrawable drawable = this.chip.e;
            if (drawable != null && drawable.K) {
                hasCloseIcon = true;
            }
            if (!hasCloseIcon || this.chip.h == null) {
                return;
            }
            virtualViewIds.add(1);
        }
    }

    @Override // v0.b_2
    public final boolean s(int virtualViewId, int action, Bundle arguments) {
        boolean handled = false;
        if (action == 16) {
            if (virtualViewId == 0) {
                return this.chip.performClick();
            }
            if (virtualViewId == 1) {
                Chip chip = this.chip;
                chip.playSoundEffect(0);
                View.OnClickListener onClickListener = chip.h;
                if (onClickListener != null) {
                    onClickListener.onClick(chip);
                    handled = true;
                }
                if (chip.t) {
                    chip.s.x(1, 1);
                }
            }
        }
        return handled;
    }

    @Override // v0.b_2
    public final void t(o0.h_2 node) {
        Chip chip = this.chip;
        AccessibilityNodeInfo accessibilityNodeInfo = node.a;
        accessibilityNodeInfo.setCheckable(chip.e());
        accessibilityNodeInfo.setClickable(chip.isClickable());
        node.i(chip.getAccessibilityClassName());
        CharSequence text = chip.getText();
        if (Build.VERSION.SDK_INT >= 23) {
            node.o(text);
        } else {
            node.l(text);
        }
    }

    @Override // v0.b_2
    public final void u(int virtualViewId, o0.h_2 node) {
        AccessibilityNodeInfo accessibilityNodeInfo = node.a;
        CharSequence empty = "";
        if (virtualViewId != 1) {
            node.l("");
            accessibilityNodeInfo.setBoundsInParent(Chip.x);
            return;
        }
        Chip chip = this.chip;
        CharSequence closeIconContentDescription = chip.getCloseIconContentDescription();
        if (closeIconContentDescription != null) {
            node.l(closeIconContentDescription);
        } else {
            CharSequence text = chip.getText();
            node.l(chip.getContext()
                    .getString(R.string.mtrl_chip_close_icon_content_description,
                    !TextUtils.isEmpty(text) ? text : empty).trim());
        }
        accessibilityNodeInfo.setBoundsInParent(Chip.b(chip));
        node.b(o0.c_2.g);
        accessibilityNodeInfo.setEnabled(chip.isEnabled());
    }

    @Override // v0.b_2
    public final void v(int virtualViewId, boolean hasFocus) {
        if (virtualViewId == 1) {
            Chip chip = this.chip;
            chip.n = hasFocus;
            chip.refreshDrawableState();
        }
    }
}
