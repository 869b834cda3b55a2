package app.base;

import androidx.lifecycle.ViewModel;

import h.a.a.c.c_2;

import kotlin.jvm.functions.Function0;

/**
 * Base `ViewModel` with dispose jobs and utility functions.
 */
public abstract class ViewModelBase extends ViewModel implements  DisposableOwner {
    private final h.a.a.c.a disposables = new h.a.a.c.a();

    @Override
    protected void onCleared() {
        super.onCleared();
        // Disposes every job started by addJob when the ViewModel is destroyed.
        this.clearDisposables();
    }

    @Override
    public h.a.a.c.a getDisposables() {
        return disposables;
    }

    public void clearDisposables() {
        DisposableHelper.clear(this);
    }

    public c_2 addJob(Function0<? extends c_2> job) {
        // The job runs right away; its disposable lives until the model is cleared.
        return DisposableHelper.addJob(this, job);
    }
}
