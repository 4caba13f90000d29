package unnamed;

import android.net.Uri;

/** Addresses of the web pages that the sign-in flows open. */
public final class WebUrlBuilder {
    private static final String IDENTIFY_AGAIN_PAGE = "https://qr.app.example/page/identify/again.html";

    private WebUrlBuilder() {
    }

    /** The page of the second identity check, for the number, its check token and the face to compare. */
    public static String buildUrl(String mobile, String idvToken, String avatarMediaId, String avatarUrl) {
        return Uri.parse(IDENTIFY_AGAIN_PAGE).buildUpon()
                .appendQueryParameter("mobile", mobile == null ? "" : mobile)
                .appendQueryParameter("idvToken", idvToken == null ? "" : idvToken)
                .appendQueryParameter("mediaId", avatarMediaId == null ? "" : avatarMediaId)
                .appendQueryParameter("avatar", avatarUrl == null ? "" : avatarUrl)
                .build().toString();
    }
}
