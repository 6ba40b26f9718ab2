/*
 * The order matters: moving a constant changes which tab and page it stands for.
 */
package app.playback;

/** The main tabs; ordinal k is tab k and page k. */
public enum MainTab {
    menu, vod, history, user, apps, setting, home
}
