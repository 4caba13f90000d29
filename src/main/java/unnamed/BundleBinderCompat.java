/*
 * Stores and reads IBinder values in a Bundle across Android versions. On API 18 and later it
 * calls Bundle's public getBinder and putBinder directly. Below that it reaches getIBinder and
 * putIBinder by reflection. The nested cache keeps the looked-up Method and a flag that the lookup
 * was tried, shared statically, so later calls reuse it.
 */
package unnamed;

import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public final class BundleBinderCompat
{
  private BundleBinderCompat()
  {
  }

  public static IBinder getBinder(Bundle bundle, String key)
  {
    return Build.VERSION.SDK_INT >= 18 ? bundle.getBinder(key) : BundleMethodCache.reflectGetBinder(bundle, key);
  }

  public static void putBinder(Bundle bundle, String key, IBinder binder)
  {
    if (Build.VERSION.SDK_INT >= 18)
    {
      bundle.putBinder(key, binder);
      return;
    }
    // The flag is set after the attempt whether or not the method was found, so a missing method
    // is not searched for again.
    if (!BundleMethodCache.putBinderResolved)
    {
      try
      {
        Method method = Bundle.class.getMethod("putIBinder", new Class[] { String.class, IBinder.class });
        BundleMethodCache.putBinderMethod = method;
        method.setAccessible(true);
      }
      catch (NoSuchMethodException e)
      {
        // hidden method not available; leave it unresolved
      }
      BundleMethodCache.putBinderResolved = true;
    }
    if (BundleMethodCache.putBinderMethod != null)
    {
      try
      {
        BundleMethodCache.putBinderMethod.invoke(bundle, key, binder);
      }
      catch (InvocationTargetException | IllegalAccessException | IllegalArgumentException e)
      {
        // Any invocation failure discards the method, so this and every later put on an older
        // platform stores nothing.
        BundleMethodCache.putBinderMethod = null;
      }
    }
  }

  public static final class BundleMethodCache
  {
    private static Method getBinderMethod;
    private static boolean getBinderResolved;
    public static Method putBinderMethod;
    public static boolean putBinderResolved;

    BundleMethodCache()
    {
    }

    public static IBinder reflectGetBinder(Bundle bundle, String key)
    {
      if (!getBinderResolved)
      {
        try
        {
          Method method = Bundle.class.getMethod("getIBinder", new Class[] { String.class });
          getBinderMethod = method;
          method.setAccessible(true);
        }
        catch (NoSuchMethodException e)
        {
          // hidden method not available; leave it unresolved
        }
        getBinderResolved = true;
      }
      if (getBinderMethod != null)
      {
        try
        {
          return (IBinder)getBinderMethod.invoke(bundle, key);
        }
        catch (InvocationTargetException | IllegalAccessException | IllegalArgumentException e)
        {
          getBinderMethod = null;
        }
      }
      // Reached when the method was never found or a call failed. After a failure the method stays
      // dropped, so later reads on this platform also return null.
      return null;
    }
  }
}
