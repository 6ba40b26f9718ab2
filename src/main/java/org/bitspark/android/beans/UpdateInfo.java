/*
 * Parsed update-check response: result code, a url, a version and its info text.
 */
package org.bitspark.android.beans;

/** Update check answer. */
public class UpdateInfo {
    public int code;
    public String url;
    public String version;
    public String info;
}
