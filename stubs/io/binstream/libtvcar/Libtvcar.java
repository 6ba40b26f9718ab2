// Stand-in for libtvcar (native streaming helper): release() only counts the calls.
package io.binstream.libtvcar;

public final class Libtvcar {
    public static int released;

    private Libtvcar() {
    }

    public static void release() {
        released++;
    }
}
