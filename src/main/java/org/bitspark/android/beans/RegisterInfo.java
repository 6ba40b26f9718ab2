/*
 * Parsed registration response: a result code and the user name returned.
 */
package org.bitspark.android.beans;

/** Device registration answer. */
public class RegisterInfo {
    public int code;
    public String user_name;
}
