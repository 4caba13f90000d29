/*
 * Groups the presenter and view interfaces for the festival red-packet feature in chat.
 */
package unnamed;

public final class RedPacketContract {

    public interface Presenter extends BasePresenter {
        void fetchFestivalRedPacket();

        void openRedPacket();
    }

    public interface View extends BaseView<Presenter> {
    }
}
