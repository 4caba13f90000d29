/*
 * Builds a CommonParseUrlResult from a URL string: null or empty input yields null, otherwise the
 * result carries the original URL, the current locale and the dd_version query parameter.
 */
package unnamed;

import android.net.Uri;
import android.text.TextUtils;

import com.alibaba.lightapp.runtime.nav.model.CommonParseUrlResult;

public final class CommonUrlParser {

    public static CommonParseUrlResult parseCommonUrl(String originUrl) {
        CommonParseUrlResult parseUrlResult = null;
        if (!TextUtils.isEmpty(originUrl)) {
            parseUrlResult = new CommonParseUrlResult();
            parseUrlResult.originUrl = originUrl;
            parseUrlResult.locale = AppUtils.getCurrentLocale();
            // A parse failure is logged and leaves ddVersion unset, yet the partly filled result
            // is still returned.
            try {
                parseUrlResult.ddVersion = Uri.parse(originUrl).getQueryParameter("dd_version");
            } catch (Exception e) {
                e.printStackTrace();
                H5TraceLog.log("mini_task", "BaseParseUrlImpl", new Object[]{"parseUrl in BaseParseUrlImpl occurs error: ", e.getMessage()});
            }
        }
        return parseUrlResult;
    }
}
