/*
 * Routes a continuation's outcome into a TaskCompletionSource. onSuccess, onFailure and onCanceled
 * set the result, the exception or the canceled state directly on whichever thread calls them,
 * with no executor hop. onComplete instead wraps this forwarder and the finished task in a
 * ForwardRunnable and submits it to the executor. getTask and getSource expose the stored task and
 * completion source to code in the same package.
 */
package app.tasks.impl;

import com.google.android.gms.tasks.OnCanceledListener;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;

import java.util.concurrent.Executor;

/**
 * Forwards the outcome of a continuation to a completion source; completion
 * callbacks are handed off to the executor.
 */
final class ListenerForwarder<TResult, TContinuationResult> implements OnSuccessListener<TContinuationResult>, OnFailureListener, OnCanceledListener, OnCompleteListener {

    private final Executor executor;
    private final Task task;
    private final TaskCompletionSource completionSource;

    /**
     * None of the three arguments is checked for null here.
     */
    public ListenerForwarder(Executor executor, Task task, TaskCompletionSource completionSource) {
        this.executor = executor;
        this.task = task;
        this.completionSource = completionSource;
    }

    static Task getTask(ListenerForwarder listenerForwarder) {
        return listenerForwarder.task;
    }

    static TaskCompletionSource getSource(ListenerForwarder listenerForwarder) {
        return listenerForwarder.completionSource;
    }

    @Override
    public final void onCanceled() {
        completionSource.setCanceled();
    }

    @Override
    public final void onFailure(Exception exception) {
        completionSource.setException(exception);
    }

    @Override
    public final void onComplete(Task completedTask) {
        // Passes the completedTask argument rather than the stored task field, together with this
        // forwarder, so the runnable can reach both tasks and the completion source.
        executor.execute(new ForwardRunnable(this, completedTask));
    }

    @Override
    public final void onSuccess(TContinuationResult result) {
        completionSource.setResult(result);
    }
}
