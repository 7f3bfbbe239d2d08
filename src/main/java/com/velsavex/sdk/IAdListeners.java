package com.velsavex.sdk;

/**
 * How an ad channel reports back to the game: every step as an event, and the result of a
 * rewarded ad.
 */
public interface IAdListeners {
    /**
     * MainActivity passes key and label on to Umeng as the event id and its label.
     */
    void sendEvent(String key, String label);

    void doComplete(String type);

    void doFail(String type, String msg);
}
