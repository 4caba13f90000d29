package unnamed;

/**
 * How a class is written to and read from the app's cached model format. ObjectSchema is the kind
 * that the model classes use.
 */
public abstract class Schema {
    /** Makes the schema of one class. */
    public interface SchemaFactory {
        Schema create();
    }

    public interface Factory extends SchemaFactory {
    }

    public interface SchemaProvider extends SchemaFactory {
    }
}
