// Stand-in for com.google.android.gms.ads.MobileAds of the Google Mobile Ads SDK, which no registry
// here serves. The stand-in's ads need no setup, so initialize has nothing to start.
package com.google.android.gms.ads;

import android.content.Context;

public final class MobileAds {
    private MobileAds() {
    }

    public static void initialize(Context context) {
    }
}
