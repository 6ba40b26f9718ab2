// Stand-in for Glide's DiskCacheStrategy (compiled name x2.k_2): a = ALL, b = NONE, c = DATA, d = RESOURCE,
// e = AUTOMATIC. The stand-in keeps no disk cache; the choice is only recorded on the request.
package x2;

public final class k_2 {
    public static final k_2 a = new k_2("ALL");
    public static final k_2 b = new k_2("NONE");
    public static final k_2 c = new k_2("DATA");
    public static final k_2 d = new k_2("RESOURCE");
    public static final k_2 e = new k_2("AUTOMATIC");
    public final String name;

    private k_2(String name) {
        this.name = name;
    }
}
