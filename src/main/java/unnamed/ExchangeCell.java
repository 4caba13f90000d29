package unnamed;

import android.graphics.Point;

/** One cell of the exchange room's grid: where a card's avatar may be placed. */
public class ExchangeCell {
    public Point position;
}
