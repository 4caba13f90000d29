package unnamed;

/** A card whose change a CardChangeListener hears. */
public class CardInfo {
}
