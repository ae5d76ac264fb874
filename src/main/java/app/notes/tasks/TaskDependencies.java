/*
 * Holds the executor and three other objects that tasks share, as final fields set once by the
 * constructor.
 */
package app.notes.tasks;

import A1.d_2;

import java.util.concurrent.Executor;

public final class TaskDependencies {
    public final B1.d_2 store;

    public final Executor executor;

    public final d_2 helper;

    public final C1.c settings;

    public TaskDependencies(Executor executor, B1.d_2 store, d_2 helper, C1.c settings) {
        this.executor = executor;
        this.store = store;
        this.helper = helper;
        this.settings = settings;
    }
}
