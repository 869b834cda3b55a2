/*
 * Keeps one shared instance whose initialize call passes the given non-null context to the Google
 * Mobile Ads SDK to start it.
 */
package app.ads;

import android.content.Context;

import com.google.android.gms.ads.MobileAds;

import kotlin.jvm.internal.Intrinsics;

public final class AdsInitializer {
    public static final AdsInitializer INSTANCE = new AdsInitializer();

    private AdsInitializer() {
    }

    public final void initialize(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        MobileAds.initialize(context);
    }
}
