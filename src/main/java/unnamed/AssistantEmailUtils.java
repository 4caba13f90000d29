package unnamed;

import android.net.Uri;

/** The assistant mail's bind page, opened with the code that the password check handed back. */
public final class AssistantEmailUtils {
    static final String BIND_PAGE = "https://qr.example/user/assistant_email_bind.html";

    private AssistantEmailUtils() {
    }

    public static String getBindUrl(String code) {
        return code == null ? BIND_PAGE : BIND_PAGE + "?code=" + Uri.encode(code);
    }
}
