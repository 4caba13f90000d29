/*
 * Runs a reflective change to the application's asset paths behind three gates: a feature switch,
 * ROM checks and a minimum API level. Once a ROM or API check fails, or the reflection throws,
 * compatApplied is latched to false and every later call returns early.
 */
package unnamed;

import android.content.Context;
import android.content.res.AssetManager;
import android.os.Build;

import java.lang.reflect.Method;

public final class WebViewCompat {
  /**
   * Starts true and can only become false; once false, compat returns before any reflection.
   */
  private static boolean compatApplied = true;

  // Adds the WebView provider's APK to this app's assets as a shared library
  public static void compat() {
    try {
      try {
        AppContextHolder.getInstance();
        FeatureSwitches localObject = AppContextHolder.getFeatureSwitches();

        // Only an explicit off switch stops the call here, and it does so without clearing
        // compatApplied. Null switches or a lookup error fall through to the checks below.
        if ((localObject != null) && (!localObject.isWebViewCompatEnabled()))
          return;
      }
      catch (Exception localObject)
      {

        Logger2.log("dingtalkbase", null, AppStringUtils.concat(new String[] { "failed to get key WebViewCompat.compat, error=", localObject.getMessage() }));
      }

      if (!compatApplied) {
        return;
      }
      // Either ROM check qualifies, and API 25 or higher is also required. For example, API 24 on
      // a compat ROM sets compatApplied to false.
      if ((!DeviceUtils.isCompatRom()) && (!DeviceUtils.isWebViewCompatRom())) {
        compatApplied = false;
      }
      else if (Build.VERSION.SDK_INT < 25) {
        compatApplied = false;
      }

      if (!compatApplied) {
        return;
      }
      try {
        Class localClass = Class.forName("android.webkit.WebViewFactory");
        Method localMethod1 = localClass.getDeclaredMethod("getWebViewContextAndSetProvider", new Class[0]);
        localMethod1.setAccessible(true);

        // Static method, so the receiver is null. The returned context belongs to the WebView
        // provider package, and its sourceDir is the APK path passed to
        // addAssetPathAsSharedLibrary.
        Context localContext = (Context)localMethod1.invoke(null, new Object[0]);
        String sourceDir = localContext.getApplicationInfo().sourceDir;

        Context context = AppContextHolder.getInstance().getApplication();
        Method localMethod2 = AssetManager.class.getMethod("addAssetPathAsSharedLibrary", new Class[] { String.class });

        Object result = localMethod2.invoke(context.getAssets(), new Object[] { sourceDir });

        // The invoke result is only logged, so compatApplied stays true after any call that
        // returns normally.
        Logger2.log("dingtalkbase", null, AppStringUtils.concat(new String[] { "WebViewCompat.compat sourceDir=", sourceDir + ", result=" + result }));

      } catch (Throwable localThrowable) {
        compatApplied = false;

        Logger2.log("dingtalkbase", null, AppStringUtils.concat(new String[] { "WebViewCompat.compat error=", localThrowable.getMessage() }));
      }
    }
    catch (Throwable localObject)
    {
      compatApplied = false;

      Logger2.log("dingtalkbase", null, AppStringUtils.concat(new String[] { "WebViewCompat.compat error=", localObject.getMessage() }));
    }
  }
}
