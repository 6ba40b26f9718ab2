/*
 * Exercises ChipAccessibilityHelper against a real Chip under Robolectric. setUp lays out a 200 ×
 * 40 chip with a visible close icon and two counting listeners. Each test then calls one helper
 * hook directly (hit test, visible ids, actions, node filling or focus) and checks the chip's
 * fields or the counters. Virtual view 0 is the chip body and 1 the close icon throughout. One
 * test instead installs the helper on a chip shown in an activity and reaches it only through the
 * chip's accessibility node provider, as a service would. JUnit makes a new instance per test, so
 * both counters start at zero each time.
 */
package chip;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Rect;
import android.view.View;
import android.view.accessibility.AccessibilityNodeInfo;
import android.view.accessibility.AccessibilityNodeProvider;

import androidx.core.view.accessibility.AccessibilityNodeInfoCompat;

import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipDrawable;

import java.util.ArrayList;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The helper's start is its caller handing it a chip: new ChipAccessibilityHelper(chip, chip). */
@RunWith(RobolectricTestRunner.class)
public class ChipAccessibilityHelperTest {
    private Chip chip;
    private ChipAccessibilityHelper helper;
    private int closeClicks;
    private int chipClicks;

    @Before
    public void setUp() {
        chip = new Chip(RuntimeEnvironment.getApplication());
        chip.setText("News");
        // Laying the chip out without a parent still gives it bounds, which the hit test and the
        // close icon node's bounds (160, 0, 200, 40) are measured against.
        chip.layout(0, 0, 200, 40);
        chip.chipDrawable = new ChipDrawable();
        chip.chipDrawable.setCloseIconVisible(true);
        // Both counters record only calls made through the helper, so a test sees exactly which
        // listener an action reached.
        chip.onCloseIconClickListener = v -> closeClicks++;
        chip.setOnClickListener(v -> chipClicks++);
        helper = new ChipAccessibilityHelper(chip, chip);
    }

    /**
     * A fresh platform node each time, so values set by one populate call cannot carry into the
     * next check.
     */
    private AccessibilityNodeInfoCompat node() {
        return AccessibilityNodeInfoCompat.wrap(AccessibilityNodeInfo.obtain());
    }

    /** The README's example: the chip installs the helper, then an accessibility service reads and clicks it. */
    @Test
    public void installedOnTheChip() {
        // setup() runs the activity through create, start and resume, so it has a window the chip
        // can be attached to.
        android.app.Activity activity = Robolectric.buildActivity(android.app.Activity.class).setup().get();
        chip = new Chip(activity);
        activity.setContentView(chip);                            // shown in the activity
        chip.setText("News");
        chip.chipDrawable = new ChipDrawable();
        chip.chipDrawable.setCloseIconVisible(true);               // a close icon
        chip.onCloseIconClickListener = v -> closeClicks++;       // its click listener
        chip.touchHelper = new ChipAccessibilityHelper(chip, chip);
        chip.touchHelperEnabled = true;
        // Setting the helper as the chip's delegate is what lets getAccessibilityNodeProvider
        // below answer from it.
        chip.setAccessibilityDelegate(chip.touchHelper);

        AccessibilityNodeProvider provider = chip.getAccessibilityNodeProvider();
        // View.NO_ID asks for the host node; its two children are the virtual views 0 and 1.
        assertEquals(2, provider.createAccessibilityNodeInfo(View.NO_ID).getChildCount());   // chip body, close icon
        assertEquals("Remove News", provider.createAccessibilityNodeInfo(1).getContentDescription().toString());
        assertTrue(provider.performAction(1, AccessibilityNodeInfo.ACTION_CLICK, null));      // accessibility off here
        assertEquals(1, closeClicks);
    }

    @Test
    public void hitTestFindsTheCloseIcon() {
        // The close icon takes the rightmost 40 px of the 200 px chip, so x = 180 falls in 160–200
        // and gives 1, while x = 20 falls on the body and gives 0.
        assertEquals(1, helper.getVirtualViewAt(180, 20));
        assertEquals(0, helper.getVirtualViewAt(20, 20));
        // With the icon hidden, the same point no longer hits it and falls back to the body.
        chip.chipDrawable.setCloseIconVisible(false);
        assertEquals(0, helper.getVirtualViewAt(180, 20));
    }

