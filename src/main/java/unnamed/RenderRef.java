package unnamed;

/** The render that a template context belongs to. */
public class RenderRef {
}
