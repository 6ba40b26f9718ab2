package tv.livesettings;

import kotlin.jvm.functions.Function1;

/** Callback that takes the chosen source or subtitle row. */
public interface TabType extends Function1 {
}
