package tv.livesettings;

import i9.Function1;

/** Callback that takes the chosen source or subtitle row. */
public interface TabType extends Function1 {
}
