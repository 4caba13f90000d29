package unnamed;

import android.content.Context;

import com.alibaba.wukong.im.MessageListener;

/**
 * The listeners that follow conference events and chat messages for the call module, and whether
 * a call is going on; the module registers them at start and releases them on leaving.
 */
public final class ConfMessageRegistry {
    private static ConfMessageRegistry instance;

    final Context context;
    public boolean registered;
    public AccountHelper.AccountListener confEventListener;
    public AccountHelper.AccountListener callEventListener;
    public AccountHelper.AccountListener memberEventListener;
    public AccountHelper.AccountListener statusEventListener;
    public AccountHelper.AccountListener inviteEventListener;
    public AccountHelper.AccountListener pushEventListener;
    public MessageListener messageListener;
    private boolean inCall;

    private ConfMessageRegistry(Context context) {
        this.context = context;
    }

    public static synchronized ConfMessageRegistry getInstance(Context context) {
        if (instance == null) {
            instance = new ConfMessageRegistry(context);
        }
        return instance;
    }

    public void setInCall(boolean inCall) {
        this.inCall = inCall;
    }

    public boolean isInCall() {
        return inCall;
    }

    /** Registers the held listeners once. */
    public void init() {
        if (!registered) {
            ConfEventCenter center = ConfEventCenter.getInstance();
            center.register(confEventListener);
            center.register(callEventListener);
            center.register(memberEventListener);
            center.register(statusEventListener);
            center.register(inviteEventListener);
            center.register(pushEventListener);
            registered = true;
        }
    }
}
