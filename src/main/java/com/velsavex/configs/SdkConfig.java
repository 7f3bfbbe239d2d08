package com.velsavex.configs;

/**
 * The game's own settings, from the bundled SDK config.
 */
public class SdkConfig {
    /**
     * Each field is "" when it is absent from sdk_config.json, since JNIHelper reads them with
     * optString.
     */
    public String adName;
    public String umId;
    public String channel;
    public String screenOrientation;
}
