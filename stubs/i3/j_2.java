// Stand-in for Glide's GifOptions (compiled name i3.j_2): a = DECODE_FORMAT, b = DISABLE_ANIMATION (no GIFs are
// decoded by the stand-in; the options are only recorded).
package i3;

import com.bumptech.glide.load.Option;

public final class j_2 {
    public static final Option<v2.a_2> a = new Option<>("gif.DecodeFormat");
    public static final Option<Boolean> b = new Option<>("gif.DisableAnimation");

    private j_2() {
    }
}
