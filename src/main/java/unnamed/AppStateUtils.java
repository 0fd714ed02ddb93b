/*
 * Finds this app's process among the running processes by comparing its pid with Process.myPid().
 * The app counts as foreground only when that process has IMPORTANCE_FOREGROUND.
 */
package unnamed;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Process;

import java.util.List;

/**
 * Whether the app's process is in the foreground, that is, shows an activity to the user.
 */
public abstract class AppStateUtils {
    public static boolean isInForeground(Context context) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // A missing activity manager or process list is treated the same as not being in the
        // foreground.
        List<ActivityManager.RunningAppProcessInfo> processes = manager != null ? manager.getRunningAppProcesses() : null;
        if (processes != null) {
            for (ActivityManager.RunningAppProcessInfo process : processes) {
                if (process.pid == Process.myPid()) {
                    return process.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
                }
            }
        }
        // Also returns false when this app's pid does not appear in the list.
        return false;
    }
}
