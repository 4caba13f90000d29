package unnamed;

/** Told the ad (its info, or null when there is none) of an ad slot the screen registered for. */
public interface AdsCallback extends ResultCallback3<Object> {
}
