package com.velsavex.configs;

/**
 * The ids of one ad channel, from the bundled SDK config.
 */
public class AdConfig {
    /**
     * Empty when the bundled entry lacks the key, since JNIHelper fills the fields with optString.
     */
    public String app_id;
    public String appSecret;
}
