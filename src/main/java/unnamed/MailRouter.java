package unnamed;

import android.content.Context;

import com.alibaba.doraemon.navigator.Navigator;

/** Opens a mail page by its URL (the activity whose manifest filter matches it). */
public final class MailRouter {
    private MailRouter() {
    }

    public static boolean open(Context context, String url) {
        return new Navigator().from(context).to(url);
    }
}
