/*
 * Server endpoint keys. Addresses are chosen by position, so reordering or inserting constants
 * remaps every later one.
 */
package app.epg;

/** The server addresses AuthManager.resolveUrl gives, by ordinal. */
public enum ServerUrls {
    AUTH, REGISTER, channelInfo, brandList, CHANNELS, VOD, EPG, updatePath, BACKGROUND, VOD_TAG, VOD_SEARCH,
    VOD_TAG_PLAIN, bannerList, WSGUARD, FALLBACK_AUTH
}
