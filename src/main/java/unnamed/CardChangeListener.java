/*
 * Callback that receives the card information after it changes.
 */
package unnamed;

public interface CardChangeListener {
    void onCardChanged(CardInfo cardInfo);
}
