package app.base;

import h.a.a.c.c_2;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

public interface DisposableOwner {

    /** Return disposables set */
    h.a.a.c.a getDisposables();

    final class DisposableHelper {
        /**
         * Clear disposables set
         */
        public static void clear(DisposableOwner owner) {
            Intrinsics.checkNotNullParameter(owner, "this");
            // Disposes every held job, and the set can still take new ones afterwards.
            owner.getDisposables().d();
        }

        /** Run the job and keep its disposable in the owner's set */
        public static c_2 addJob(DisposableOwner owner, Function0<? extends c_2> job) {
            Intrinsics.checkNotNullParameter(owner, "this");
            Intrinsics.checkNotNullParameter(job, "job");
            // The job is invoked before registering, so its subscription is already active when
            // stored.
            c_2 disposable = job.invoke();

            owner.getDisposables().b(disposable);

            return disposable;
        }
    }
}
