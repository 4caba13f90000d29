package unnamed;

/**
 * Receives a location fix as its latitude and longitude.
 */
public interface LocationReceiver {
    void onLocationReceived(double latitude, double longitude);
}
