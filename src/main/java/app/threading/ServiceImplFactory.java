package app.threading;

import h.a.a.b.j_2;

/**
 * Gets the scheduler once at construction, so every caller shares the same one.
 */
public final class ServiceImplFactory implements PostExecutionThread {
    private final j_2 scheduler = h.a.a.a.b.b_2.b();

    public ServiceImplFactory() {
    }

    @Override
    public j_2 getScheduler() {
        return this.scheduler;
    }
}
