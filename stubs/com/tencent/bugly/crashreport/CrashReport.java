// Stand-in for Tencent Bugly CrashReport: keeps the user id it is given (no crash upload here).
package com.tencent.bugly.crashreport;

import android.content.Context;

public final class CrashReport {
    public static volatile String userId;

    private CrashReport() {
    }

    public static void setUserId(Context context, String id) {
        userId = id;
    }
}
