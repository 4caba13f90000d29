/*
 * Drives the name-card exchange screen. Each view action goes to the card service, which is looked
 * up anew for every call, and the service's answer comes back as a view call. The constructor
 * registers this presenter with the view and with ExchangeHelper, so posted work can trigger
 * refresh. Most callbacks first check that the view is still full screen and drop the answer
 * otherwise. The paths that close the page do not check this.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.alibaba.android.dingtalk.userbase.model.CardRoomObject;
import com.alibaba.android.dingtalk.userbase.model.CardUserObject;
import com.alibaba.android.user.namecard.exchange.activity.NameCardExchangeShareRoomActivity;
import com.alibaba.android.user.namecard.service.CardIService;

import java.util.ArrayList;
import java.util.List;

/** The name-card exchange: creates or joins a room by code and position through the card service, and swaps the cards in it. */
public final class ExchangePresenter implements CardExchangeContract.Presenter {
    private final Activity activity;
    private final CardExchangeContract.View view;

    public ExchangePresenter(Activity activity, CardExchangeContract.View view) {
        this.activity = activity;
        this.view = view;
        // Both registrations happen at construction, so the presenter is reachable from its view
        // before any action. ExchangeHelper keeps only a weak reference to it.
        view.setPresenter(this);
        ExchangeHelper.bind(view, this);
    }

    private static CardIService service() {
        return ServiceLocator.get(CardIService.class);
    }

    /**
     * A false result from isFullScreen serves as the signal that answers arriving late should be
     * ignored.
     */
    private boolean alive() {
        return view.isFullScreen();
    }

    @Override
    public void loadInitialData() {
        // Shows the user's own card on its own. A failure is shown as a toast with its reason and
        // code.
        NameCardService.Holder.getInstance().loadCard(new AsyncCallback<CardUserObject>() {
            @Override
            public void onDataReceived(CardUserObject data) {
                if (alive()) {
                    view.showSingleCard(data);
                }
            }

            @Override
            public void onException(String code, String reason) {
                if (alive()) {
                    view.showToast(reason, code);
                }
            }

            @Override
            public void onProgress(CardUserObject data, int progress) {
            }
        });
    }

    /** The count of newly received cards, shown as one room's fresh count. */
    @Override
    public void refresh() {
        service().getNewReceiveCardCount(new LoadListener<Integer>() {
            @Override
            public void onLoadSuccess(Integer count) {
                if (!alive()) {
                    return;
                }
                // A positive count becomes one placeholder room carrying only freshCount: 3 gives
                // a one-element list with freshCount 3. Zero or null gives an empty list, while a
                // failure passes null instead.
                List<CardRoomObject> rooms = new ArrayList<>();
                if (count != null && count > 0) {
                    CardRoomObject room = new CardRoomObject();
                    room.freshCount = count;
                    rooms.add(room);
                }
                view.onRoomVerified(rooms);
            }

            @Override
            public void onException(String code, String reason, Throwable cause) {
                if (alive()) {
                    view.onRoomVerified(null);
                }
            }
        });
    }

    /**
     * Create and join share this listener. The update flag picks onRoomUpdated for a join and
     * onRoomStatus for a create. Any failure of either is reported as a verify failure.
     */
    private LoadListener<CardRoomObject> roomListener(final boolean update) {
        return new LoadListener<CardRoomObject>() {
            @Override
            public void onLoadSuccess(CardRoomObject room) {
                if (!alive()) {
                    return;
                }
                if (update) {
                    view.onRoomUpdated(room);
                } else {
                    view.onRoomStatus(room);
                }
            }

            @Override
            public void onException(String code, String reason, Throwable cause) {
                if (alive()) {
                    view.onVerifyFailed(code, reason);
                }
            }
        };
    }

