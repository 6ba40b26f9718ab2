// Stand-in for Glide's DownsampleStrategy (compiled name e3.o_2); d = CENTER_OUTSIDE. The stand-in decodes at
// full size, so the strategy is only recorded.
package e3;

public final class o_2 {
    public static final o_2 d = new o_2("CENTER_OUTSIDE");
    public final String name;

    private o_2(String name) {
        this.name = name;
    }
}
