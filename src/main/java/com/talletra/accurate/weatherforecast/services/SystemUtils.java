/*
 * Static helpers that inspect the device and runtime: a manufacturer match, a guess from the
 * default notification text color, an API-level check and a running-service lookup. The
 * notification guess builds an empty notification and inflates its content layout. It reads the
 * title's text color, or else walks the layout breadth-first, then measures that color's distance
 * from black. The guarded methods catch any Throwable and answer false, so callers get a plain
 * boolean.
 */
package com.talletra.accurate.weatherforecast.services;

import android.app.ActivityManager;
import android.app.Notification;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.app.NotificationCompat;

import java.util.LinkedList;
import java.util.List;
import java.util.Locale;

public abstract class SystemUtils {
  /**
   * Lowercases the manufacturer with the root locale and looks for any listed name as a substring,
   * so "Xiaomi" matches and "samsung" does not. A null MANUFACTURER would throw inside the try and
   * give false.
   */
  public static boolean isSpecialBrand() {
    String manufacturer = "";
    try {
      manufacturer = Build.MANUFACTURER.toLowerCase(Locale.ROOT);
      if (manufacturer.matches(".*(itel|xiaomi|sony|tecno|realme|mobicel|huawei|lg).*")) return true;
    } catch (Throwable ignored) {}
    return false;
  }

  /**
   * Any exception from building or inflating here is not caught in this method; isLightBackground
   * catches it.
   */
  private static int getNotificationTextColor(Context context) {
    Notification notification = new NotificationCompat.Builder(context).build();
    ViewGroup view = (ViewGroup) LayoutInflater.from(context).inflate(notification.contentView.getLayoutId(), null, false);
    View title = view.findViewById(android.R.id.title);
    int color;
    if (title instanceof TextView) color = ((TextView)title).getCurrentTextColor();
    else color = findTextColor(view);
    return color;
  }

  /**
   * Breadth-first over the view tree: the queue head's child groups go to the back, and its
   * TextViews are checked. The result is the color of the last non-white TextView in that order,
   * or 0 when there is none. isDarkColor treats 0 as black.
   */
  private static int findTextColor(ViewGroup view) {
    int color = 0;
    LinkedList<ViewGroup> queue = new LinkedList<>();
    queue.add(view);
    while (queue.size() > 0) {
      ViewGroup viewGroup = queue.getFirst();
      int N = viewGroup.getChildCount();
      for (int i = 0; i < N; ++i) {
        View child = viewGroup.getChildAt(i);
        if (child instanceof ViewGroup) queue.add((ViewGroup)child);
        else if (child instanceof TextView) {
          int c = ((TextView) child).getCurrentTextColor();
          if (c != Color.WHITE) color = c;
        }
      }
      queue.remove(viewGroup);
    }
    return color;
  }

  // Whether the color is close to black.
  private static boolean isDarkColor(int color) {
    color = color | 0xff000000;
    int r = Color.red(Color.BLACK) - Color.red(color);
    int g = Color.green(Color.BLACK) - Color.green(color);
    int b = Color.blue(Color.BLACK) - Color.blue(color);
    // Euclidean RGB distance from black, from 0 up to about 441.7. Gray 0x808080 gives about
    // 221.7, which is not dark; 0x606060 gives about 166.3, which is dark.
    double distance = Math.sqrt(r*r + g*g + b*b);
    return distance < 180.0;
  }

  static boolean isLightBackground(Context context) {
    try {
      int color = getNotificationTextColor(context);
      // True only when the text color found is at least 180 away from black. Any failure gives
      // false.
      return !isDarkColor(color);
    } catch (Throwable ignored) {}
    return false;
  }

  static boolean isApiLevelAtLeast24() {
    return Build.VERSION.SDK_INT >= Build.VERSION_CODES.N;
  }

  static boolean isServiceRunning(Context context, Class<?> cls) {
    try {
      ActivityManager manager = (ActivityManager)context.getSystemService(Context.ACTIVITY_SERVICE);
      if (manager != null) {
        // Integer.MAX_VALUE asks for every running service. A match needs the fully qualified
        // class name. A null manager or an empty list falls through to false.
        List<ActivityManager.RunningServiceInfo> services = manager.getRunningServices(Integer.MAX_VALUE);
        if (services != null && services.size() > 0) {
          for (ActivityManager.RunningServiceInfo service : services) {
            if (service.service != null && cls.getName().equals(service.service.getClassName())) return true;
          }
        }
      }
    } catch (Throwable ignored) {}
    return false;
  }
}
