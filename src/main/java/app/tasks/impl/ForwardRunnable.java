package app.tasks.impl;

import com.google.android.gms.tasks.Task;

/**
 * Hands the outcome of a completed task to its forwarder, on the forwarder's executor.
 */
final class ForwardRunnable implements Runnable {

    final ListenerForwarder forwarder;
    final Task task;

    ForwardRunnable(ListenerForwarder forwarder, Task task) {
        this.forwarder = forwarder;
        this.task = task;
    }

    @Override
    public final void run() {
        if (task.isCanceled()) {
            forwarder.onCanceled();
        } else if (task.isSuccessful()) {
            forwarder.onSuccess(task.getResult());
        } else {
            forwarder.onFailure(task.getException());
        }
    }
}
