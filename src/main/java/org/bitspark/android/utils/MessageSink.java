/*
 * Callback pair that receives the message text of a request's success or of its failure.
 */
package org.bitspark.android.utils;

/** Receives the outcome of a plain request. */
public interface MessageSink {
    void onSuccess(String message);

    void onFailure(String message);
}
