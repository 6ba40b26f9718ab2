/*
 * Returns the stored device UUID as text, or an empty string while none is stored; the context
 * argument is not read.
 */
package app.device;

import android.content.Context;

import org.bitspark.android.utils.DeviceUuid;

/** This device's stable id (the stored device UUID). */
public final class DeviceIds {

    public static String getDeviceId(Context context) {
        return DeviceUuid.uuid == null ? "" : DeviceUuid.uuid.toString();
    }
}
