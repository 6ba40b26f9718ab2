// Stand-in for com.google.android.material.tabs.TabLayout: a horizontal strip (child 0, a LinearLayout) of focusable
// tab views; selectTab marks that tab's view selected.
package com.google.android.material.tabs;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

public class TabLayout extends HorizontalScrollView {
    final LinearLayout strip;
    final ArrayList<Tab> tabs = new ArrayList<>();
    Tab selected;

    public TabLayout(Context context) {
        this(context, null);
    }

    public TabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        strip = new LinearLayout(context);
        strip.setOrientation(LinearLayout.HORIZONTAL);
        addView(strip, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
    }

    public Tab newTab() {
        return new Tab(this);
    }

    public void addTab(Tab tab) {
        tabs.add(tab);
        strip.addView(tab.view);
        if (selected == null) {
            selectTab(tab, true);
        }
    }

    public Tab getTabAt(int index) {
        return index >= 0 && index < tabs.size() ? tabs.get(index) : null;
    }

    /**
     * updateIndicator is ignored and no tab-selected listener is called; Material's selectTab
     * moves the indicator and notifies its listeners.
     */
    public void selectTab(Tab tab, boolean updateIndicator) {
        selected = tab;
        for (Tab t : tabs) {
            t.view.setSelected(t == tab);
        }
    }

    /** Stand-in for TabLayout.Tab: a text shown in a focusable tab view. */
    public static class Tab {
        public final TabLayout parent;
        public final TextView view;

        Tab(TabLayout parent) {
            this.parent = parent;
            view = new TextView(parent.getContext());
            view.setFocusable(true);
            view.setGravity(android.view.Gravity.CENTER);
        }

        public Tab setText(CharSequence text) {
            view.setText(text);
            return this;
        }

        public View getView() {
            return view;
        }

    }
}
