package unnamed;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class PluginManager2Test {

    @Test
    public void createsRegisteredPluginOnceAndRejectsUnknownNames() {
        PluginManager2 manager = new PluginManager2();
        BridgePlugin echo = manager.getPlugin("echo");
        assertTrue(echo instanceof EchoPlugin);
        assertSame(echo, manager.getPlugin("echo"));
        assertNull(manager.getPlugin("no-such-plugin"));
    }
}
