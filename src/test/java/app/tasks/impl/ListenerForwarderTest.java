/*
 * Checks that the forwarder passes a completed task's result, exception or cancellation to a
 * completion source, and only through its executor. forward drives one hand-off: it queues, checks
 * that the source is still open, runs the queued work, then idles the main looper again. The three
 * outcomes then reach the source unchanged.
 */
package app.tasks.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Robolectric: gms hands a token's cancellation to its source on the main looper. */
@RunWith(RobolectricTestRunner.class)
public class ListenerForwarderTest {
    private final List<Runnable> queued = new ArrayList<>();

    /** The source's task after the forwarder was told that this task completed. */
    private Task<Object> forward(Task<?> completed) {
        TaskCompletionSource source = new TaskCompletionSource();
        new ListenerForwarder<>(queued::add, completed, source).onComplete(completed);
        // Idling before the check proves nothing reaches the source on the looper alone, without
        // the executor.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(source.getTask().isComplete());
        // remove(0) expects exactly one runnable per call, because each forward removes what its
        // own call queued.
        queued.remove(0).run();
        shadowOf(Looper.getMainLooper()).idle();
        return source.getTask();
    }

    @Test
    public void eachOutcomeReachesTheSourceThroughTheExecutor() {
        // The same exception instance must arrive, hence assertSame rather than assertEquals.
        assertEquals("x", forward(Tasks.forResult("x")).getResult());
        Exception failure = new Exception();
        assertSame(failure, forward(Tasks.forException(failure)).getException());
        assertTrue(forward(Tasks.forCanceled()).isCanceled());
    }
}
