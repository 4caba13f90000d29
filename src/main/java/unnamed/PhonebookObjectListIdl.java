package unnamed;

/** The back end's answer to a phone-book upload or listing: a page of matched phone-book entries. */
public class PhonebookObjectListIdl extends PhonebookListIdl {
}
