package unnamed;

/** One signature motto of the back end's list. */
public class MottoItem {
    public String text;
}
