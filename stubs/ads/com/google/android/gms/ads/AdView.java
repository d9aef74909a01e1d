// Stand-in for Google Mobile Ads' AdView (the ad SDK is not served and ad services are not rebuilt):
// an empty view that can stand in a layout and shows no ad.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class AdView extends View {

    public AdView(Context context) {
        super(context);
    }

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The request is ignored here; in Google Mobile Ads, loadAd starts loading an ad into the
     * view.
     */
    public void loadAd(AdRequest adRequest) {
    }
}
