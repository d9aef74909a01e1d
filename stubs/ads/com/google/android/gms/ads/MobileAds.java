// Stand-in for Google Mobile Ads' MobileAds (the ad SDK is not served and ad services are not rebuilt):
// initialize reaches no ad service and so never reports completion.
package com.google.android.gms.ads;

import android.content.Context;

import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

public final class MobileAds {

    private MobileAds() {
    }

    /**
     * The listener is dropped here; in Google Mobile Ads it is called once initialization
     * completes.
     */
    public static void initialize(Context context, OnInitializationCompleteListener listener) {
    }
}
