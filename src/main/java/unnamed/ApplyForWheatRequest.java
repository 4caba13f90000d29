package unnamed;

/** Live-room server model: ApplyForWheatRequest. */
public class ApplyForWheatRequest {
}
