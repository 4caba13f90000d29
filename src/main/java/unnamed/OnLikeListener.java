package unnamed;

/**
 * Told by LikeButton when it is tapped: liked() when the post is not yet liked, unliked() when it
 * is. Each returns true when the request went out, false when a check stopped it.
 */
public interface OnLikeListener {
    boolean liked();

    boolean unliked();
}
