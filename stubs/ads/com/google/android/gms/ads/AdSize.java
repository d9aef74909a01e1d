// Stand-in for Google Mobile Ads' AdSize (the ad SDK is not served): the one banner size the app names.
package com.google.android.gms.ads;

public final class AdSize {
    public static final AdSize FULL_BANNER = new AdSize();

    private AdSize() {
    }
}
