package unnamed;

/**
 * Hears whether the beacon advertising started; status is the advertiser's error code.
 */
public interface BeaconTransmitCallback {

    void onSuccess();

    void onFailure(int status);
}
