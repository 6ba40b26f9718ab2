/*
 * Renaming a constant changes the name it matches, since the names are the VodMenu names.
 */
package app.playback;

/** The player menu entries (VodMenu names): a audio, b sources, c subtitles, d_2 quality, e speed. */
public enum MenuKind {
    a, b, c, d_2, e
}
