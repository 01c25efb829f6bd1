/*
 * Holds a fixed YouTube API key string and returns it from a static getter.
 */
package com.obneria.hcatrainer.buildProfile;

public class YoutubeConfig {
    public static final String YOUTUBE_API_KEY = "YOUR_YOUTUBE_API_KEY";

    public static String getApiKey() {
        return YOUTUBE_API_KEY;
    }
}
