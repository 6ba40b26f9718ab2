// Stand-in for Glide's Downsampler (compiled name e3.q_2): f_2 = DECODE_FORMAT option (RGB_565 is honoured).
package e3;

import com.bumptech.glide.load.Option;

public final class q_2 {
    public static final Option<v2.a_2> f_2 = new Option<>("bitmap.DecodeFormat");

    private q_2() {
    }
}
