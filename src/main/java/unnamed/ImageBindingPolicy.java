package unnamed;

/** Whether a screen's images are unbound when its views go away. */
public interface ImageBindingPolicy {
    boolean shouldUnbindImages();
}
