/*
 * Names the kinds of ad the SDK handles, as enum constants without behaviour.
 */
package com.velsavex.Type;

public class AdType {
    public enum YzAdType {
        SPLASH, BANNER, INTERSITITIAL, NATIVE_INTERSITITIAL, VIDEO, INTERSITITIAL_VIDEO, NATIVE_BANNER, JIESUO_SPLASH
    }
}
