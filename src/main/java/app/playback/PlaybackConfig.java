/*
 * Holds shared playback constants that are set up when the class is first used: string tags,
 * negative result codes, a two-value toggle array and a map of subtitle labels. Every text value
 * comes from Strings.get, except the first subtitle label, which is the localized Subtitle_Off
 * resource. Static blocks and field initializers run once, in source order. So the lookups in the
 * first block come before tagFirst, and the map is filled last. The class is abstract and declares
 * only static members, so it is used through its name.
 */
package app.playback;

import com.beens.android.tv.R;

import java.util.HashMap;

import org.bitspark.android.SpkApplication;
import app.text.Strings;

public abstract class PlaybackConfig {
    // Lookups whose results are not kept
    static {
        // Java runs static initializers in source order, so all these calls finish before any tag
        // field is assigned.
        Strings.get("", "");
        Strings.get("", "");
        Strings.get("", "");
        Strings.get("", "");
        Strings.get("", "");
        Strings.get("", "");
        Strings.get("", "");
        Strings.get("", "");
        Strings.get("", "");
        Strings.get("", "");
        Strings.get("", "");
        Strings.get("", "");
        Strings.get("", "");
        Strings.get("", "");
        Strings.get("", "");
        Strings.get("", "");
        Strings.get("", "");
        Strings.get("", "");
        Strings.get("", "");
        Strings.get("", "");
        Strings.get("", "");
    }

    /**
     * These three tags are set after the first block and before the single lookup below.
     */
    public static final String tagFirst = Strings.get("", ""), tagSecond = Strings.get("", ""), tagThird = Strings.get("", "");

    static {
        Strings.get("", "");
    }

    public static final String tagFourth = Strings.get("", ""), tagFifth = Strings.get("", ""), tagSixth = Strings.get("", ""), tagSeventh = Strings.get("", "");
    /**
     * Codes run from -1 to -6. Only code_notfound is final; the others are plain statics that
     * other code can reassign at run time.
     */
    public static int code_none = -1, code_error = -2, code_retry = -3;
    public static final int code_notfound = -4;
    public static int code_timeout = -5, code_cancel = -6;
    /**
     * Holds the two boxed Integer values 0 and 1, in that order.
     */
    public static final Integer[] toggle_options = {0, 1};
    /**
     * A raw HashMap, so keys and values are not type checked. It is not final, so the reference
     * itself can be replaced after the block below fills it.
     */
    public static HashMap subtitleLabels;

    static {
        // The field points at the map before any entry is added.
        HashMap map = subtitleLabels = new HashMap<>();
        // SpkApplication.instance must already be set when this class loads; if it is null, class
        // initialization fails with a NullPointerException. This is the only label read from
        // resources, so it follows the device locale.
        map.put(Strings.get("", ""), SpkApplication.instance.getApplicationContext().getString(R.string.Subtitle_Off));
        // If two lookups return equal keys, the later put replaces the earlier value, so the map
        // can end up with fewer entries than there are put calls.
        map.put(Strings.get("", ""), Strings.get("", ""));
        map.put(Strings.get("", ""), Strings.get("", ""));
        map.put(Strings.get("", ""), Strings.get("", ""));
        map.put(Strings.get("", ""), Strings.get("", ""));
        map.put(Strings.get("", ""), Strings.get("", ""));
        map.put(Strings.get("", ""), Strings.get("", ""));
        map.put(Strings.get("", ""), Strings.get("", ""));
        map.put(Strings.get("", ""), Strings.get("", ""));
        map.put(Strings.get("", ""), Strings.get("", ""));
        map.put(Strings.get("", ""), Strings.get("", ""));
        map.put(Strings.get("", ""), Strings.get("", ""));
        map.put(Strings.get("", ""), Strings.get("", ""));
        map.put(Strings.get("", ""), Strings.get("", ""));
        map.put(Strings.get("", ""), Strings.get("", ""));
        map.put(Strings.get("", ""), Strings.get("", ""));
        map.put(Strings.get("", ""), Strings.get("", ""));
        map.put(Strings.get("", ""), Strings.get("", ""));
        map.put(Strings.get("", ""), Strings.get("", ""));
        map.put(Strings.get("", ""), Strings.get("", ""));
        map.put(Strings.get("", ""), Strings.get("", ""));
        map.put(Strings.get("", ""), Strings.get("", ""));
        map.put(Strings.get("", ""), Strings.get("", ""));
        map.put(Strings.get("", ""), Strings.get("", ""));
        map.put(Strings.get("", ""), Strings.get("", ""));
        map.put(Strings.get("", ""), Strings.get("", ""));
        map.put(Strings.get("", ""), Strings.get("", ""));
        map.put(Strings.get("", ""), Strings.get("", ""));
        map.put(Strings.get("", ""), Strings.get("", ""));
        map.put(Strings.get("", ""), Strings.get("", ""));
        map.put(Strings.get("", ""), Strings.get("", ""));
        map.put(Strings.get("", ""), Strings.get("", ""));
        map.put(Strings.get("", ""), Strings.get("", ""));
        map.put(Strings.get("", ""), Strings.get("", ""));
        map.put(Strings.get("", ""), Strings.get("", ""));
        map.put(Strings.get("", ""), Strings.get("", ""));
        map.put(Strings.get("", ""), Strings.get("", ""));
        map.put(Strings.get("", ""), Strings.get("", ""));
        map.put(Strings.get("", ""), Strings.get("", ""));
        map.put(Strings.get("", ""), Strings.get("", ""));
        map.put(Strings.get("", ""), Strings.get("", ""));
        map.put(Strings.get("", ""), Strings.get("", ""));
        map.put(Strings.get("", ""), Strings.get("", ""));
        map.put(Strings.get("", ""), Strings.get("", ""));
        map.put(Strings.get("", ""), Strings.get("", ""));
        map.put(Strings.get("", ""), Strings.get("", ""));
        map.put(Strings.get("", ""), Strings.get("", ""));
        map.put(Strings.get("", ""), Strings.get("", ""));
        map.put(Strings.get("", ""), Strings.get("", ""));
        map.put(Strings.get("", ""), Strings.get("", ""));
        map.put(Strings.get("", ""), Strings.get("", ""));
        map.put(Strings.get("", ""), Strings.get("", ""));
        map.put(Strings.get("", ""), Strings.get("", ""));
        map.put(Strings.get("", ""), Strings.get("", ""));
        map.put(Strings.get("", ""), Strings.get("", ""));
        map.put(Strings.get("", ""), Strings.get("", ""));
        map.put(Strings.get("", ""), Strings.get("", ""));
    }
}
