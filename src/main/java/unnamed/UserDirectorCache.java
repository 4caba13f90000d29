/*
 * Single process-wide holder, created eagerly, for the current user's director object and a
 * loading flag. BalanceFetchCallback writes the director and clears the flag on error.
 */
package unnamed;

import com.alibaba.android.dingtalk.feedscore.idl.objects.IGUserDirectorObject;

import java.util.concurrent.atomic.AtomicBoolean;

public final class UserDirectorCache {
    private static UserDirectorCache instance;
    public IGUserDirectorObject director;
    public AtomicBoolean loading;

    public UserDirectorCache() {
        this.loading = new AtomicBoolean(false);
    }

    static {
        instance = new UserDirectorCache();
    }

    public static UserDirectorCache getInstance() {
        return instance;
    }
}
