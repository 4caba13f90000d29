package unnamed;

/** The state of a template render. */
public class TemplateRenderState {
}
