/*
 * Checks that BridgePluginManager builds a registered plugin the first time its name is requested,
 * and hands back that same instance afterwards. An unregistered name gives null.
 */
package unnamed;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class BridgePluginManagerTest {

    @Test
    public void createsRegisteredPluginOnceAndRejectsUnknownNames() {
        BridgePluginManager manager = new BridgePluginManager();
        BridgePlugin echo = manager.getPlugin("echo");
        assertTrue(echo instanceof EchoPlugin);
        // The same instance comes back, so the plugin is created only once per manager.
        assertSame(echo, manager.getPlugin("echo"));
        assertNull(manager.getPlugin("no-such-plugin"));
    }
}
