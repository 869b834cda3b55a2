/*
 * Narrows okdownload's speed listener to one onProgress callback carrying a whole percent.
 * infoReady records the total length, and progress turns the current offset into a percent of it.
 * The connection and block callbacks do nothing beyond checking their parameters.
 */
package app.wallpaper.download;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.liulishuo.okdownload.DownloadTask;
import com.liulishuo.okdownload.SpeedCalculator;
import com.liulishuo.okdownload.core.breakpoint.BlockInfo;
import com.liulishuo.okdownload.core.breakpoint.BreakpointInfo;
import com.liulishuo.okdownload.core.listener.DownloadListener4WithSpeed;
import com.liulishuo.okdownload.core.listener.assist.Listener4SpeedAssistExtend;

import org.jetbrains.annotations.NotNull;

import java.util.List;
import java.util.Map;

import kotlin.jvm.internal.Intrinsics;

public abstract class ProgressListener extends DownloadListener4WithSpeed {

    /**
     * Stays 0 until infoReady runs, so any progress reported before then is 0.
     */
    private long totalBytes;

    @Override
    public void infoReady(@NonNull DownloadTask task, @NonNull BreakpointInfo info, boolean fromBreakpoint, @NonNull Listener4SpeedAssistExtend.Listener4SpeedModel model) {
        Intrinsics.checkNotNullParameter(task, "task");
        Intrinsics.checkNotNullParameter(info, "info");
        Intrinsics.checkNotNullParameter(model, "model");
        // Overwritten on each infoReady, so the percent always uses the latest reported total.
        totalBytes = info.getTotalLength();
    }

    /**
     * Connection and block events carry nothing the percent needs, so these overrides only check
     * their parameters.
     */
    @Override
    public void connectEnd(@NonNull DownloadTask task, int blockIndex, int responseCode, @NonNull @NotNull Map<String, List<String>> responseHeaderFields) {
        Intrinsics.checkNotNullParameter(task, "task");
        Intrinsics.checkNotNullParameter(responseHeaderFields, "responseHeaderFields");
    }

    @Override
    public void connectStart(@NonNull DownloadTask task, int blockIndex, @NonNull @NotNull Map<String, List<String>> requestHeaderFields) {
        Intrinsics.checkNotNullParameter(task, "task");
        Intrinsics.checkNotNullParameter(requestHeaderFields, "requestHeaderFields");
    }

    @Override
    public void progress(@NonNull DownloadTask task, long currentOffset, @NonNull SpeedCalculator taskSpeed) {
        Intrinsics.checkNotNullParameter(task, "task");
        Intrinsics.checkNotNullParameter(taskSpeed, "taskSpeed");
        // Example: 512000 of 2048000 bytes gives 25. Multiplying before dividing keeps the integer
        // result exact. A server that gives no length leaves the total at 0, which reports 0.
        onProgress(totalBytes == 0 ? 0 : currentOffset * 100 / totalBytes);
    }

    @Override
    public void blockEnd(@NonNull DownloadTask task, int blockIndex, @Nullable BlockInfo info, @NonNull SpeedCalculator blockSpeed) {
        Intrinsics.checkNotNullParameter(task, "task");
        Intrinsics.checkNotNullParameter(blockSpeed, "blockSpeed");
    }

    @Override
    public void progressBlock(@NonNull DownloadTask task, int blockIndex, long contentLength, @NonNull SpeedCalculator blockSpeed) {
        Intrinsics.checkNotNullParameter(task, "task");
        Intrinsics.checkNotNullParameter(blockSpeed, "blockSpeed");
    }

    /**
     * Receives currentOffset * 100 / totalBytes as a long; FileDownloader narrows it to int.
     */
    public abstract void onProgress(long progress);
}
