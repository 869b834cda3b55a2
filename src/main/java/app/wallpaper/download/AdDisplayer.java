/*
 * Shows an interstitial ad before passing each action on to a result callback. The constructor
 * starts the first load, and a loaded ad is kept in one field until it is shown; showing it clears
 * the field, so each loaded ad is used once. accept stores the action, then does one of two
 * things. If an ad is ready, it schedules the ad after a per-action delay and delivers the action
 * when the ad is dismissed. If no ad is ready, it delivers the action at once. Dismissal starts
 * the next load, and a failed load is retried only on the next accept.
 */
package app.wallpaper.download;

import android.app.Activity;
import android.os.Handler;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.obsavo.wallpaper_support.actions.ActionValues;

import app.consumer.Sink;
import app.holders.ValueHolder;
import app.log.EventLog;
import app.ads.model.WallpaperAction;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class AdDisplayer implements Sink<ActionValues> {

    private final Activity activity;
    /**
     * String resource id; loadAd resolves it with getString on each load.
     */
    private final int adUnitId;
    private final Function1<ActionValues, Unit> resultAction;
    private final Function1<WallpaperAction, Long> delayProvider;
    private final EventLog logger;
    /**
     * Holds the latest accepted action and is read when an ad is dismissed, so a second accept
     * before dismissal replaces the action that gets delivered.
     */
    private final ValueHolder<ActionValues> actionHolder;
    private AdRequest adRequest;
    private InterstitialAd interstitialAd;
    /**
     * Set by a failed load and cleared by accept, which then starts one new load; while this is
     * false and no ad is held, no new load is requested.
     */
    private boolean adLoadFailed;

    public AdDisplayer(Activity activity, int adUnitId, Function1<? super ActionValues, Unit> resultAction, Function1<? super WallpaperAction, Long> delayBeforeShow, EventLog logger) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        Intrinsics.checkNotNullParameter(resultAction, "resultAction");
        Intrinsics.checkNotNullParameter(delayBeforeShow, "delayBeforeShow");
        Intrinsics.checkNotNullParameter(logger, "logger");
        this.activity = activity;
        this.adUnitId = adUnitId;
        this.resultAction = (Function1<ActionValues, Unit>) resultAction;
        this.delayProvider = (Function1<WallpaperAction, Long>) delayBeforeShow;
        this.logger = logger;
        actionHolder = new ValueHolder<>();
        adRequest = new AdRequest.Builder().build();
        loadAd();
    }

    /**
     * Runs after the delay posted by accept. The ad may have been shown and cleared in the
     * meantime, so it is checked again before showing.
     */
    private static final void showAdNow(final AdDisplayer displayer) {
        Intrinsics.checkNotNullParameter(displayer, "displayer");
        if (displayer.interstitialAd != null) {
            displayer.interstitialAd.show(displayer.activity);
        }
    }

    /**
     * Does nothing while an ad is held or the activity is finishing, so calling it again on
     * dismissal or after a failure cannot load a second ad on top of a held one.
     */
    public final void loadAd() {
        if (interstitialAd != null) return;
        if (activity.isFinishing()) return;
        InterstitialAd.load(activity, activity.getString(adUnitId), adRequest,
                new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                        Intrinsics.checkNotNullParameter(loadAdError, "loadAdError");
                        interstitialAd = null;
                        logger.log(Intrinsics.stringPlus("Nie uda\u0142o si\u0119 za\u0142adowa\u0107 reklamy kod b\u0142\u0119du: ", loadAdError));
                        adLoadFailed = true;
                    }

                    @Override
                    public void onAdLoaded(InterstitialAd interstitialAd) {
                        Intrinsics.checkNotNullParameter(interstitialAd, "interstitialAd");
                        super.onAdLoaded(interstitialAd);
                        // The outer field is named explicitly because the callback parameter
                        // shadows it.
                        AdDisplayer.this.interstitialAd = interstitialAd;
                        showAd();
                    }
                });
    }

    /**
     * Attaches the full-screen callback to the held ad; the showing itself is done by showAdNow.
     */
    private void showAd() {
        if (interstitialAd != null) {
            interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                @Override
                public void onAdDismissedFullScreenContent() {
                    // loadAd returns early only while an ad is held, and the show callback has
                    // already cleared it, so this starts a fresh load.
                    loadAd();
                    deliverResult(actionHolder.getValue());
                }

                @Override
                public void onAdShowedFullScreenContent() {
                    // Cleared on show rather than on dismissal, so an accept during display takes
                    // the no-ad path.
                    interstitialAd = null;
                }
            });
        }
    }

    @Override
    public void accept(ActionValues action) {
        Intrinsics.checkNotNullParameter(action, "action");
        actionHolder.setValue(action);
        if (interstitialAd != null && !activity.isFinishing()) {
            logger.log("Mo\u017cna pokaza\u0107 reklam\u0119 - pokazujemy");
            // The Handler uses the calling thread's looper, and the delay in milliseconds comes
            // from delayProvider for this action's type; for example, a provider returning 500
            // shows the ad half a second after accept. The result waits for dismissal.
            new Handler().postDelayed(() -> AdDisplayer.showAdNow(this), delayProvider.invoke(action.getAction()));
        } else {
            logger.log("Mo\u017cna pokaza\u0107 reklam\u0119 - ale nie jest gotowa");
            if (adLoadFailed) {
                adLoadFailed = false;
                loadAd();
            }
            // Without a ready ad, the action passes straight through to the result callback.
            deliverResult(action);
        }
    }

    private void deliverResult(ActionValues action) {
        resultAction.invoke(action);
    }

}
