/*
 * Callback that receives a HandleUrlResult when a URL has been handled.
 */
package unnamed;

import com.alibaba.lightapp.runtime.nav.model.HandleUrlResult;

public interface UrlHandleCallback {
    void onUrlHandled(HandleUrlResult handleUrlResult);
}
