package unnamed;

/** Live-room server model: CancelApplyWheatRequest. */
public class CancelApplyWheatRequest {
}
