package unnamed;

/** A name card style of the card service. */
public class CardStyleRecord {
}
