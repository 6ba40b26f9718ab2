// Stand-in for com.google.android.material.chip.ChipDrawable: only whether the close icon is visible.
package com.google.android.material.chip;

public class ChipDrawable {
    private boolean closeIconVisible;

    public boolean isCloseIconVisible() {
        return closeIconVisible;
    }

    public void setCloseIconVisible(boolean closeIconVisible) {
        this.closeIconVisible = closeIconVisible;
    }
}
