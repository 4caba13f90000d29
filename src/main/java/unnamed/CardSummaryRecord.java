package unnamed;

/** One card of an exchange room's list, as the card service sends it. */
public class CardSummaryRecord {
}
