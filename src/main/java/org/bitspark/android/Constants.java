/*
 * Stream kinds; Spark treats BSVOD and STATIC as on-demand and the rest as live.
 */
package org.bitspark.android;

public final class Constants {
    public enum VIDEO_TYPE {
        BSLIVE, BSPALYBACK, BSVOD, STATIC
    }
}
