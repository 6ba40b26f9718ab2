// Stand-in for androidx.leanback.widget.VerticalGridView: a vertical one-column BaseGridView.
package androidx.leanback.widget;

import android.content.Context;
import android.util.AttributeSet;

public class VerticalGridView extends BaseGridView {
    public VerticalGridView(Context context) {
        this(context, null);
    }

    /**
     * Reads no column count or column width from attrs, unlike the library.
     */
    public VerticalGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
