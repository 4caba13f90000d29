package unnamed;

/** Live-room server model: EndTimingResponse. */
public class EndTimingResponse {
}
