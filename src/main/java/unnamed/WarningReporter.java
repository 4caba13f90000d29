/*
 * Base for web and mini app warning reports. It holds type codes, tag and level constants, and a
 * no-op hook for each kind of warning, so subclasses override only what they report. Calling a
 * hook that a subclass has not overridden has no effect.
 */
package unnamed;

import java.util.List;
import java.util.Map;

public abstract class WarningReporter {

    /**
     * Int constants placed beside the string codes. warn(int, int, Map) takes its code and level
     * as ints.
     */
    public static final int LIGHT_APP_WARING_LOG_TAG = 7;

    public static final int LIGHT_APP_WARING_LEVEL_DEFAULT = 1;

    /**
     * Type codes are strings, not ints, and a consumer matches them as whole values.
     */
    public static final String TYPE_UNOPEN = "1";
    public static final String TYPE_SSL_ERROR = "2";
    public static final String TYPE_OPEN_WEBVIEW_BLANK = "3";
    public static final String TYPE_OPEN_WEBVIEW_FAIL = "4";
    public static final String TYPE_FROM_JSAPI = "5";
    public static final String TYPE_FROM_HPM = "6";
    public static final String TYPE_FROM_WHITE_DOMAIN = "7";
    public static final String TYPE_FROM_UNAUTHORIZED = "8";
    public static final String TYPE_CONFIG_NOT_OAUTH = "d";
    public static final String TYPE_CONFIG = "b";
    public static final String TYPE_OAUTH = "c";
    public static final String TYPE_AUTO_ATTENDANCE = "a";
    public static final String TYPE_PAGE_ERROR = "e";
    public static final String TYPE_LONG_RENDER = "f";
    public static final String TYPE_JS_REPORT = "g";
    public static final String TYPE_PAGE_WRONG = "k";
    public static final String TYPE_SAFE_TUNNEL_LWP = "m";
    /**
     * Has the same value as TYPE_SAFE_TUNNEL_LWP, so both report under one code.
     */
    public static final String TYPE_LWP_ERROR = "m";
    public static final String TYPE_MICROAPP_USABILITY = "n";
    public static final String TYPE_JS_ERROR = "o";
    public static final String TYPE_WEEX_ERROR = "p";

    public static final String TYPE_BLANKDETECTOR = "q";

    public static final String TYPE_HPM_UPLOAD = "r";
    public static final String TYPE_WEEX_PACKAGE_ERROR = "s";

    /**
     * TYPE_OFFLINE_TASK and TYPE_OPEN_WEBVIEW_NO_BLANK continue the digit series. "10" starts like
     * "1", so matching by first character would mix them up.
     */
    public static final String TYPE_OFFLINE_TASK = "9";

    public static final String TYPE_OPEN_WEBVIEW_NO_BLANK = "10";

    /**
     * "t_core" and "t" share a first letter, and only a whole-string match tells them apart.
     */
    public static final String TYPE_ALIPAY_MINI_CORE_ERROR = "t_core";

    public static final String TYPE_ALIPAY_MINI_WHITE_SCREEN="t";

    public static final String TYPE_ALIPAY_PACKAGE_ERROR = "u";

    public static final String TYPE_PARSE_ALIPAY_PACKAGE_ERROR = "v";

    public static final String TYPE_ALIPAY_API_HTTP_REQUEST_ERROR = "w";
    /**
     * Resource kinds that fit warnSslError's int resType: main page or sub-resource.
     */
    public static final int RES_TYPE_MAIN = 1;
    public static final int RES_TYPE_SUB = 2;

    /**
     * getName gives the fully qualified class name, so the tag follows the class if it is moved or
     * renamed.
     */
    public static final String TAG = WarningReporter.class.getName();

    /**
     * String code of the kind warnAppOpen takes as its ocassion argument.
     */
    public static final String OCASSION_INDEX = "1";


    /**
     * Every hook below is empty. Shorter overloads do not forward to the fuller ones, so a
     * subclass must override each overload it wants reported.
     */
    public void warnSslError(String resUrl, String mainUrl, int resType){

    }

    public void authFailWarn(String url, String errorCode, String errorMsg) {

    }

    public void authFailWarn(String url) {

    }

    public void configNoAuthWarn(String url) {

    }

    /**
     * Two overloads: one with the HTTP status and one without.
     */
    public void pageExceptionWarn(String url, int httpCode) {

    }

    public void pageExceptionWarn(String url) {

    }

    /**
     * The render time is taken as a long.
     */
    public void longRenderWarn(String url, long time) {

    }

    public void longRenderWarn(String url) {

    }

    public void jsReportWarn(String url, String report) {

    }

    public void openWebViewFailWarn(int errorCode, String description, String url) {

    }

    public void openWebViewBlankWarn(String url, boolean isBlank) {

    }

    /**
     * Like openWebViewBlankWarn, but with an extra message map.
     */
    public void openWebViewNewBlankWarn(String url, boolean isBlank, Map <String, String> warningMessage) {

    }

    public void jsConfigFailWarn(String url, String errorCode, String errorMsg) {

    }

    public void jsConfigFailWarn(String url) {

    }

    public void warnAppOpen(String appId, String corpId, String url, String type, String ocassion) {

    }

    public void warnUnauthorized(){
    	
    }

    public void warnUnauthorized(String errorCode, String errorMsg){
    	
    }

    /**
     * Takes a list of recent URLs with the page URL.
     */
    public void warnWebViewDead(String url, List<String> RecentUrls){
    	
    }

    public void warnLwpError(String errorSource, String url, String code, String reason) {
    }

    public void hpmUpload(String info){

    }

    /**
     * Generic entry points: one with an explicit code and level, one with only a message map.
     */
    public void warn(int warningCode, int warningLevel, Map<String, String> warningMessage){

    }

    public void warn(Map<String, String> warningMessage){

    }

    public void warnSafeTunnelLwpError(String errorSource, String url, String appId, String errorCode, String errorMsg) {

    }

    public void warnSafeTunnelLwpError(String errorSource, String url, String appId) {

    }
    public void microAppUsabilityWarn(String url) {

    }

    /**
     * Carries the source and line of a script error with its message.
     */
    public void jsErrorWarn(String url, String errorMsg, String sourceId, int lineNumber) {

    };

    /**
     * Takes the time of the exception and the time the view was created, both as longs.
     */
    public void weexErrorWarn(String url, long exceptionTime, long viewCreatedTime, String errCode) {

    }

    public void queryWXMiniPackageError(String errorCode, String errorMsg, String appId, String appName) {};

    public void downloadWXMiniPackageError(String errorCode, String errorMsg, String appId) {}

    public void ucFailWhenOpenMiniApp(String miniAppId, String errorType) {
    }

    public void miniAppBlankError(String miniAppId, String errorCode, String errorType) {
    }

    /**
     * Error codes for the package hooks below are ints, unlike the string codes above.
     */
    public void fetchAlipayPackageConfigError(int errorCode) {

    }

    public void downloadAlipayPackageError(int errorCode, String errorMsg, String miniAppId) {

    }

    public void miniAppHttpRequestApiError(int errorCode, String errorMsg, String miniAppId) {

    }
}
