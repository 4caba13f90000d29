package unnamed;

/**
 * The host of the device setup steps (DeviceBindActivity, ManualMeshActivity): the step fragments
 * reach the current step view, the presenter and the data model through it, and finish the flow.
 */
public interface DeviceSetupNavigator {

    BindContract.View2 getStep();

    BindContract.Presenter getConnectListener();

    BindContract.DataSource getDataListener();

    void finish2();

    /** Any listener of a setup step's result. */
    interface BaseListener {
    }

    /** Hears whether a step succeeded, with a message for the user. */
    interface StatusListener extends BaseListener {
        void onStatus(boolean success, String message);
    }

    /** Hears the outcome of connecting the device to a network: success, the device's code and a message. */
    interface ConnectResultListener extends BaseListener {
        void onResult(boolean success, String code, String message);
    }
}
