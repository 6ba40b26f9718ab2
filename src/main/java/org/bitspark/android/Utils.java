package org.bitspark.android;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

/** Stored credential coding. */
public final class Utils {

    /** Mode 0 decodes a stored credential (Base64 text); undecodable text is returned as it is. */
    public static String enc(int mode, String value) {
        if (mode == 0) {
            try {
                return new String(Base64.decode(value, Base64.DEFAULT), StandardCharsets.UTF_8);
            } catch (IllegalArgumentException e) {
                return value;
            }
        }
        return Base64.encodeToString(value.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
    }
}
