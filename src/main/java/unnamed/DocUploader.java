/*
 * Holder that creates its own MediaUploader when constructed and exposes it as a public field.
 */
package unnamed;

public final class DocUploader {
    public MediaUploader uploader = MediaUploader.create();
}
