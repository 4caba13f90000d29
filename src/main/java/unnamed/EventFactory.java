package unnamed;

/** An expression of a template, kept by its id in the render's context. */
public class EventFactory {
}
