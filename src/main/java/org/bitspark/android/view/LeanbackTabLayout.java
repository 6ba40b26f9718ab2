/*
 * A TabLayout that only passes the two view constructors on to its superclass, so it can be built
 * in code or inflated from a layout; it adds no behaviour of its own.
 */
package org.bitspark.android.view;

import android.content.Context;
import android.util.AttributeSet;

import com.google.android.material.tabs.TabLayout;

/** The season tabs of the VOD detail page (child 0 is the strip of tab views). */
public class LeanbackTabLayout extends TabLayout {
    public LeanbackTabLayout(Context context) {
        super(context);
    }

    public LeanbackTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
