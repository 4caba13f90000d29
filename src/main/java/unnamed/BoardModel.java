package unnamed;

/** A board of a conversation, as the server lists it: its id, title and link. */
public class BoardModel {
    public Long boardId;
    public String title;
    public String url;
}
