/*
 * Checks that the listener calls its cancel callback for a cancelled task, and only once its
 * executor runs the work. Here the executor just queues runnables and the callback bumps a
 * counter. A success or a failure must queue nothing at all.
 */
package app.tasks.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.google.android.gms.tasks.Tasks;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

public class CancellationListenerTest {
    private final List<Runnable> queued = new ArrayList<>();
    private int canceled;
    private final CancellationListener listener = new CancellationListener(queued::add, () -> canceled++);

    @Test
    public void aCancelledTaskReachesTheListenerOnItsExecutor() {
        listener.onComplete(Tasks.forCanceled());
        assertEquals(0, canceled);
        // Running the queued runnable is what delivers the cancellation; until then the count
        // stays at zero.
        queued.remove(0).run();
        assertEquals(1, canceled);
    }

    @Test
    public void successAndFailureAreIgnored() {
        listener.onComplete(Tasks.forResult("x"));
        listener.onComplete(Tasks.forException(new Exception()));
        assertTrue(queued.isEmpty());
        assertEquals(0, canceled);
    }
}
