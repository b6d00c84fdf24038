package com.google.android.gms.ads;

/**
 * Stand-in for the Google Mobile Ads SDK's AdError: a code and a message (the domain it comes
 * from is taken and not kept).
 */
public class AdError {

    private final int code;
    private final String message;

    public AdError(int code, String message, String domain) {
        this.code = code;
        this.message = message;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
