/*
 * Holds process-wide SDK state: the host dependencies, an app key and a count of initialize calls.
 */
package unnamed;

import android.content.Context;

public final class VerifySdk {
    private static boolean initialized = false;
    private static String appKey;

    private static HostDependencies dependencies;
    private static long refCount = 0;
    
    public static synchronized void initialize(Context ctx, String appKey, HostDependencies hostDeps) 
    {
    	// A null context is rejected before the count changes.
    	if(null == ctx)
    	{
    		throw new RuntimeException();
    	}

        // Every call is counted, but only the first stores the dependencies and app key and runs
        // AppInitializer; later arguments are ignored.
        refCount++;
        if (!initialized) {
            dependencies = hostDeps;
            VerifySdk.appKey = appKey;
            initialized = true;
            AppInitializer.init(ctx);
        }
    }

    public static synchronized void release() {
        --refCount;
        if (refCount > 0) {

        }
    }

    /**
     * Returns null until initialize has run.
     */
    public static HostDependencies getDependencies() {
        return dependencies;
    }

    public static String getAppKey() {
        return appKey;
    }
}
