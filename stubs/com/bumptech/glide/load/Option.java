// Stand-in for Glide's Option: a named request option key, made with memory(key).
package com.bumptech.glide.load;

/**
 * Equal only by identity here; Glide's Option is equal by key.
 */
public final class Option<T> {
    public final String key;

    private Option(String key) {
        this.key = key;
    }

    public static <T> Option<T> memory(String key) {
        return new Option<>(key);
    }
}
