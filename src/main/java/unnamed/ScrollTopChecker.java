/*
 * Reports whether the view supplied by provider is scrolled to its top, for AdapterView lists,
 * ScrollView and the imported WebView. isAtTop answers true when there is no provider, no view, or
 * a view of another type. For a WebView it answers false when the core view is missing or reading
 * it throws.
 */
package unnamed;

import android.os.Build;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ScrollView;

import com.pnf.dex2jar1;
import com.uc.webview.export.WebView;

public final class ScrollTopChecker {
    public int sdkVersion;
    public ScrollableViewProvider provider;

    public ScrollTopChecker() {
        this.sdkVersion = Build.VERSION.SDK_INT;
    }

    public interface ScrollableViewProvider {
        View getScrollableView();
    }

    public View getScrollableView() {
        return provider == null ? null : provider.getScrollableView();
    }

    /**
     * 判断可滚动的view是否已滚动到顶部
     */
    public final boolean isAtTop() {
        dex2jar1.b(dex2jar1.a() ? 1 : 0);
        boolean atTop = true;
        View view = getScrollableView();
        if (view != null) {
            if (view instanceof AdapterView) {
                AdapterView listView = (AdapterView) view;
                if (listView != null) {
                    int firstVisiblePosition = listView.getFirstVisiblePosition();
                    View child = listView.getChildAt(0);
                    // A list with no children counts as at top. Otherwise the first item must be
                    // position 0 with its top edge exactly at 0, so a first child at position 0
                    // with top -12 after a small scroll gives false.
                    atTop = child == null || (firstVisiblePosition == 0 && child.getTop() == 0);
                } else {
                    atTop = false;
                }
            } else if (view instanceof ScrollView) {
                ScrollView sv = (ScrollView) view;
                if (sv != null) {
                    // A negative scrollY, as during overscroll, also counts as at top.
                    atTop = sv.getScrollY() <= 0;
                } else {
                    atTop = false;
                }
            } else if (view instanceof WebView) {
                atTop = isWebViewAtTop((WebView) view);
            }
        }
        return atTop;
    }

    /**
     * The scroll offset is read from the WebView's core view; exceptions are logged and give
     * false.
     */
    private static boolean isWebViewAtTop(WebView webView) {
        boolean atTop = false;
        try {
            if (webView != null && webView.getCoreView() != null) {
                View view = webView.getCoreView();
                if (view != null) {
                    atTop = view.getScrollY() <= 0;
                }
            }
        } catch (Exception e) {
            CircleLogger.logError(e.getMessage());
        }
        return atTop;
    }
}
