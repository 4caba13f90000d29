package unnamed;

import android.os.AsyncTask;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fetches one AR target's theme configuration off the main thread and hands the answer to the
 * callback; a failed fetch hands on nothing.
 */
public final class ThemeConfigFetchTask extends AsyncTask<String, Void, String> {
    private final JsonResultCallback callback;
    private final String targetName;

    public ThemeConfigFetchTask(JsonResultCallback callback, String targetName) {
        this.callback = callback;
        this.targetName = targetName;
    }

    @Override
    protected String doInBackground(String... urls) {
        try {
            return new String(ArConfigRequest.download(urls[0]), "UTF-8");
        } catch (Exception e) {
            ArLog.e("fetchThemeConfig " + targetName + " failed: " + e);
            return null;
        }
    }

    @Override
    protected void onPostExecute(String response) {
        if (response == null) {
            return;
        }
        JSONObject related = null;
        try {
            related = new JSONObject(response);
        } catch (JSONException e) {
            // The callback reports the unparseable text itself.
        }
        callback.onJsonResult(response, related);
    }
}
