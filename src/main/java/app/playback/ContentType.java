/*
 * The constant names travel as strings in play messages, so renaming one changes what receivers
 * see.
 */
package app.playback;

/** What a list or a play request is about (live group/channel, EPG, VOD pieces). */
public enum ContentType {
    DEFAULT, GROUP, CHANNEL, EPG, HEADER, GROUPS, CHANNELS, VOD_CHANNEL, CONCURRENT, PAGED
}
