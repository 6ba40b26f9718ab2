/*
 * The header choices for HeaderInterceptor; DEFAULT is its starting mode.
 */
package org.bitspark.android.utils;

/** Which headers HeaderInterceptor adds. */
public enum HeaderMode {
    DEFAULT
}
