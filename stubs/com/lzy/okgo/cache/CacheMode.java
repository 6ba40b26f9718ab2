// Stand-in for OkGo CacheMode: the cache modes the program sends.
package com.lzy.okgo.cache;

public enum CacheMode {
    NO_CACHE,
    REQUEST_FAILED_READ_CACHE
}
