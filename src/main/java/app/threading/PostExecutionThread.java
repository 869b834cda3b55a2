/*
 * Abstracts the RxJava scheduler that results should be delivered on.
 */
package app.threading;

import io.reactivex.rxjava3.core.Scheduler;

public interface PostExecutionThread {
    Scheduler getScheduler();
}
