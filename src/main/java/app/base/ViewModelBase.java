/*
 * Gives each ViewModel a private disposable set and clears it in onCleared, so jobs added through
 * addJob end with the ViewModel.
 */
package app.base;

import androidx.lifecycle.ViewModel;

import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.disposables.Disposable;

import kotlin.jvm.functions.Function0;

/**
 * Base `ViewModel` with dispose jobs and utility functions.
 */
public abstract class ViewModelBase extends ViewModel implements  DisposableOwner {
    private final CompositeDisposable disposables = new CompositeDisposable();

    @Override
    protected void onCleared() {
        super.onCleared();
        // Using clear rather than dispose keeps the set accepting jobs added after clearing.
        this.clearDisposables();
    }

    @Override
    public CompositeDisposable getDisposables() {
        return disposables;
    }

    public void clearDisposables() {
        DisposableHelper.clear(this);
    }

    public Disposable addJob(Function0<? extends Disposable> job) {
        // Runs the job at once and returns its handle for early disposal.
        return DisposableHelper.addJob(this, job);
    }
}
