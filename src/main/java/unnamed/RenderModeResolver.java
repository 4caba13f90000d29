package unnamed;

import android.net.Uri;

/** What draws the pages of a mini app opened by a link: its "bundle_page_render" ("weex"), else the web view (null). */
public final class RenderModeResolver {
    private RenderModeResolver() {
    }

    public static String resolve(Uri uri) {
        return uri.getQueryParameter("bundle_page_render");
    }
}
