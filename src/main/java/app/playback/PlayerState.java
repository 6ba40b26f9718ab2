/*
 * Three states: the default one and the two kinds of home-page event target.
 */
package app.playback;

/** Kind of an event's target on the home page (group, tag) and the default state. */
public enum PlayerState {
    DEFAULT, GROUP, TAG
}
