package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.navigator.Navigator;
import com.alibaba.lightapp.runtime.activity.CommonWebViewActivity;

/**
 * Opens the page that the extras' "url" names: a web page (http, https, file) in the common web
 * page with the extras; any other link through the app's navigator.
 */
public final class H5Navigator {
    private H5Navigator() {
    }

    public static void open(Context context, Bundle extras) {
        String url = extras == null ? null : extras.getString("url");
        if (context == null || TextUtils.isEmpty(url)) {
            return;
        }
        String lower = url.toLowerCase(java.util.Locale.ROOT);
        if (lower.startsWith("http://") || lower.startsWith("https://") || lower.startsWith("file://")) {
            Intent intent = new Intent(context, CommonWebViewActivity.class);
            intent.putExtras(extras);
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
        } else {
            ((Navigator) Doraemon.getArtifact("NAVIGATOR")).from(context).to(url);
        }
    }
}
