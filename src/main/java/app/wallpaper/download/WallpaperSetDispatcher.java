/*
 * Hands an action whose file exists to a fresh WallpaperSetter. The setter's completion task
 * delivers a copy of the action with AdMode.AFTER to resultAction. A null or missing file does
 * nothing, and resultAction is then never called.
 */
package app.wallpaper.download;

import androidx.fragment.app.FragmentActivity;

import com.obsavo.wallpaper_support.actions.ActionValues;

import app.consumer.Sink;
import app.consumer.ActionsKt;
import app.ads.model.AdMode;

import java.io.File;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class WallpaperSetDispatcher implements Sink<ActionValues> {

    private final FragmentActivity activity;
    private final Function1<Boolean, Unit> progressView;
    private final Sink<ActionValues> resultAction;

    public WallpaperSetDispatcher(FragmentActivity activity, Function1<? super Boolean, Unit> progressView, Sink<ActionValues> resultAction) {
        Intrinsics.checkNotNullParameter(progressView, "progressView");
        Intrinsics.checkNotNullParameter(resultAction, "resultAction");
        this.activity = activity;
        this.progressView = (Function1<Boolean, Unit>) progressView;
        this.resultAction = resultAction;
    }

    @Override
    public void accept(ActionValues action) {
        Intrinsics.checkNotNullParameter(action, "action");
        // A new setter per action binds that action's own copy, so each set reports the action it
        // was started with.
        Sink<ActionValues> wallpaperSetter = new WallpaperSetter(activity,
                progressView,
                ActionsKt.bindActionValue(resultAction, action.copy(action.getWallpaperId(), action.getAction(), action.getFile(), AdMode.AFTER)));

        // Checked here as well as in WallpaperSetter, which only rejects a null file and does not
        // check that the file exists.
        final File file = action.getFile();
        if (file != null && file.exists()) {
            wallpaperSetter.accept(action);
        }
    }
}
