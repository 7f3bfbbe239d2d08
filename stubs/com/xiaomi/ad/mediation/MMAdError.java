package com.xiaomi.ad.mediation;

/** Stand-in for the MiMo mediation SDK (not the real SDK): why an ad failed. */
public class MMAdError {
    public int errorCode;
    public String errorMessage;

    public MMAdError(int errorCode, String errorMessage) {
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
    }
}
