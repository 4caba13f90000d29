package unnamed;

/** The back end's answer to ending a live stream's timing; its converter reads no field of it. */
public class EndTimingPayload {
}
