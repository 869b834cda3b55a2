package app.threading;

import h.a.a.b.j_2;

/**
 * Supplies the scheduler that work is handed back to after running.
 */
public interface PostExecutionThread {
    j_2 getScheduler();
}
