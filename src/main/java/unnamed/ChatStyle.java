package unnamed;

/** A chat's custom look: the theme colours of its rows. Null theme: the default colours stay. */
public class ChatStyle {
    public ChatTheme chatTheme;

    /** The row text colours of a chat theme. */
    public static class ChatTheme {
        public int nickColor;
        public int statusColor;
        public int atReadColor;
    }
}
