package unnamed;

/** A name card's settings, as the card service sends and takes them. */
public class CardSettingRecord {
}
