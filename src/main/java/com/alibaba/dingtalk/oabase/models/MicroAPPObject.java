/*
 * Holds one micro app's ids, icons, homepage, sender and per-language names, and picks the name to
 * show from the default locale.
 */
package com.alibaba.dingtalk.oabase.models;

public class MicroAPPObject {
    public long agent;
    public long appId;
    public String corpId;
    public String icon;
    public String iconIM;
    public String name;
    public String nameEnUs;
    public String nameJaJp;
    public String nameZhCn;
    public String nameZhTw;
    public String rawHomepage;
    public int senderUid;

    /** The app's name in the device's language (Chinese, traditional Chinese, Japanese or English), else its name. */
    public String getLocalizedName() {
        java.util.Locale locale = java.util.Locale.getDefault();
        String language = locale.getLanguage();
        String localized = null;
        // Chinese splits on country: TW, HK and MO get the traditional name, and any other or
        // empty country gets the simplified one. For example, zh_HK gives nameZhTw and zh_SG gives
        // nameZhCn.
        if ("zh".equals(language)) {
            String country = locale.getCountry();
            localized = "TW".equals(country) || "HK".equals(country) || "MO".equals(country) ? nameZhTw : nameZhCn;
        } else if ("ja".equals(language)) {
            localized = nameJaJp;
        } else if ("en".equals(language)) {
            localized = nameEnUs;
        }
        // A null or empty localized name falls back to name, as does any language other than zh,
        // ja and en.
        return localized == null || localized.length() == 0 ? name : localized;
    }
}
