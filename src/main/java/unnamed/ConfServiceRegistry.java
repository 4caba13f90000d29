/*
 * Builds one instance of each per-conference service for a session and client, keyed by the
 * interface class it is looked up under, and releases them all on destroy. The member list service
 * is registered only when the engine config has optionalEnabled set.
 */
package unnamed;

import android.content.Context;
import android.support.annotation.NonNull;

import com.alibaba.android.mozisdk.mozi.client.MoziClient;

import java.util.LinkedHashMap;

/**
 * 所有的会议所提供的支持类
 */
public final class ConfServiceRegistry {

    /**
     * LinkedHashMap keeps registration order, which is also the order in which destroy releases
     * services. A repeated key replaces the earlier service.
     */
    public LinkedHashMap<Class, ConfService> services = new LinkedHashMap<>();

    public ConfServiceRegistry(@NonNull Context context, @NonNull MoziConfSession confSession, @NonNull MoziClient client) {
        registerService(ConfMediaService.class, new MediaServiceImpl(confSession, client));
        registerService(CapturerService.class, new CapturerServiceImpl(client));
        registerService(StreamSubscriptionService.class, new ConfSubscribeServiceImpl(confSession, client));
        registerService(ConfBusinessService.class, new ConfBusinessServiceImpl(confSession));
        registerService(ConfLockService.class, new ConfLockServiceImpl(confSession));
        registerService(ConfRenderService.class, new ConfRenderServiceImpl(confSession, client));
        registerService(ScreencastService.class, new ScreencastServiceImpl(confSession));
        registerService(PhoneStateService.class, new PhoneStateService(context, confSession));
        registerService(RoomCodeService.class, new RoomCodeServiceImpl(confSession));
        com.alibaba.android.mozisdk.EngineConfig confConfig = ConfEngine.EngineHolder.getInstance().getConfig();
        if (confConfig.optionalEnabled) {
            registerService(MemberListService.class, new SpeakingMemberManager(confSession, client));
        }
    }


    /**
     * Null keys or services are skipped without error.
     */
    private void registerService(Class key, ConfService service) {
        if (key != null && service != null) {
            services.put(key, service);
        }
    }


    /**
     * Entries stay in the map after they are released.
     */
    public final void destroy() {
        for (ConfService service : services.values()) {
            if (service != null) {
                service.release();
            }
        }
    }

}
