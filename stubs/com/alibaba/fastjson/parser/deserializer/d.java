// Stand-in for a compiled helper that the build placed under this name (not part of the real fastjson jar):
// m(list) gives the first Locale of a LocaleList.
package com.alibaba.fastjson.parser.deserializer;

import android.os.LocaleList;

import java.util.Locale;

public final class d {
    private d() {
    }

    public static Locale m(LocaleList list) {
        return list.get(0);
    }
}
