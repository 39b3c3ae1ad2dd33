package app.tasks.impl;

import com.google.android.gms.tasks.Task;

/**
 * Hands the outcome of a completed task to its forwarder, on the forwarder's executor.
 */
final class ForwardRunnable implements Runnable {

    final ListenerForwarder outer;
    final Task task;

    ForwardRunnable(ListenerForwarder outer, Task task) {
        this.outer = outer;
        this.task = task;
    }

    @Override
    public final void run() {
        if (task.isCanceled()) {
            outer.onCanceled();
        } else if (task.isSuccessful()) {
            outer.onSuccess(task.getResult());
        } else {
            outer.onFailure(task.getException());
        }
    }
}
