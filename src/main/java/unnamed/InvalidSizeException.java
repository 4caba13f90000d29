package unnamed;

/**
 * A pool was asked for an array of a size that cannot be: zero or less.
 */
public class InvalidSizeException extends RuntimeException {
    public InvalidSizeException(int size) {
        super("invalid size: " + size);
    }
}
