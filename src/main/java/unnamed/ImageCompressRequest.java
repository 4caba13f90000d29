package unnamed;

/** A picture to compress: where it is, where the result goes and the JPEG quality (0..1). */
public final class ImageCompressRequest {
    public final String source;
    public final String destination;
    public final float quality;

    public ImageCompressRequest(String source, String destination, float quality) {
        this.source = source;
        this.destination = destination;
        this.quality = quality;
    }
}
