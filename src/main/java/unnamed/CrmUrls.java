/*
 * Holds public, mutable static web page addresses; callers append query parameters to them or
 * format them before use.
 */
package unnamed;

public final class CrmUrls {
    public static String customerEditUrl = "https://h5.example/crm/customer_edit.html?";
    /**
     * Template for String.format with placeholders in order: corpId, orgName and appId as strings,
     * then agentId as an integer.
     */
    public static String clientDataUrl = "https://h5.example/crm/client_data.html?corpId=%s&orgName=%s&appId=%s&agentId=%d";
    public static String clientInfoUrl = "https://crm-app.example/client_info.html?";
    public static String personalFaceAuthUrl = "https://h5.example/personalFaceAuth/index.html";
    public static String personCheckFaceUrl = "https://oa.example/personCheckFace.html";
}
