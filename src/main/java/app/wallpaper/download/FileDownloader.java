/*
 * Makes sure the file an action needs is on disk, then passes the action on with that file. accept
 * skips actions without a wallpaper id and reuses an existing file. Otherwise it downloads the URL
 * from WallpaperUrlResolver into the path from FileResolver and reports progress as a percent.
 * Every end path reaches push, which reads the stored action, fills in the resolved path when
 * given null, and forces AdMode.AFTER for download actions. consume lets outside code drive the
 * same progress callback.
 */
package app.wallpaper.download;

import android.net.Uri;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.liulishuo.okdownload.DownloadTask;
import com.liulishuo.okdownload.SpeedCalculator;
import com.liulishuo.okdownload.core.cause.EndCause;
import com.microsoft.appcenter.crashes.Crashes;
import com.obsavo.wallpaper_support.actions.ActionValues;

import app.consumer.Sink;
import app.consumers.Consumer;
import app.holders.ValueHolder;
import app.ads.model.AdMode;
import app.ads.model.WallpaperAction;
import app.sinks.RequestSink;

import java.io.File;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.ranges.IntRange;

public final class FileDownloader implements Sink<ActionValues>, RequestSink<File>, Consumer<Integer> {

    /**
     * Receives each finished action, whether it was downloaded, reused from disk or failed.
     */
    private final Function1<ActionValues, Unit> callback;
    private final ValueHolder<ActionValues> actionHolder;
    private final Function1<ActionValues, String> urlProvider = WallpaperUrlResolver.instance;
    private Function1<ActionValues, File> fileProvider = FileResolver.instance;
    /**
     * Receives percent values from 0 to 100.
     */
    private final Function1<Integer, Unit> progressCallback;


    public FileDownloader(Function1<? super ActionValues, Unit> callback, Function1<? super Integer, Unit> progressPropagator) {
        Intrinsics.checkNotNullParameter(callback, "callback");
        Intrinsics.checkNotNullParameter(progressPropagator, "progressPropagator");
        this.callback = (Function1<ActionValues, Unit>) callback;
        this.progressCallback = (Function1<Integer, Unit>) progressPropagator;
        actionHolder = new ValueHolder<>();
    }

    private void setProgressComplete() {
        progressCallback.invoke(100);
    }

    private void setProgressValue(int value) {
        progressCallback.invoke(value);
    }

    private void resetProgress() {
        progressCallback.invoke(0);
    }

    @Override
    public void accept(ActionValues actionValues) {
        Intrinsics.checkNotNullParameter(actionValues, "actionValues");
        // An id of 0 goes to the callback unchanged, with no file attached and no progress
        // reported.
        if (actionValues.getWallpaperId() == 0) {
            callback.invoke(actionValues);
            return;
        }
        // Stored before downloading because push() later reads the action from this holder, not
        // from a parameter; a download's end stores its own action again, since a later accept may
        // have replaced it meanwhile.
        actionHolder.setValue(actionValues);
        String url = urlProvider.invoke(actionValues);
        File file = fileProvider.invoke(actionValues);
        // An existing file is taken as complete and pushed with no network call and no progress
        // updates.
        if (!file.exists()) {
            Uri dstUri = null;
            try {
                dstUri = Uri.fromFile(file);
            } catch (Exception ignored) {}
            if (dstUri == null) {
                reportFailure(new RuntimeException("Unable to create uri"), url, file);
                return;
            }
            DownloadTask task = new DownloadTask.Builder(url, dstUri)
                    .setAutoCallbackToUIThread(true).build();
            task.enqueue(new ProgressListener() {
                @Override
                public void onProgress(long progress) {
                    // ProgressListener supplies whole percents as a long, narrowed here to int.
                    setProgressValue((int) progress);
                }

                @Override
                public void taskStart(@NonNull DownloadTask task) {
                    Intrinsics.checkNotNullParameter(task, "task");
                    resetProgress();
                }

                @Override
                public void taskEnd(@NonNull DownloadTask task, @NonNull EndCause cause, @Nullable Exception realCause, @NonNull SpeedCalculator taskSpeed) {
                    Intrinsics.checkNotNullParameter(task, "task");
                    Intrinsics.checkNotNullParameter(cause, "cause");
                    Intrinsics.checkNotNullParameter(taskSpeed, "taskSpeed");
                    // Progress goes to 100 on every end cause, success or not, before the result
                    // is pushed.
                    setProgressComplete();
                    actionHolder.setValue(actionValues);
                    switch (cause) {
                        case ERROR:
                        case PRE_ALLOCATE_FAILED:
                            // A part written before the failure would pass for the whole file at
                            // the next accept, so it goes; the busy causes below leave the file
                            // to the task that writes it.
                            file.delete();
                        case FILE_BUSY:
                        case SAME_TASK_BUSY: {
                            String taskUrl = task.getUrl();
                            Intrinsics.checkNotNullExpressionValue(taskUrl, "task.url");
                            reportFailure(realCause, taskUrl, task.getFile());
                            break;
                        }
                        case COMPLETED:
                            push(task.getFile());
                            break;
                        // Other end causes (for example cancellation) push null, which falls back
                        // to the resolved path below; the part written so far goes, as on a failure.
                        default:
                            file.delete();
                            push(null);
                    }
                }
            });
        } else {
            push(file);
        }
    }

    /**
     * Tracks the error with its URL and path only when an exception is given, completes the
     * progress and still pushes. The callback therefore fires on failure too, carrying the
     * resolved path in place of a downloaded file.
     */
    private void reportFailure(@Nullable Throwable e, String url, @Nullable File file) {
        DownloadInfoMap info = new DownloadInfoMap(url, file);
        if (e != null) {
            Crashes.trackError(e, info, null);
        }
        setProgressComplete();
        // on failure a null file is pushed
        push(null);
    }

    @Override
    public void push(File file) {
        ActionValues value = actionHolder.getValue();
        if (file == null) {
            file = fileProvider.invoke(value);
        }
        // Example: a DOWNLOAD or DOWNLOAD_CARD action always leaves with AdMode.AFTER, while SHARE
        // keeps whatever mode it arrived with.
        AdMode mode = (value.getAction() == WallpaperAction.DOWNLOAD || value.getAction() == WallpaperAction.DOWNLOAD_CARD) ?
                AdMode.AFTER : value.getAdMode();
        // The copy keeps the id and action of the holder's latest action and carries the file.
        callback.invoke(value.copy(value.getWallpaperId(), value.getAction(), file, mode));
    }

    @Override
    public void consume(Integer progress) {
        // Example: 0 resets, 42 passes through, and null, negative values or anything from 100 up
        // all set the progress complete.
        if (progress != null && progress == 0) {
            resetProgress();
        } else if (progress != null && new IntRange(1, 99).contains(progress)) {
            setProgressValue(progress);
        } else setProgressComplete();
    }
}
