/*
 * Coroutine body that saves the subtitle position already stored on the controller's activity,
 * then publishes the chosen label text. The body never suspends, so one call to invokeSuspend does
 * all the work.
 */
package tv.livesettings;

import kotlin.ResultKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlin.jvm.functions.Function2;

import org.bitspark.android.utils.AppUtils;

import kotlinx.coroutines.CoroutineScope;

import app.text.Strings;

import kotlin.Unit;

public final class SaveSettingsCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final LiveSettingsController controller;
    public final String text;

    public SaveSettingsCoroutine(LiveSettingsController controller, String text, Continuation continuation) {
        super(2, continuation);
        this.controller = controller;
        this.text = text;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        // Each start gets a fresh copy carrying the same controller and text, as suspend lambdas
        // require.
        return new SaveSettingsCoroutine(this.controller, this.text, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Builds a new instance for this scope and runs its body at once; the result is Unit.
        SaveSettingsCoroutine saveSettingsCoroutine = (SaveSettingsCoroutine) create((CoroutineScope) obj, (Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        saveSettingsCoroutine.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // Rethrows if the coroutine was resumed with a failure result.
        ResultKt.throwOnFailure(obj);
        String key = Strings.decode("", "");
        LiveSettingsController liveSettingsController = this.controller;
        // The position field is read when the body runs, not when the coroutine was built, so a
        // change made before it runs is the one saved.
        AppUtils.putInt(liveSettingsController.activity.subtitleSettings.subtitlePosition, key);
        liveSettingsController.activity.subtitleSettings.positionLabel.set(this.text);
        return Unit.INSTANCE;
    }
}
