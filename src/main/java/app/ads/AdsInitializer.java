package app.ads;

import android.content.Context;

import com.google.android.gms.ads.n_2;

import kotlin.h0.d.k_2;

/**
 * Single shared instance; the private constructor keeps it the only one.
 */
public final class AdsInitializer {
    public static final AdsInitializer INSTANCE = new AdsInitializer();

    private AdsInitializer() {
    }

    public final void initialize(Context context) {
        k_2.e(context, "context");
        n_2.a(context);
    }
}
