package com.obsavo.statemachine.base;

// Clears the binding of the given property when run.
public final class BindingClearer implements Runnable {
    public ActivityViewBindingProperty property;

    public BindingClearer(ActivityViewBindingProperty property) {
    }

    @Override
    public final void run() {
        // Runs the observer's static clear on whatever the property field holds at call time,
        // which may be null.
        ActivityViewBindingProperty.BindingLifecycleObserver.clearBinding(property);
    }
}
