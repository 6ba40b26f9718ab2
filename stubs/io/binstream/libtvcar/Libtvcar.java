// Stand-in for libtvcar (native streaming helper): nothing native runs here, release() has nothing to free.
package io.binstream.libtvcar;

public final class Libtvcar {
    private Libtvcar() {
    }

    public static void release() {
    }
}
