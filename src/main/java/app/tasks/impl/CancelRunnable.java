/*
 * When run, calls onCanceled on the stored CancellationListener's wrapped callback while holding
 * that listener's lock, and skips the call when the callback field is null.
 */
package app.tasks.impl;

final class CancelRunnable implements Runnable {

    final CancellationListener listener;

    CancelRunnable(CancellationListener listener) {
        this.listener = listener;
    }

    @Override
    public final void run() {
        synchronized (CancellationListener.getLock(listener)) {
            if (CancellationListener.getListener(listener) != null) {
                CancellationListener.getListener(listener).onCanceled();
            }
        }
    }
}
