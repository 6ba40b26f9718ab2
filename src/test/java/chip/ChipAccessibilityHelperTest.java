package chip;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Rect;
import android.view.View;
import android.view.accessibility.AccessibilityNodeInfo;
import android.view.accessibility.AccessibilityNodeProvider;

import com.google.android.material.chip.Chip;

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
        chip.layout(0, 0, 200, 40);
        chip.e = new ChipDrawable();
        chip.e.K = true;
        chip.h = v -> closeClicks++;
        chip.setOnClickListener(v -> chipClicks++);
        helper = new ChipAccessibilityHelper(chip, chip);
    }

    private o0.h_2 node() {
        return new o0.h_2(AccessibilityNodeInfo.obtain());
    }

    /** The README's example: the chip installs the helper, then an accessibility service reads and clicks it. */
    @Test
    public void installedOnTheChip() {
        android.app.Activity activity = Robolectric.buildActivity(android.app.Activity.class).setup().get();
        chip = new Chip(activity);
        activity.setContentView(chip);                            // shown in the activity
        chip.setText("News");
        chip.e = new ChipDrawable();
        chip.e.K = true;                                          // a close icon
        chip.h = v -> closeClicks++;                              // its click listener
        chip.s = new ChipAccessibilityHelper(chip, chip);
        chip.t = true;
        chip.setAccessibilityDelegate(chip.s);

        AccessibilityNodeProvider provider = chip.getAccessibilityNodeProvider();
        assertEquals(2, provider.createAccessibilityNodeInfo(View.NO_ID).getChildCount());   // chip body, close icon
        assertEquals("Remove News", provider.createAccessibilityNodeInfo(1).getContentDescription().toString());
        assertTrue(provider.performAction(1, AccessibilityNodeInfo.ACTION_CLICK, null));      // accessibility off here
        assertEquals(1, closeClicks);
    }

    @Test
    public void hitTestFindsTheCloseIcon() {
        assertEquals(1, helper.n(180, 20));
        assertEquals(0, helper.n(20, 20));
        chip.e.K = false;
        assertEquals(0, helper.n(180, 20));
    }

    @Test
    public void closeIconIsListedOnlyWithIconAndListener() {
        ArrayList<Integer> ids = new ArrayList<>();
        helper.o(ids);
        assertEquals(java.util.Arrays.asList(0, 1), ids);
        chip.h = null;
        ids.clear();
        helper.o(ids);
        assertEquals(java.util.Collections.singletonList(0), ids);
    }

    @Test
    public void clickActions() {
        assertTrue(helper.s(0, 16, null));
        assertEquals(1, chipClicks);
        assertFalse(helper.s(1, 32, null));
        assertFalse(helper.s(0, 32, null));
        assertEquals(0, closeClicks);
        chip.h = null;
        assertFalse(helper.s(1, 16, null));
    }

    @Test
    public void hostNodeCarriesTextAndCheckable() {
        chip.checkable = true;
        o0.h_2 node = node();
        helper.t(node);
        assertEquals("News", node.a.getText().toString());
        assertTrue(node.a.isCheckable());
        assertTrue(node.a.isClickable());
        assertEquals(chip.getAccessibilityClassName(), node.a.getClassName());
    }

    @Test
    public void closeIconNodeDescriptionBoundsAndAction() {
        o0.h_2 node = node();
        helper.u(1, node);
        assertEquals("Remove News", node.a.getContentDescription().toString());
        Rect bounds = new Rect();
        node.a.getBoundsInParent(bounds);
        assertEquals(new Rect(160, 0, 200, 40), bounds);
        assertTrue(node.a.getActionList().contains(AccessibilityNodeInfo.AccessibilityAction.ACTION_CLICK));
        assertTrue(node.a.isEnabled());

        chip.closeIconContentDescription = "Close news";
        node = node();
        helper.u(1, node);
        assertEquals("Close news", node.a.getContentDescription().toString());

        chip.closeIconContentDescription = null;
        chip.setText("");
        node = node();
        helper.u(1, node);
        assertEquals("Remove", node.a.getContentDescription().toString());

        node = node();
        helper.u(0, node);
        assertEquals("", node.a.getContentDescription().toString());
    }

    @Test
    public void focusOnCloseIconIsKept() {
        helper.v(1, true);
        assertTrue(chip.n);
        helper.v(0, false);
        assertTrue(chip.n);
        helper.v(1, false);
        assertFalse(chip.n);
    }
}
