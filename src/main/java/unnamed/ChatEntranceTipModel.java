package unnamed;

/** A conversation's entrance tip as the back end answers it: the tip's text. */
public class ChatEntranceTipModel {
    public String text;
}
