package unnamed;

/** The plug-in registered as "echo" in PluginRegistry; it keeps the default lifecycle. */
public class EchoPlugin extends BridgePlugin {
    public EchoPlugin() {
    }
}
