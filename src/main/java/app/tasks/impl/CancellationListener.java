/*
 * Adapts an OnCanceledListener into an OnCompleteListener. When a finished task is canceled and
 * the wrapped callback is set, it hands a CancelRunnable to the executor, which invokes onCanceled
 * on the executor's thread. The lock guards the callback field, and CancelRunnable reaches both
 * through getLock and getListener.
 */
package app.tasks.impl;

import com.google.android.gms.tasks.OnCanceledListener;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import java.util.concurrent.Executor;

import javax.annotation.Nullable;
import javax.annotation.concurrent.GuardedBy;

final class CancellationListener implements OnCompleteListener {

    private final Object lock = new Object();
    private final Executor executor;
    @Nullable
    @GuardedBy("lock")
    private OnCanceledListener listener;

    public CancellationListener(Executor executor, OnCanceledListener listener) {
        this.executor = executor;
        this.listener = listener;
    }

    static OnCanceledListener getListener(CancellationListener cancellationListener) {
        return cancellationListener.listener;
    }

    static Object getLock(CancellationListener cancellationListener) {
        return cancellationListener.lock;
    }

    @Override
    public final void onComplete(Task task) {
        // Only canceled tasks are passed on to the listener.
        if (!task.isCanceled()) {
            return;
        }

        // Only the null check holds the lock here. execute is called outside it, and
        // CancelRunnable checks the field again under the same lock before invoking the callback.
        synchronized (lock) {
            if (listener == null) {
                return;
            }
        }
        executor.execute(new CancelRunnable(this));
    }
}
