/*
 * Public static strings naming four verification parameter keys; each value equals its field name
 * without the Key suffix.
 */
package unnamed;

public final class VerifyParamKeys
{
    public static String dingTalkCodeKey = "dingTalkCode";
    public static String corpIdKey = "corpId";
    public static String qrTokenKey = "qrToken";
    public static String verifyContextKey = "verifyContext";
}
