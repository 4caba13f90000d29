package unnamed;

/** Live-room server request: LiveSubscribeRequest. */
public class LiveSubscribeRequest {
}