    @Override
    public void verifyRoom(String roomId, String roomToken) {
        long id;
        try {
            // A room id that isn't a decimal long, such as "abc" or null, fails at once, with no
            // service call and no liveness check.
            id = Long.parseLong(roomId);
        } catch (NumberFormatException e) {
            view.onVerifyFailed("err_parameter", null);
            return;
        }
        // A successful lookup leaves the view untouched; only a failure reaches it.
        service().findRoomById(id, roomToken, new LoadListener<RoomRecord>() {
            @Override
            public void onLoadSuccess(RoomRecord record) {
                // The room is confirmed; its cards arrive when this device joins it at its position.
            }

            @Override
            public void onException(String code, String reason, Throwable cause) {
                if (alive()) {
                    view.onVerifyFailed(code, reason);
                }
            }
        });
    }

    @Override
    public void createRoom(String code, double longitude, double latitude) {
        service().createRoom(code, longitude, latitude, roomListener(false));
    }

    @Override
    public void joinRoom(String code, double longitude, double latitude) {
        service().joinRoom(code, longitude, latitude, roomListener(true));
    }

    @Override
    public void exchangeCards(Long roomId) {
        service().exchangeCards(roomId, new LoadListener<Void>() {
            @Override
            public void onLoadSuccess(Void result) {
                if (alive()) {
                    view.onExchangeSuccess();
                }
            }

            @Override
            public void onException(String code, String reason, Throwable cause) {
                if (alive()) {
                    view.showToast(reason, code);
                }
            }
        });
    }

    /** Takes in every card of the room; the page closes either way. */
    @Override
    public void confirmExchange(CardRoomObject room) {
        // With no room there is nothing to receive, so the page just closes.
        if (room == null) {
            view.closePage();
            return;
        }
        service().receiveAllCards(room.id, new LoadListener<Void>() {
            @Override
            public void onLoadSuccess(Void result) {
                view.closePage();
            }

            @Override
            public void onException(String code, String reason, Throwable cause) {
                // A failure still closes the page, after showing the reason as a toast.
                view.showToast(reason, code);
                view.closePage();
            }
        });
    }

    /** Leaves the room the page is in, if any, then closes the page. */
    @Override
    public void leaveRoom(String roomId) {
        // An empty or non-numeric room id leaves nothing to leave, so the page closes without a
        // service call. After a call, success and failure both close the page.
        if (TextUtils.isEmpty(roomId)) {
            view.closePage();
            return;
        }
        long id;
        try {
            id = Long.parseLong(roomId);
        } catch (NumberFormatException e) {
            view.closePage();
            return;
        }
        service().leftRoom(id, new LoadListener<Void>() {
            @Override
            public void onLoadSuccess(Void result) {
                view.closePage();
            }

            @Override
            public void onException(String code, String reason, Throwable cause) {
                view.closePage();
            }
        });
    }

    /** Draws the room's QR code from its url; with no url the code area stays empty. */
    @Override
    public void showQrCode(ImageView image, View progress, String url, String mediaId) {
        // The progress view is hidden first, so it goes away even when there is no url to draw.
        if (progress != null) {
            progress.setVisibility(View.GONE);
        }
        if (image == null || TextUtils.isEmpty(url)) {
            return;
        }
        try {
            // The QR side is the view's current width, but never smaller than 48dp in pixels. A
            // width of 0 before layout falls back to the 48dp size, while a wider view uses its
            // own width.
            int size = Math.max(image.getWidth(), AppUtils.dpToPx(activity, 48.0f));
            Bitmap bitmap = QrCodeEncoder.encode(url, size, null, 0);
            image.setImageBitmap(bitmap);
        } catch (Exception e) {
            // An encoding failure is only logged, and the image keeps whatever it already showed.
            Logger4.log("User", "ExchangePresenter", "qrcode: " + e);
        }
    }

    @Override
    public void showRoomQrcode(CardRoomObject room) {
        // Without a room or its QR text there is nothing to share, so no screen opens.
        if (room == null || TextUtils.isEmpty(room.qrCode)) {
            return;
        }
        Intent intent = new Intent(activity, NameCardExchangeShareRoomActivity.class);
        intent.putExtra("qrcode", room.qrCode);
        activity.startActivity(intent);
    }

    /** There is no history screen of exchanged rooms: nothing to open. */
    @Override
    public void openHistory() {
    }
}