    @Test
    public void closeIconIsListedOnlyWithIconAndListener() {
        ArrayList<Integer> ids = new ArrayList<>();
        helper.getVisibleVirtualViews(ids);
        assertEquals(java.util.Arrays.asList(0, 1), ids);
        // Without a listener the icon is no longer listed, even though it is still visible.
        chip.onCloseIconClickListener = null;
        ids.clear();
        helper.getVisibleVirtualViews(ids);
        assertEquals(java.util.Collections.singletonList(0), ids);
    }

    @Test
    public void clickActions() {
        // 16 is the click action id, as in AccessibilityActionCompat.ACTION_CLICK; it is expected
        // to reach the chip's own OnClickListener, while 32 is expected to be refused on both
        // views.
        assertTrue(helper.onPerformActionForVirtualView(0, 16, null));
        assertEquals(1, chipClicks);
        assertFalse(helper.onPerformActionForVirtualView(1, 32, null));
        assertFalse(helper.onPerformActionForVirtualView(0, 32, null));
        // No action so far was a click on view 1, so the close listener was never called.
        assertEquals(0, closeClicks);
        chip.onCloseIconClickListener = null;
        // A click on the close icon is refused once its listener is gone.
        assertFalse(helper.onPerformActionForVirtualView(1, 16, null));
    }

    @Test
    public void hostNodeCarriesTextAndCheckable() {
        // The checkable field, not the text, is what the host node's checkable state is expected
        // to follow.
        chip.checkable = true;
        AccessibilityNodeInfoCompat node = node();
        helper.onPopulateNodeForHost(node);
        assertEquals("News", node.unwrap().getText().toString());
        assertTrue(node.unwrap().isCheckable());
        assertTrue(node.unwrap().isClickable());
        assertEquals(chip.getAccessibilityClassName(), node.unwrap().getClassName());
    }

    @Test
    public void closeIconNodeDescriptionBoundsAndAction() {
        AccessibilityNodeInfoCompat node = node();
        helper.onPopulateNodeForVirtualView(1, node);
        assertEquals("Remove News", node.unwrap().getContentDescription().toString());
        Rect bounds = new Rect();
        node.unwrap().getBoundsInParent(bounds);
        // The node's bounds match the hit-test area: the last 40 px of the 200 × 40 layout.
        assertEquals(new Rect(160, 0, 200, 40), bounds);
        assertTrue(node.unwrap().getActionList().contains(AccessibilityNodeInfo.AccessibilityAction.ACTION_CLICK));
        assertTrue(node.unwrap().isEnabled());

        // A close icon description set on the chip replaces the default wording of "Remove" plus
        // the chip text.
        chip.closeIconContentDescription = "Close news";
        node = node();
        helper.onPopulateNodeForVirtualView(1, node);
        assertEquals("Close news", node.unwrap().getContentDescription().toString());

        // With neither a custom description nor text, the default is the bare word, with no
        // trailing space.
        chip.closeIconContentDescription = null;
        chip.setText("");
        node = node();
        helper.onPopulateNodeForVirtualView(1, node);
        assertEquals("Remove", node.unwrap().getContentDescription().toString());

        node = node();
        // The body (view 0) is expected to get an empty description, not the close icon's.
        helper.onPopulateNodeForVirtualView(0, node);
        assertEquals("", node.unwrap().getContentDescription().toString());
    }

    @Test
    public void focusOnCloseIconIsKept() {
        // closeIconFocused follows focus changes on view 1 only: a loss reported for view 0 leaves
        // it set, and a loss on view 1 clears it.
        helper.onVirtualViewKeyboardFocusChanged(1, true);
        assertTrue(chip.closeIconFocused);
        helper.onVirtualViewKeyboardFocusChanged(0, false);
        assertTrue(chip.closeIconFocused);
        helper.onVirtualViewKeyboardFocusChanged(1, false);
        assertFalse(chip.closeIconFocused);
    }
}
