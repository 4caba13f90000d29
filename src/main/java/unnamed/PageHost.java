/*
 * Contract for whatever hosts a page: its activity and context, current and resolved URLs,
 * lightapp context, a reload, and a console for info and warn output.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import com.alibaba.lightapp.runtime.INuvaContext;

public interface PageHost {
    Console console();
    Activity getActivity();
    Context getContext();
    String getCurrentUrl();
    String getRealUrl(String originUrl);
    INuvaContext getNuvaContext();
    void reload();

    public interface Console {
        public void info(Object... args);
        public void warn(Object... args);
    }
}
