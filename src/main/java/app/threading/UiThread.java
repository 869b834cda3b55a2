/*
 * Supplies Android's main-thread RxJava scheduler, looked up once per instance and returned on
 * every call.
 */
package app.threading;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Scheduler;

public final class UiThread implements PostExecutionThread {
    private final Scheduler scheduler = AndroidSchedulers.mainThread();

    public UiThread() {
    }

    @Override
    public Scheduler getScheduler() {
        return this.scheduler;
    }
}
