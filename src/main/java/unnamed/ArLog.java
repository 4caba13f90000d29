/*
 * Thin wrapper over android.util.Log that gates every call on the enabled flag. Most methods log
 * under appName, which init reads from the R.string.ar_name resource. logError(model, info) is the
 * only method that takes its own tag.
 */
package unnamed;

import android.content.Context;
import android.util.Log;

public final  class ArLog {

    private static boolean enabled = true;
    /**
     * Any failure while reading the resource is printed and swallowed, leaving appName unchanged.
     * Methods called before a successful init log with a null tag.
     */
    public static void init(Context c){
        if (c !=null)   {
            try {

                c.getApplicationInfo();
                appName  = c.getResources().getString(R.string.ar_name);

            }catch (Throwable t){

                t.printStackTrace();
            }


        }
    }
    /**
     * Uses the caller's model string as the tag instead of appName.
     */
    public static void logError(String model,String info){
        if (enabled){
            Log.e(model, info);
        }
    }

    private static String appName;
    public static void logError(String info){
        if (enabled){
            Log.e(appName,info);
        }
    }

    public static void v(String info){
        if (enabled){
            Log.v(appName,info);
        }
    }

    public static void d(String info){
        if (enabled){
            Log.d(appName,info);
        }
    }

    /**
     * Routes through logError, so it shares both the enabled check and the appName tag.
     */
    public static void e(String info){
        logError(info);
    }

}
