package app.tasks.impl;

import com.google.android.gms.tasks.CancellationTokenSource;
import com.google.android.gms.tasks.Task;

/**
 * The side of a task that its producer completes: with a result, an exception or a cancellation.
 */
final class TaskCompletionSource {

    private final CancellationTokenSource cancellation = new CancellationTokenSource();
    private final com.google.android.gms.tasks.TaskCompletionSource<Object> source =
            new com.google.android.gms.tasks.TaskCompletionSource<>(cancellation.getToken());

    Task<Object> getTask() {
        return source.getTask();
    }

    void setResult(Object result) {
        source.setResult(result);
    }

    void setException(Exception exception) {
        source.setException(exception);
    }

    /** gms hands the token's cancellation to the task on the main thread, so the task ends canceled there. */
    void setCanceled() {
        cancellation.cancel();
    }
}
