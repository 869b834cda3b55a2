/*
 * Sets a wallpaper from an action's file on a background SetWallpaperTask, sized for the
 * activity's screen by WallpaperSizes. Progress is turned on before the task starts. The task's
 * completion callback turns it off and runs toastAction.
 */
package app.wallpaper.download;

import android.app.Activity;
import android.app.WallpaperManager;
import android.graphics.Point;
import android.os.AsyncTask;

import com.obsavo.wallpaper_support.actions.ActionValues;
import com.obsavo.wallpaper_support.actions.SetWallpaperTask;
import com.obsavo.wallpaper_support.actions.WallpaperSetRequest;

import app.consumer.Sink;
import app.consumer.Task;
import app.model.WallpaperSizes;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class WallpaperSetter implements Sink<ActionValues> {

    private final Activity activity;
    private final Function1<Boolean, Unit> progress;
    private final Task toastAction;

    public WallpaperSetter(Activity activity, Function1<? super Boolean, Unit> progress, Task toastAction) {
        Intrinsics.checkNotNullParameter(progress, "progress");
        Intrinsics.checkNotNullParameter(toastAction, "toastAction");
        this.activity = activity;
        this.progress = (Function1<Boolean, Unit>) progress;
        this.toastAction = toastAction;
    }

    @Override
    public void accept(ActionValues action) {
        Intrinsics.checkNotNullParameter(action, "action");
        // Without a file or an activity nothing runs: no progress is shown and toastAction is
        // never executed.
        if (action.getFile() == null) return;
        if (activity != null) {
            progress.invoke(true);
            WallpaperManager wallpaperManager = WallpaperManager.getInstance(getActivity());
            Point targetSize = WallpaperSizes.sizeFor(getActivity());
            Intrinsics.checkNotNullExpressionValue(wallpaperManager, "wallpaperManager");
            // The task calls this lambda when it finishes. Hiding progress and running toastAction
            // share one try, so an exception from hiding progress skips toastAction, and neither
            // exception reaches the task.
            AsyncTask<WallpaperSetRequest, Void, Void> task = new SetWallpaperTask(targetSize, wallpaperManager, new Function0<Unit>() {
                @Override
                public Unit invoke() {
                    try {
                        progress.invoke(false);
                        toastAction.execute();
                    } catch (Exception ignored) {}
                    return Unit.INSTANCE;
                }
            });
            // The request carries the action's file, the same target size computed above and the
            // action type.
            task.execute(new WallpaperSetRequest(action.getFile(), 0, targetSize, action.getAction(), true));
        }
    }

    public final Activity getActivity() {
        return activity;
    }
}
