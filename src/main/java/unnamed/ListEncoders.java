package unnamed;

/**
 * The encoders of list fields, by the encoder of their elements.
 */
public final class ListEncoders {
    private ListEncoders() {
    }

    public static ListEncoder of(FieldEncoder elementEncoder) {
        return new ListEncoder(elementEncoder);
    }

    public static ListEncoder list(FieldEncoder elementEncoder) {
        return new ListEncoder(elementEncoder);
    }
}
