/*
 * Drives AdGatedActionReducer through whole wallpaper actions with the time gate always open, so
 * only the pattern gate and the configured ad mode decide whether an ad appears. Each test sends
 * events one at a time and checks which streams fired in between, covering the permission step,
 * ads before and after, sharing, ad-only actions and requests that replace earlier ones.
 */
package app.ads.gate;

import static org.junit.Assert.assertEquals;

import app.ads.AdsPatternGate;
import app.ads.AdsTimeGate;
import app.ads.gate.AdGatedActionReducer.AdGateEvent;
import app.ads.model.AdMode;
import app.ads.model.WallpaperAction;
import app.config.AppConfig;
import app.log.EventLog;

import com.obsavo.wallpaper_support.actions.ActionValues;

import io.reactivex.rxjava3.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The gate's rules, step by step: each stream's output is logged as "stream:action", and the test
 * answers with the event the screen would send. The config's ad mode of each action is set first.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class AdGatedActionReducerTest {

    /**
     * Filled by the observers and emptied by take, so each check sees only what happened since the
     * previous one.
     */
    private final List<String> log = new ArrayList<>();
    /**
     * Kept as a field so a test can change the pattern of a running reducer, as the BOTH test does
     * halfway through.
     */
    private final AdsPatternGate pattern = new AdsPatternGate(new EventLog("test"));
    private AdGatedActionReducer reducer;

    private AdGatedActionReducer reducer(String gatePattern) {
        AdsTimeGate time = new AdsTimeGate(new EventLog("test"));
        // An interval of 0 lets the time gate allow every call, leaving ads to the pattern alone.
        time.setIntervalMs(0);
        pattern.setPattern(gatePattern);
        // The trampoline scheduler runs the reducer's work at once on the test thread, so the log
        // is complete when send returns.
        reducer = new AdGatedActionReducer(time, pattern, Schedulers::trampoline);
        // observeForever needs no lifecycle owner, so every emission is logged for the rest of the
        // test.
        reducer.getPermissionRequests().observeForever(it -> log.add("permission"));
        reducer.getAdActions().observeForever(it -> log.add("ad:" + it.getAction()));
        reducer.getDownloadingActions().observeForever(it -> log.add("download:" + it.getAction()));
        reducer.getSetActions().observeForever(it -> log.add("set:" + it.getAction()));
        reducer.getShareActions().observeForever(it -> log.add("share:" + it.getFile()));
        reducer.getDownloadedFiles().observeForever(it -> log.add("file:" + it));
        reducer.getPostActions().observeForever(it -> log.add("post:" + it.getAction()));
        return reducer;
    }

    /** As the preview's buttons send it. */
    private static ActionValues action(WallpaperAction type) {
        return new ActionValues(7, type, null, AdMode.BEFORE);
    }

    private static ActionValues done(ActionValues action, AdMode mode) {
        return action.copy(7, action.getAction(), new File("7.jpg"), mode);
    }

    private String take() {
        String joined = String.join(" ", log);
        log.clear();
        return joined;
    }

    @Test
    public void downloadWaitsForPermissionThenAdBeforeTheDownloadAndTheFile() {
        // AppConfig's ad modes are static and shared by all tests, whose order is not fixed, so
        // each test sets the modes it relies on.
        AppConfig.setAdMode(WallpaperAction.DOWNLOAD, AdMode.BEFORE);
        ActionValues download = action(WallpaperAction.DOWNLOAD);
        reducer("1").send(new AdGateEvent.ActionRequestedEvent(download));
        // An ad reported while permission is still pending logs nothing; the ad is asked for only
        // after the grant.
        reducer.send(AdGateEvent.AdShownEvent.INSTANCE);
        assertEquals("permission", take());
        reducer.send(AdGateEvent.PermissionGrantedEvent.INSTANCE);
        assertEquals("ad:DOWNLOAD", take());
        reducer.send(AdGateEvent.AdShownEvent.INSTANCE);
        assertEquals("download:DOWNLOAD", take());
        // FileDownloader hands a download back with AFTER; the config's BEFORE asks for no ad after.
        reducer.send(new AdGateEvent.DownloadedEvent(done(download, AdMode.AFTER)));
        assertEquals("file:7.jpg", take());
        // The post step comes only once an ad dismissal is reported.
        reducer.send(AdGateEvent.AdDismissedEvent.INSTANCE);
        assertEquals("post:DOWNLOAD", take());
    }

    @Test
    public void bothAsksForAnAdBeforeAndAfterWhenTheGatesAllowAndNoneForNone() {
        AppConfig.setAdMode(WallpaperAction.SET_ON_LOCKSCREEN, AdMode.BOTH);
        ActionValues set = action(WallpaperAction.SET_ON_LOCKSCREEN);
        // With pattern "0" every gate check says no, so BOTH runs like NONE: permission, download,
        // set, post.
        reducer("0").send(new AdGateEvent.ActionRequestedEvent(set));
        reducer.send(AdGateEvent.PermissionGrantedEvent.INSTANCE);
        reducer.send(new AdGateEvent.DownloadedEvent(done(set, AdMode.BEFORE)));
        reducer.send(new AdGateEvent.WallpaperSetEvent(done(set, AdMode.AFTER)));
        assertEquals("permission download:SET_ON_LOCKSCREEN set:SET_ON_LOCKSCREEN post:SET_ON_LOCKSCREEN", take());

        // Pattern "1" allows every check, so the same action now gets an ad after the grant and
        // another after the set, each needing AdShownEvent to go on.
        pattern.setPattern("1");
        reducer.send(new AdGateEvent.ActionRequestedEvent(set));
        reducer.send(AdGateEvent.PermissionGrantedEvent.INSTANCE);
        reducer.send(AdGateEvent.AdShownEvent.INSTANCE);
        reducer.send(new AdGateEvent.DownloadedEvent(done(set, AdMode.BEFORE)));
        reducer.send(new AdGateEvent.WallpaperSetEvent(done(set, AdMode.AFTER)));
        reducer.send(AdGateEvent.AdShownEvent.INSTANCE);
        assertEquals("permission ad:SET_ON_LOCKSCREEN download:SET_ON_LOCKSCREEN set:SET_ON_LOCKSCREEN"
                + " ad:SET_ON_LOCKSCREEN post:SET_ON_LOCKSCREEN", take());

        AppConfig.setAdMode(WallpaperAction.SET_WALLPAPER, AdMode.NONE);
        ActionValues none = action(WallpaperAction.SET_WALLPAPER);
        // NONE shows no ad even though pattern "1" would allow one.
        reducer.send(new AdGateEvent.ActionRequestedEvent(none));
        reducer.send(AdGateEvent.PermissionGrantedEvent.INSTANCE);
        reducer.send(new AdGateEvent.DownloadedEvent(done(none, AdMode.BEFORE)));
        reducer.send(new AdGateEvent.WallpaperSetEvent(done(none, AdMode.AFTER)));
        assertEquals("permission download:SET_WALLPAPER set:SET_WALLPAPER post:SET_WALLPAPER", take());
    }

    @Test
    public void shareContinuesAfterItsResultWithTheAdAfter() {
        AppConfig.setAdMode(WallpaperAction.SHARE, AdMode.AFTER);
        ActionValues share = action(WallpaperAction.SHARE);
        reducer("1").send(new AdGateEvent.ActionRequestedEvent(share));
        reducer.send(AdGateEvent.PermissionGrantedEvent.INSTANCE);
        reducer.send(new AdGateEvent.DownloadedEvent(done(share, AdMode.BEFORE)));
        assertEquals("permission download:SHARE share:7.jpg", take());
        // The share's ad after waits for ContinueActionEvent, and post follows once that ad is
        // shown.
        reducer.send(AdGateEvent.ContinueActionEvent.INSTANCE);
        reducer.send(AdGateEvent.AdShownEvent.INSTANCE);
        assertEquals("ad:SHARE post:SHARE", take());
    }

    @Test
    public void anAdAloneNeedsNoPermissionAndANewRequestReplacesAPendingOne() {
        AppConfig.setAdMode(WallpaperAction.DOWNLOAD, AdMode.NONE);
        AppConfig.setAdMode(WallpaperAction.SET_WALLPAPER, AdMode.NONE);
        // JUST_SHOW_WALLPAPER asks for an ad at once, with no permission request.
        reducer("1").send(new AdGateEvent.ActionRequestedEvent(
                new ActionValues(0, WallpaperAction.JUST_SHOW_WALLPAPER, null, AdMode.BEFORE)));
        assertEquals("ad:JUST_SHOW_WALLPAPER", take());
        ActionValues download = action(WallpaperAction.DOWNLOAD);
        reducer.send(new AdGateEvent.ActionRequestedEvent(download));
        // This AdShownEvent logs nothing: the download request has replaced the pending ad, and
        // the reducer is waiting for permission.
        reducer.send(AdGateEvent.AdShownEvent.INSTANCE);
        // Repeating the request asks for permission again instead of being dropped.
        reducer.send(new AdGateEvent.ActionRequestedEvent(download));
        reducer.send(AdGateEvent.PermissionGrantedEvent.INSTANCE);
        assertEquals("permission permission download:DOWNLOAD", take());
        // A set asked for while the download runs: the download's end is the replaced request's.
        ActionValues set = action(WallpaperAction.SET_WALLPAPER);
        reducer.send(new AdGateEvent.ActionRequestedEvent(set));
        reducer.send(AdGateEvent.PermissionGrantedEvent.INSTANCE);
        // The replaced download's DownloadedEvent logs nothing; only the set's own event leads to
        // set:SET_WALLPAPER.
        reducer.send(new AdGateEvent.DownloadedEvent(done(download, AdMode.AFTER)));
        reducer.send(new AdGateEvent.DownloadedEvent(done(set, AdMode.BEFORE)));
        assertEquals("permission download:SET_WALLPAPER set:SET_WALLPAPER", take());
    }
}
