package unnamed;

/** The payload of a device sync package that tells an upstream SMS arrived; its handler reads no field of it. */
public class UpstreamSmsContent {
}
