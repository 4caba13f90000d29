package unnamed;

import android.graphics.Point;

import com.alibaba.android.dingtalk.userbase.model.CardUserObject;

/** A card shown in an exchange room and the cell it sits in; two are the same when they hold the same user. */
public class CardVisitable {
    public CardUserObject cardUser;
    public Point position;

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof CardVisitable)) {
            return false;
        }
        CardUserObject other = ((CardVisitable) o).cardUser;
        return cardUser == null ? other == null : other != null && cardUser.uid == other.uid;
    }

    @Override
    public int hashCode() {
        return cardUser == null ? 0 : (int) (cardUser.uid ^ (cardUser.uid >>> 32));
    }
}
