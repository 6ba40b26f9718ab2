package tv.livesettings;

import a9.Continuation;

import i9.Function2;

import org.bitspark.android.utils.AppUtils;

import t9.s_2;

import app.text.Strings;

import w8.Unit;

public final class SaveSettingsCoroutine extends c9.i_2 implements Function2 {
    public final LiveSettingsController controller;
    public final String text;

    public SaveSettingsCoroutine(LiveSettingsController controller, String text, Continuation continuation) {
        super(continuation);
        this.controller = controller;
        this.text = text;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new SaveSettingsCoroutine(this.controller, this.text, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        SaveSettingsCoroutine saveSettingsCoroutine = (SaveSettingsCoroutine) create((s_2) obj, (Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        saveSettingsCoroutine.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        n5.d.E(obj);
        String key = Strings.decode("", "");
        LiveSettingsController liveSettingsController = this.controller;
        AppUtils.putInt(liveSettingsController.activity.subtitleSettings.subtitlePosition, key);
        liveSettingsController.activity.subtitleSettings.positionLabel.h(this.text);
        return Unit.INSTANCE;
    }
}
