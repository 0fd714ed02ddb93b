/*
 * Blocks the calling thread until a Tasks API Task finishes or a fixed wait passes, then turns the
 * task's state into a return value or an exception. await hooks a continuation on
 * CONTINUATION_EXECUTOR rather than the default main-thread executor, so the latch can be released
 * even while the main thread itself is waiting. awaitLatch is a separate helper that waits on any
 * latch while absorbing interrupts.
 */
package unnamed;

import android.os.Looper;

import com.google.android.gms.tasks.Task;

import java.util.concurrent.CancellationException;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

public abstract class TaskAwaiter {

    private static final ExecutorService CONTINUATION_EXECUTOR =
            ExecutorFactory.createExecutor("awaitEvenIfOnMainThread task continuation executor");

    public static Object await(Task task) throws InterruptedException, TimeoutException {

        CountDownLatch latch = new CountDownLatch(1);

        task.continueWith(CONTINUATION_EXECUTOR, (l) -> mCountDownOnComplete(latch, l));

        // The wait is capped at 3000 ms on the main looper and 4000 ms on any other thread; an
        // interrupt during this wait propagates as InterruptedException.
        if (Looper.getMainLooper() == Looper.myLooper()) {
            latch.await(3000L, TimeUnit.MILLISECONDS);
        } else {
            latch.await(4000L, TimeUnit.MILLISECONDS);
        }

        // The latch result is ignored and the task state decides the outcome. Success returns the
        // result, cancellation throws CancellationException, a failed completion wraps the task's
        // exception in IllegalStateException, and a task still running throws TimeoutException.
        if (task.isSuccessful()) {

            return task.getResult();

        } else {

            if (task.isCanceled()) {

                throw new CancellationException("Task is already canceled");

            } else if (task.isComplete()) {

                throw new IllegalStateException(task.getException());

            } else {

                throw new TimeoutException();
            }
        }
    }

    /**
     * Returns true if the latch reached zero within the timeout. For example, with a 2 s timeout
     * and an interrupt at 0.5 s, the wait resumes with about 1.5 s left. Once the remaining time
     * is zero or negative, the next await returns at once with the latch's current state.
     */
    public static boolean awaitLatch(CountDownLatch latch, long timeout, TimeUnit unit) {
        boolean interrupted = false;
        try {
            long remainingNanos = unit.toNanos(timeout);
            long end = System.nanoTime() + remainingNanos;

            // Keep waiting through interrupts; the interrupt flag is restored afterwards.
            while (true) {
                try {
                    return latch.await(remainingNanos, TimeUnit.NANOSECONDS);
                } catch (InterruptedException e) {
                    interrupted = true;
                    remainingNanos = end - System.nanoTime();
                }
            }
        } finally {
            if (interrupted) {
                Thread.currentThread().interrupt();
            }

        }
    }

    /**
     * The completed task is not inspected; the continuation exists only to release the latch on
     * any outcome, and its null result is discarded.
     */
    private static Object mCountDownOnComplete(CountDownLatch latch, Task l) {
        latch.countDown();
        return null;
    }

}
