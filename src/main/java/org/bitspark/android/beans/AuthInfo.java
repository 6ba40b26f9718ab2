/*
 * Holds the parsed sign-in response: a result code and text, a service block with a token, a logo,
 * feature URLs and live/VoD switches, and the subscriber's name and end time. The nested classes
 * mirror the nested JSON objects.
 */
package org.bitspark.android.beans;

/** Sign-in answer: result code and text, the service addresses and the subscriber. */
public class AuthInfo {
    public int code;
    public String result;
    public ServiceBean service;
    public UserBean user;

    public static class ServiceBean {
        public String token;
        public String logo;
        public String auth_url;
        public String brand_url;
        public String ch_url;
        public String vod_url;
        public String epg_url;
        public String update_url;
        public String message_url;
        public String vod_tag_url;
        public String vod_search_url;
        public String event_url;
        public String wsguard_url;
        public boolean enabledLive;
        public boolean enabledVoD;
    }

    public static class UserBean {
        public String user_name;
        public long EndTime;
    }
}
