package unnamed;

/** Live-room server request: LiveRequest. */
public class LiveRequest {
}
