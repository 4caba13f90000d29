package unnamed;

/** A resource loader that can't be made (no context or no address). */
public class ResourceLoaderException extends Exception {
    public ResourceLoaderException(String message) {
        super(message);
    }
}
