/*
 * Pairs a presenter that starts loading with a view that shows either a device list or an empty
 * state.
 */
package unnamed;

import java.util.List;

public interface DeviceListContract {

    public interface Presenter extends BasePresenter {
        void start();
    }

    public interface View2 extends BaseView<Presenter> {
        void showDevices(List<DeviceItem> list);

        void showEmpty();
    }
}
