/*
 * Base for incoming sessions tied to a numeric call id that follow the matching audio/video
 * session while they are on screen. onShow looks up AvServiceWrapper, registers this object under
 * both listener interfaces and fetches the session keyed by the call id as a string. onDismiss
 * removes both registrations. onHide and two of the callbacks commit a result through the incoming
 * statistics, passing avSession.e() plus a code, and those two callbacks then dismiss. Nothing is
 * committed unless onShow ran first and found a session, because avSession stays null until then.
 */
package unnamed;

import com.alibaba.wukong.openav.external.IAVService;
import com.alibaba.wukong.openav.external.IAVSession;

public abstract class AvSessionBase extends ConfSession implements IAVService.c, IAVService.e {
    private long callId;
    private IAVSession avSession;
    private AvServiceWrapper avServiceRef;

    protected AvSessionBase(long callId) {
        this.callId = callId;
    }

    @Override
    public final void onShow() {
        // The service reference is kept so that onDismiss unregisters from the same instance. If
        // the lookup returns null, nothing is registered and avSession stays null.
        avServiceRef = ServiceLocator.getService(AvServiceWrapper.class);
        if (avServiceRef != null) {
            avServiceRef.addListener((IAVService.c) this);
            avServiceRef.addListener((IAVService.e) this);
            avSession = avServiceRef.getSession(String.valueOf(callId));
        }
    }

    @Override
    public final void onHide() {
        super.onHide();
        if (avSession != null) {
            // Commits the fixed code "2" when the session is hidden. This is skipped when onShow
            // found no session.
            TeleVoipStatistics.InstanceHolder.getInstance().incoming.commitResult(
                avSession.e(), "2");
        }
    }

    @Override
    public final void onDismiss() {
        super.onDismiss();
        if (avServiceRef != null) {
            avServiceRef.removeListener((IAVService.c) this);
            avServiceRef.removeListener((IAVService.e) this);
        }
    }

    @Override
    public final boolean a(IAVService.b avErrorInfo) {
        if (avSession != null) {
            // A null error info is reported as 0 rather than failing. The method then dismisses
            // and always returns true.
            TeleVoipStatistics.InstanceHolder.getInstance().incoming.commitResult(
                avSession.e(), avErrorInfo == null ? 0 : avErrorInfo.a);
        }
        onDismiss();
        return true;
    }

    @Override
    public final void a(String sessionId, IAVSession.AVCallState avCallState, boolean flag) {

    }

    @Override
    public final void a(IAVSession.AVChannelEvent avChannelEvent) {

    }

    @Override
    public final void a(String sessionId, boolean flag) {

    }

    @Override
    public final void a(String sessionId, int errCode, String reason, String extraDesc) {
        // Reports the received error code directly, then dismisses, which also removes both
        // listener registrations.
        if (avSession != null) {
            TeleVoipStatistics.InstanceHolder.getInstance().incoming.commitResult(
                avSession.e(), errCode);
        }
        onDismiss();
    }

    @Override
    public final void b(String sessionId) {

    }

    @Override
    public final void a(String sessionId) {

    }

    @Override
    public final void c(String sessionId) {

    }
}
