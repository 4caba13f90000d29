package unnamed;

/** The base of the managers of temporary feed posts (a post's draft that a mini app finishes). */
public abstract class BaseTempPostManager {
}
