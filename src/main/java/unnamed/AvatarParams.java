package unnamed;

/** How a sender's avatar and nickname are drawn into a picture of the chat. */
public class AvatarParams {

    /** The nickname's text size and colour. */
    public static class NickParams {
        public float textSize;
        public int textColor;

        public NickParams(float textSize, int textColor) {
            this.textSize = textSize;
            this.textColor = textColor;
        }
    }
}
