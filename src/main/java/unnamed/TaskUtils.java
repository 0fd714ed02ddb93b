package unnamed;

import com.google.android.gms.tasks.CancellationTokenSource;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.android.gms.tasks.Tasks;

import java.util.concurrent.Executor;
import java.util.concurrent.atomic.AtomicBoolean;

public abstract class TaskUtils {
    /**
     * Continuations run on whichever thread completes the task, with no hand-off.
     */
    private static final Executor directExecutor = Runnable::run;

    /**
     * Tries to complete the TaskCompletionSource with the outcome of the given task: its result
     * if it succeeded, its exception if it failed. If the task was canceled, the CancellationTokenSource
     * is canceled only when another canceled task has already been seen.
     * @param tcs The TaskCompletionSource to complete.
     * @param tryCompleteCount Set once the first canceled task has been seen.
     * @param cts The CancellationTokenSource to cancel when both tasks were canceled.
     * @param task The task whose completion status is of interest
     */
    private static Task completeFromTask(TaskCompletionSource tcs, AtomicBoolean tryCompleteCount,
                                         CancellationTokenSource cts, Task task) {
        if (task.isSuccessful()) {
            // try* calls do nothing once tcs is complete, so the later task's outcome is ignored.
            tcs.trySetResult(task.getResult());
        } else {
            if (task.getException() != null) { // task failed (not canceled)
                tcs.trySetException(task.getException());
            } else { // task canceled
                // getAndSet returns the previous value. The first cancelled task sees false and
                // does nothing, and the second sees true and cancels.
                if (tryCompleteCount.getAndSet(true)) {
                    // this is not the first task canceled.
                    // ensure tcs's task is canceled too
                    cts.cancel();
                }
            }
        }
        // The continuation's returned task is not used by the caller.
        return Tasks.forResult (null);
    }

    /**
     * Return a Task that completes with the outcome (result or exception) of whichever of the
     * two tasks completes first. It is canceled only if both tasks are canceled.
     * @param mainTask The main task
     * @param backupTask The backup task
     */
    public static Task firstSuccessful(Task mainTask, Task backupTask) {
        CancellationTokenSource cts = new CancellationTokenSource();
        // tcs is bound to cts's token, so cts.cancel() cancels tcs's task unless it has already
        // completed.
        TaskCompletionSource tcs = new TaskCompletionSource<>(cts.getToken());

        // Flag set by the first task found in cancelled state
        AtomicBoolean tryCompleteCount = new AtomicBoolean(false);

        Continuation completeFromTaskFun = (
                Task t) -> completeFromTask(tcs, tryCompleteCount, cts, t);
        Executor executor = directExecutor;
        // If a task has already completed, its continuation runs immediately on this thread.
        mainTask.continueWithTask(executor, completeFromTaskFun);
        backupTask.continueWithTask(executor, completeFromTaskFun);


        Task retTask = tcs.getTask();
        // Completes with the outcome of whichever task finishes first.
        return retTask;
    }
}
