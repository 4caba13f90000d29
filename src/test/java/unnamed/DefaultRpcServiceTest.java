/*
 * Checks that an interceptor registered on the RPC service for an annotation runs before proxy
 * calls on interfaces carrying that annotation. When it returns false, the call returns null
 * without reaching the server. The service is looked up by interface name after the app is
 * initialized. One proxy is built for an annotated interface and one for a plain one. Only the
 * annotated proxy's call should reach the interceptor, while the plain one goes on and fails with
 * RpcException because no server is present.
 */
package unnamed;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.fail;

import com.alipay.android.phone.mrpc.core.RpcInterceptor;
import com.alipay.mobile.common.rpc.RpcException;
import com.mybank.android.phone.common.service.api.RpcService;
import com.mybank.android.phone.common.service.api.ServiceManager;

import java.lang.annotation.Annotation;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.reflect.Method;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DefaultRpcServiceTest {

    /**
     * Runtime retention keeps the annotation readable by reflection while the program runs, which
     * matching an interface by its annotation requires.
     */
    @Retention(RetentionPolicy.RUNTIME)
    @interface Guarded {
    }

    @Guarded
    interface GuardedApi {
        String query(String key);
    }

    interface OpenApi {
        String query(String key);
    }

    @Test
    public void interceptorsRegisteredOnTheServiceStopCallsOfItsProxies() {
        AppInitializer.init(RuntimeEnvironment.getApplication());
        RpcService service = (RpcService) ServiceManager.findServiceByInterface(RpcService.class.getName());
        final Object[] seen = new Object[1];
        // Records the first argument of each call it sees, and returns false to stop the call.
        service.addRpcInterceptor(Guarded.class, new RpcInterceptor() {
            @Override
            public boolean preHandle(Object proxy, Class<?> api, Method method, Object[] args, Annotation annotation) {
                seen[0] = args[0];
                return false;
            }
        });
        // The stopped call returns null, and the interceptor saw its argument k1.
        assertNull(service.getRpcProxy(GuardedApi.class).query("k1"));
        assertSame("k1", seen[0]);
        try {
            service.getRpcProxy(OpenApi.class).query("k2");
            fail("a call that no interceptor stops goes to the server, which is not there");
        } catch (RpcException expected) {
            // seen still holds k1, so the interceptor never ran for the unannotated interface.
            assertSame("k1", seen[0]);
        }
    }
}
