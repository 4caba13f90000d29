package unnamed;

import com.laiwang.idl.client.BackEnd;

import java.util.List;

/** Asks the server for the cookies of the app's web views, through the back end's cookie API. */
public final class CookieFetcher {

    public void fetch(AsyncCallback<List<CookieEntry>> callback) {
        BackEnd.get(ListCallbackApi.class).fetchList(callback);
    }
}
