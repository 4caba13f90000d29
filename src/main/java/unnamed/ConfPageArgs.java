package unnamed;

import com.alibaba.android.mozisdk.conf.IConfSession;

import java.util.HashMap;
import java.util.Map;

/** The tracking arguments of a conference page: the conference and its type. */
public final class ConfPageArgs {
    private ConfPageArgs() {
    }

    public static Map<String, String> buildArgs(IConfSession session) {
        Map<String, String> args = new HashMap<>();
        if (session != null) {
            args.put("conf_id", session.getConfId());
            args.put("conf_type", String.valueOf(session.getConfType()));
        }
        return args;
    }
}
