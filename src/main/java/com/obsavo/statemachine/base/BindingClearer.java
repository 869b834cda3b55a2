package com.obsavo.statemachine.base;

// Clears the binding of the given property when run.
public final class BindingClearer implements Runnable {
    public ActivityViewBindingProperty property;

    public BindingClearer(ActivityViewBindingProperty property) {
        this.property = property;
    }

    @Override
    public final void run() {
        // Runs the observer's static clear on the property given to the constructor.
        ActivityViewBindingProperty.BindingLifecycleObserver.clearBinding(property);
    }
}
