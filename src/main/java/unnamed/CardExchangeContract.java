package unnamed;

import android.widget.ImageView;

import com.alibaba.android.dingtalk.userbase.model.CardRoomObject;
import com.alibaba.android.dingtalk.userbase.model.CardUserObject;

import java.util.List;

/** The name-card exchange: a room found by a code typed near each other, whose cards are swapped at once. */
public interface CardExchangeContract {

    interface View extends BaseView<Presenter> {
        void showToast(String msg, String code);

        /** The rooms the user is in, with how many of their cards are new. */
        void onRoomVerified(List<CardRoomObject> roomModels);

        boolean isFullScreen();

        /** The room the typed code or the intent led to, with its cards. */
        void onRoomStatus(CardRoomObject statusModel);

        void onVerifyFailed(String code, String message);

        void onRoomUpdated(CardRoomObject info);

        void onCodeVerifyError(String code);

        void showSingleCard(CardUserObject userObject);

        void onExchangeSuccess();

        void closePage();
    }

    interface Presenter extends BasePresenter {
        void loadInitialData();

        void refresh();

        void verifyRoom(String roomId, String roomToken);

        void createRoom(String code, double longitude, double latitude);

        void joinRoom(String code, double longitude, double latitude);

        void exchangeCards(Long roomId);

        void confirmExchange(CardRoomObject room);

        void leaveRoom(String roomId);

        void showQrCode(ImageView image, android.view.View progress, String url, String mediaId);

        void showRoomQrcode(CardRoomObject room);

        void openHistory();
    }
}
