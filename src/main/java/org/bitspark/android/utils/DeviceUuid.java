/*
 * Holds the device id in a volatile field, so a value set on one thread is seen by the others.
 */
package org.bitspark.android.utils;

import java.util.UUID;

/** This device's stable id, filled by AppEnvironment from the stored value. */
public final class DeviceUuid {
    public static volatile UUID uuid;
}
