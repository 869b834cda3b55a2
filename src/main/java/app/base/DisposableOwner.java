/*
 * Lets an object expose one CompositeDisposable and track subscriptions in it through static
 * helpers: addJob starts the work and stores its handle, and clear disposes everything stored.
 */
package app.base;

import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.disposables.Disposable;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

public interface DisposableOwner {

    /** Return disposables set */
    CompositeDisposable getDisposables();

    final class DisposableHelper {
        /**
         * Clear disposables set
         */
        public static void clear(DisposableOwner owner) {
            Intrinsics.checkNotNullParameter(owner, "owner");
            // clear disposes every held disposable but leaves the set usable for later adds.
            owner.getDisposables().clear();
        }

        /** Run the job and keep its disposable in the owner's set */
        public static Disposable addJob(DisposableOwner owner, Function0<? extends Disposable> job) {
            Intrinsics.checkNotNullParameter(owner, "owner");
            Intrinsics.checkNotNullParameter(job, "job");
            // The job runs here, before it is tracked, so it is already subscribed when stored.
            Disposable disposable = job.invoke();

            owner.getDisposables().add(disposable);

            return disposable;
        }
    }
}
