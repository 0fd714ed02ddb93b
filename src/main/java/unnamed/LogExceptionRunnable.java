/*
 * Wraps a Runnable so that any Throwable it throws is logged at SEVERE along with the task's
 * description, passed to qr4.f, and then rethrown inside an AssertionError.
 */
package unnamed;

import java.util.logging.Level;
import java.util.logging.Logger;

public final class LogExceptionRunnable implements Runnable {

    private static final Logger logger = Logger.getLogger(LogExceptionRunnable.class.getName());

    private final Runnable task;

    public LogExceptionRunnable(Runnable task) {
        this.task = (Runnable) re3.p(task, "task");
    }

    @Override
    public void run() {
        try {
            this.task.run();
        } catch (Throwable t) {
            logger.log(Level.SEVERE, "Exception while executing runnable " + this.task, t);
            qr4.f(t);
            throw new AssertionError(t);
        }
    }

    @Override
    public String toString() {
        return "LogExceptionRunnable(" + this.task + ")";
    }
}
