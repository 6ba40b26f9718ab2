package com.youth.banner.adapter;

import android.view.View;

import kotlin.jvm.functions.Function1;

/** Click listener of the program's own (mode 1: hands the clicked row's item to a callback, if one is set). */
public final class a_2 implements View.OnClickListener {
    public final Object function;
    public final int mode;
    public final Object item;

    public a_2(Object function, int mode, Object item) {
        this.function = function;
        this.mode = mode;
        this.item = item;
    }

    @Override
    public final void onClick(View view) {
        switch (this.mode) {
            case 1:
                if (this.function != null) {
                    ((Function1) this.function).invoke(this.item);
                }
                return;
            default:
                return;
        }
    }
}
