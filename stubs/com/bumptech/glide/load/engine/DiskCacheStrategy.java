// Stand-in for Glide's DiskCacheStrategy (ALL, NONE, DATA, RESOURCE, AUTOMATIC). The stand-in keeps no disk cache;
// the choice is only recorded on the request.
package com.bumptech.glide.load.engine;

public final class DiskCacheStrategy {
    public static final DiskCacheStrategy ALL = new DiskCacheStrategy("ALL");
    public static final DiskCacheStrategy NONE = new DiskCacheStrategy("NONE");
    public static final DiskCacheStrategy DATA = new DiskCacheStrategy("DATA");
    public static final DiskCacheStrategy RESOURCE = new DiskCacheStrategy("RESOURCE");
    public static final DiskCacheStrategy AUTOMATIC = new DiskCacheStrategy("AUTOMATIC");
    public final String name;

    private DiskCacheStrategy(String name) {
        this.name = name;
    }
}
