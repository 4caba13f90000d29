/*
 * Asynchronous contract that delivers a list of cookie entries through a callback.
 */
package unnamed;

import java.util.List;

public interface ListCallbackApi {
    void fetchList(AsyncCallback<List<CookieEntry>> callback);
}
