/*
 * Turns a launch URL into an AliPayMiniParseUrlResult according to its path. The open and dev mini
 * app actions only read miniAppId, while the open micro app action also copies corpId, appId,
 * agentId and fallbackUrl, makes the query parameter carry the scheme's corpId and looks up the
 * app status. When a miniAppId was read from a hierarchical URI, launch options such as page,
 * mode, keep-alive and popup size are copied from query parameters, and apps on MainTaskAppList
 * are forced into main-task push mode. A source of debug or trial then marks the result as a debug
 * build and registers it with H5DevAppList. Any exception is logged and the partly filled result
 * returned; only null or empty input yields null.
 */
package unnamed;

import android.net.Uri;
import android.text.TextUtils;

import com.alibaba.dingtalk.oabase.OAInterface;
import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.performance.DDStringBuilder;
import com.alibaba.doraemon.performance.DDStringBuilderProxy;
import com.alibaba.lightapp.runtime.nav.model.AliPayMiniParseUrlResult;
import com.alipay.mobile.nebula.appcenter.apphandler.H5DevAppInfo;
import com.alipay.mobile.nebula.appcenter.apphandler.H5DevAppList;

import java.util.Iterator;
import java.util.List;
import java.util.Set;

public final class DingtalkUrlParser {

    public final AliPayMiniParseUrlResult parseDingtalkUrl(String originUrl) {
        AliPayMiniParseUrlResult parseUrlResult = null;
        if (!TextUtils.isEmpty(originUrl)) {
            // The result is created before parsing so that fields set before an exception survive
            // in the returned object.
            AliPayMiniParseUrlResult parsedResult = new AliPayMiniParseUrlResult();
            try {
                Uri originUri = Uri.parse(originUrl);
                String tempMiniAppId = null;
                // query is the decoded value of the parameter named query, itself a query string
                // such as a=1&b=2 that is handed on to the mini app.
                String query = originUri.getQueryParameter("query");
                String path = originUri.getPath();
                // Switching on a null path throws NullPointerException, which the outer catch
                // logs, so a URL without a path returns an otherwise empty result.
                switch (path) {
                    // These paths only read miniAppId; the corp and app fields stay unset and
                    // query keeps whatever the URL supplied.
                    case "/action/open_mini_app":
                    case "/action/dev_mini_app":
                        try {
                            tempMiniAppId = originUri.getQueryParameter("miniAppId");
                            break;
                        } catch (Exception e) {
                            e.printStackTrace();
                            break;
                        }
                    case "/action/open_micro_app":
                        String ddCorpId = originUri.getQueryParameter("corpId");
                        String ddAppId = originUri.getQueryParameter("appId");
                        String ddAgentId = originUri.getQueryParameter("agentId");
                        String ddFallbackUrl = originUri.getQueryParameter("fallbackUrl");
                        tempMiniAppId = originUri.getQueryParameter("miniAppId");
                        parsedResult.ddCorpId = ddCorpId;
                        parsedResult.ddAppId = ddAppId;
                        parsedResult.ddAgentId = ddAgentId;
                        parsedResult.ddFallbackUrl = ddFallbackUrl;
                        // ddAppType is org for every open_micro_app URL, whichever ids are
                        // present.
                        parsedResult.ddAppType = "org";
                        // Example with corpId=A: no query gives corpId=A; query x=1 becomes
                        // x=1&corpId=A; query corpId=B&x=1 is rebuilt with corpId=A in place of B;
                        // query corpId=A&x=1 is left unchanged.
                        if (!TextUtils.isEmpty(ddCorpId)) {
                            if (TextUtils.isEmpty(query)) {
                                query = DDStringBuilderProxy.getDDStringBuilder().append("corpId").append("=").append(ddCorpId).toString();
                            } else {
                                // Make the query carry the scheme's corpId, replacing a different one if present
                                String queryCorpId = "";
                                // The query is prefixed with a placeholder base URL only so Uri
                                // can split its parameters; the prefix never reaches the result.
                                Uri queryUri = Uri.parse(DDStringBuilderProxy.getDDStringBuilder().append("http://www.example.com?").append(query).toString());
                                if (queryUri != null) {
                                    queryCorpId = queryUri.getQueryParameter("corpId");
                                }
                                if (!ddCorpId.equals(queryCorpId)) {
                                    // An empty or absent corpId in the query is appended rather
                                    // than replaced, so corpId=&x=1 becomes corpId=&x=1&corpId=A.
                                    if (TextUtils.isEmpty(queryCorpId)) {
                                        query = DDStringBuilderProxy.getDDStringBuilder().append(query).append("&").append("corpId").append("=").append(ddCorpId).toString();
                                    } else if (queryUri != null && !queryUri.isOpaque()) {
                                        // The query is rebuilt from decoded names and values,
                                        // which are re-encoded. A repeated key keeps all of its
                                        // values.
                                        DDStringBuilder queryBuilder = DDStringBuilderProxy.getDDStringBuilder();
                                        // Each distinct parameter name is visited once, and all
                                        // values of that name are written together.
                                        Set<String> queryKeys = queryUri.getQueryParameterNames();
                                        if (queryKeys != null) {
                                            Iterator<String> iterator = queryKeys.iterator();
                                            while (iterator.hasNext()) {
                                                String key = iterator.next();
                                                if (!TextUtils.isEmpty(key)) {
                                                    // Matching here ignores case while the lookup above
                                                    // used exact corpId, so any spelling of the key is
                                                    // written back, under its own spelling, as one pair
                                                    // holding ddCorpId, dropping any repeated values.
                                                    if ("corpId".equalsIgnoreCase(key)) {
                                                        queryBuilder.append(Uri.encode(key)).append("=").append(Uri.encode(ddCorpId));
                                                    } else {
                                                        List<String> values = queryUri.getQueryParameters(key);
                                                        // Each value of a repeated key becomes its own
                                                        // key=value pair joined by &, and a key given
                                                        // without a value is written as key= with an empty
                                                        // value.
                                                        for (int i = 0; i < values.size(); i++) {
                                                            if (i > 0) {
                                                                queryBuilder.append("&");
                                                            }
                                                            String value = values.get(i);
                                                            if (value == null) {
                                                                value = "";
                                                            }
                                                            queryBuilder.append(Uri.encode(key)).append("=").append(Uri.encode(value));
                                                        }
                                                    }
                                                    // Separators go between names by checking the
                                                    // iterator, so no leading & is written.
                                                    if (iterator.hasNext()) {
                                                        queryBuilder.append("&");
                                                    }
                                                }
                                            }
                                        } else {
                                            // With no names the builder stays empty and query is
                                            // set from it as it is.
                                            H5TraceLog.log("mini_app", "AlipayMiniParseUrlImpl", new Object[]{"replaceCorpId", "query keys == null"});
                                        }
                                        query = queryBuilder.toString();
                                    } else {
                                        H5TraceLog.log("mini_app", "AlipayMiniParseUrlImpl", new Object[]{"replaceCorpId", "uri == null or uri.isOpaque"});
                                        // An opaque parsed query leaves the result with no query
                                        // at all.
                                        query = null;
                                    }
                                }
                            }
                        } else {
                            // Without a scheme corpId the query is passed through untouched.
                            H5TraceLog.log("mini_app", "AlipayMiniParseUrlImpl", new Object[]{"wrapperMiniAppBundleByMiniAppInfo", "scheme corpId == null"});
                        }
                        try {
                            // appId takes precedence over agentId for the status lookup; with
                            // neither, ddStatus stays unset, and a failing lookup is logged while
                            // parsing continues.
                            if (!TextUtils.isEmpty(ddAppId)) {
                                parsedResult.ddStatus = OAInterface.getInterfaceImpl().getMicroAppStatusByAppId(ddAppId);
                                break;
                            } else if (!TextUtils.isEmpty(ddAgentId)) {
                                parsedResult.ddStatus = OAInterface.getInterfaceImpl().getMicroAppStatusByAgentId(ddAgentId);
                                break;
                            }
                        } catch (Exception e) {
                            H5TraceLog.log("mini_task", "AlipayMiniParseUrlImpl", new Object[]{"parseUrl in openStatus occurs error: ", e.getMessage()});
                            break;
                        }
                        break;
                    default:
                        break;
                }
                // Launch options need a hierarchical URI and a non-empty miniAppId, which the
                // default branch never sets, so other paths get no launch options.
                if (!(originUri == null || originUri.isOpaque() || TextUtils.isEmpty(tempMiniAppId))) {
                    String miniPageNormal = originUri.getQueryParameter("page");
                    String mode = originUri.getQueryParameter("ddMode");
                    // getBooleanQueryParameter returns the default when the key is absent and
                    // treats any present value other than false or 0 as true.
                    boolean isMainTask = originUri.getBooleanQueryParameter("mainTask", false);
                    String ddCombined = originUri.getQueryParameter("ddCombined");
                    // keep-alive is resolved from the URI, the main-task flag and ddCombined read
                    // just above, before the main-task list below may override it.
                    String miniKeepAlive = KeepAliveResolver.resolve(originUri, isMainTask, ddCombined);
                    String pageKeepAlive = originUri.getQueryParameter("pageKeepAlive");
                    boolean ignoreConfigCheck = originUri.getBooleanQueryParameter("ignoreConfigCheck", false);
                    String useNative = RenderModeResolver.resolve(originUri);
                    String containerType = originUri.getQueryParameter("containerType");
                    String panelHeight = originUri.getQueryParameter("panelHeight");
                    String coverVisible = originUri.getQueryParameter("coverVisible");
                    String popWidth = originUri.getQueryParameter("width");
                    String popHeight = originUri.getQueryParameter("height");
                    // Listed apps override the URL: they always run as main task without
                    // keep-alive, and an absent ddMode becomes push while an explicit one is kept.
                    if (MainTaskAppList.contains(tempMiniAppId)) {
                        isMainTask = true;
                        miniKeepAlive = "false";
                        if (TextUtils.isEmpty(mode)) {
                            mode = "push";
                        }
                    }
                    String ddNaviStr = originUri.getQueryParameter("ddJointNavi");
                    String weexTpl = originUri.getQueryParameter("bundle_page_weex_tpl");
                    boolean needLoading = originUri.getBooleanQueryParameter("ddEnableLoading", false);
                    String titleBarDisplay = originUri.getQueryParameter("ddTitleBarDisplay");
                    // Unlike the other flags, ddAriver defaults to true when absent.
                    boolean ddAriver = originUri.getBooleanQueryParameter("ddAriver", true);
                    String ariverProtocol = originUri.getQueryParameter("protocol");
                    String ariverDeployVersion = originUri.getQueryParameter("deployVersion");
                    parsedResult.page = miniPageNormal;
                    parsedResult.query = query;
                    parsedResult.keepAlive = miniKeepAlive;
                    parsedResult.ddMode = mode;
                    parsedResult.miniAppId = tempMiniAppId;
                    parsedResult.mainTask = isMainTask;
                    // closeAllActivityAnimation is set for every result that gets launch options.
                    parsedResult.closeAllActivityAnimation = true;
                    parsedResult.combinedMode = ddCombined;
                    parsedResult.ddJointNavi = ddNaviStr;
                    parsedResult.pageKeepAlive = pageKeepAlive;
                    parsedResult.ignoreConfigCheck = ignoreConfigCheck;
                    parsedResult.renderMode = useNative;
                    parsedResult.containerType = containerType;
                    parsedResult.needLoading = needLoading;
                    parsedResult.titleBarDisplay = titleBarDisplay;
                    parsedResult.panelHeight = panelHeight;
                    parsedResult.coverVisible = coverVisible;
                    parsedResult.popWidth = popWidth;
                    parsedResult.popHeight = popHeight;
                    parsedResult.ariverProtocol = ariverProtocol;
                    parsedResult.ariverDeployVersion = ariverDeployVersion;
                    // weexTpl and isAriver are copied only in debug or gray running modes;
                    // otherwise they keep the result's defaults.
                    if (Doraemon.getRunningMode() == Doraemon.MODE_DEBUG || Doraemon.getRunningMode() == Doraemon.MODE_GRAY) {
                        parsedResult.weexTpl = weexTpl;
                        parsedResult.isAriver = ddAriver;
                    }
                }
                // The source check runs for every path, so the dev app is registered under
                // tempMiniAppId even when no miniAppId was read and it is still null.
                String sn = originUri.getQueryParameter("source");
                if (sn != null) {
                    // Matching is case-insensitive, so source=DEBUG stores debug; any other value
                    // leaves these fields untouched.
                    String lowerSn = sn.toLowerCase();
                    if (TextUtils.equals(lowerSn, "debug") || TextUtils.equals(lowerSn, "trial")) {
                        parsedResult.source = lowerSn;
                        String sv = originUri.getQueryParameter("version");
                        // nbsource is debug for both debug and trial while source keeps the actual
                        // value, and keepAlive is forced to false, overriding the value set above.
                        parsedResult.nbsource = "debug";
                        parsedResult.nbversion = sv;
                        parsedResult.keepAlive = "false";
                        H5DevAppInfo devApp = new H5DevAppInfo();
                        devApp.nbsn = lowerSn;
                        devApp.nbsv = sv;
                        H5DevAppList.getInstance().add(tempMiniAppId, devApp);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                H5TraceLog.log("mini_task", "AlipayMiniParseUrlImpl", new Object[]{"parseUrl in BaseParseUrlImpl occurs error: ", e.getMessage()});
            }
            return parsedResult;
        }
        return parseUrlResult;
    }
}
