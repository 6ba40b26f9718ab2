/*
 * Turns stored Base64 credential text back into a UTF-8 string, and returns the input as it is
 * when it is not valid Base64.
 */
package org.bitspark.android;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

/** Stored credential coding. */
public final class Utils {

    /** Mode 0 (the only one called) decodes a stored credential (Base64 text); undecodable text comes back as it is. */
    public static String enc(int mode, String value) {
        try {
            return new String(Base64.decode(value, Base64.DEFAULT), StandardCharsets.UTF_8);
        } catch (IllegalArgumentException e) {
            return value;
        }
    }
}
