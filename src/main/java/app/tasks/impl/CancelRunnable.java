package app.tasks.impl;

final class CancelRunnable implements Runnable {

    final CancellationListener outer;

    CancelRunnable(CancellationListener outer) {
        this.outer = outer;
    }

    @Override
    public final void run() {
        // Checks for null again under the lock, because the check before queuing held the lock
        // separately; the callback also runs while the lock is held.
        synchronized (CancellationListener.getLock(this.outer)) {
            CancellationListener outer = this.outer;
            if (CancellationListener.getListener(outer) != null) {
                CancellationListener.getListener(outer).onCanceled();
            }
        }
    }
}
