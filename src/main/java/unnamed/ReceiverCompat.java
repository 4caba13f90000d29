/*
 * Uses reflection to append this app's package name to a receiver whitelist held inside the
 * framework's LoadedApk. register does the work at most once per process, because every outcome
 * clears registered: wrong ROM, feature switch off, success or exception. The one exception is a
 * base context that is not a ContextImpl, which leaves registered set so a later call tries again.
 * The whitelist can be a String array, a List or a Map keyed by Integer 0, and each shape is
 * extended differently.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public final class ReceiverCompat {
  private static boolean registered = true;

  // Adds this package to the system receiver whitelist through reflection
  @SuppressWarnings("unchecked")
  public static void register() {
    if (!registered) {
      return;
    }

    if (!DeviceUtils.isCompatRom()) {
      registered = false;
      return;
    }

    if (!isCompatEnabled()) {
      registered = false;
      return;
    }

    try {
      Context context = AppContextHolder.getInstance().getApplication().getBaseContext();
      // The field read below goes through android.app.ContextImpl's mPackageInfo, so any other
      // base context class returns early with registered still true.
      if (!TextUtils.equals("ContextImpl", context.getClass().getSimpleName())) {
        return;
      }

      Field mReceiverResource = Class.forName("android.app.LoadedApk").getDeclaredField("mReceiverResource");
      mReceiverResource.setAccessible(true);

      Field mPackageInfo = Class.forName("android.app.ContextImpl").getDeclaredField("mPackageInfo");
      mPackageInfo.setAccessible(true);

      Object loadedApk = mPackageInfo.get(context);
      Object receiverResource = mReceiverResource.get(loadedApk);

      // findField also searches superclasses. The map field name is tried first and the list field
      // name second; if neither exists, field stays null and the next line throws, which the catch
      // turns into a logged failure.
      Field field = findField(receiverResource.getClass(), "mWhiteListMap");
      if (field == null) {
        field = findField(receiverResource.getClass(), "mWhiteList");
      }
      field.setAccessible(true);

      Object whiteList = field.get(receiverResource);
      // Arrays cannot grow, so a copy one slot longer is made and written back to the field. For
      // example, 3 entries become 4, with the package name last.
      if ((whiteList instanceof String[])) {
        String[] oldWhiteList = (String[]) whiteList;
        String[] newWhiteList = new String[oldWhiteList.length + 1];
        System.arraycopy(oldWhiteList, 0, newWhiteList, 0, oldWhiteList.length);
        newWhiteList[(newWhiteList.length - 1)] = context.getPackageName();
        field.set(receiverResource, newWhiteList);
      } else if ((whiteList instanceof List)) {
        ((List)whiteList).add(context.getPackageName());
      } else if ((whiteList instanceof Map)) {
        // For a Map, the list stored under key Integer 0 is extended; if none exists, a new list
        // is created and stored first.
        Map map = (Map)whiteList;
        List list = (List)map.get(Integer.valueOf(0));
        if (list == null) {
          list = new ArrayList();
          map.put(Integer.valueOf(0), list);
        }
        list.add(context.getPackageName());
      }

      registered = false;

      Logger2.log("dingtalkbase", null, "Register compat completed");

    } catch (Throwable localThrowable) {
      registered = false;

      Logger2.log("dingtalkbase", null, AppStringUtils.concat(new String[] { "RegisterCompat failed, error=", localThrowable.getMessage() }));
    }
  }

  /**
   * Returns false when the switches are null or reading them throws, so by default the whitelist
   * is left untouched.
   */
  private static boolean isCompatEnabled() {
    try {
      AppContextHolder.getInstance();
      FeatureSwitches switches = AppContextHolder.getFeatureSwitches();
      if (switches != null)
        return switches.isRegisterCompatEnabled();
    } catch (Exception localException) {

      Logger2.log("dingtalkbase", null, AppStringUtils.concat(new String[] { "failed to get key isRegisterCompatEnabled, error=", localException.getMessage() }));
    }
    return false;
  }

  /**
   * Returns the first declared field with that name on clazz or one of its superclasses, or null
   * once the search goes past the top of the hierarchy.
   */
  private static Field findField(Class<?> clazz, String fieldName) {
    Class<?> current = clazz;
    while (true) {
      if (current == null)
        return null;
      try {
        return current.getDeclaredField(fieldName);
      } catch (NoSuchFieldException localNoSuchFieldException) {
        current = current.getSuperclass();
      }
    }
  }
}
