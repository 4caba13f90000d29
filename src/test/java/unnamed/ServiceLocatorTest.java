/*
 * Checks two ways ServiceLocator resolves a type. An IDL service interface comes back as a proxy
 * whose calls BackEnd records, while a plain listener interface gets null. A class with a static
 * getInstance is served by that instance until another one is registered.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import com.laiwang.idl.client.BackEnd;
import com.laiwang.idl.client.TestCalls;

import org.junit.Test;

public class ServiceLocatorTest {

    /** A back-end service as the IDL layer declares one. */
    public interface PingIService {
        void ping(String text);
    }

    public interface PlainListener {
        void run();
    }

    public static class Module {
        /**
         * The module's own instance, expected from getService while nothing is registered.
         */
        static final Module OWN = new Module();

        public static Module getInstance() {
            return OWN;
        }
    }

    @Test
    public void aBackEndServiceIsAProxyThatRecordsItsCalls() {
        BackEnd.clear();
        PingIService service = ServiceLocator.get(PingIService.class);
        assertNotNull(service);
        service.ping("hello");
        // The recorded call is named service and method, here PingIService.ping.
        assertEquals("PingIService.ping", TestCalls.last("ping").toString());
        // A plain interface gets no proxy, only null.
        assertNull(ServiceLocator.get(PlainListener.class));
    }

    @Test
    public void aRegisteredInstanceWinsOverTheModulesOwn() {
        assertSame(Module.OWN, ServiceLocator.getInstance().getService(Module.class));
        Module registered = new Module();
        ServiceLocator.register(Module.class, registered);
        // After registering, get returns the registered object, not Module.OWN.
        assertSame(registered, ServiceLocator.get(Module.class));
    }
}
