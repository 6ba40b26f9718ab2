/*
 * Two player stream modes, adaptive bit rate and plain, as an enum.
 */
package app.playback;

/** Player stream mode: adaptive bit rate or plain. */
public enum PlayerMode {
    ABR, NORMAL
}
