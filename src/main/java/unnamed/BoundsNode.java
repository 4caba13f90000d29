package unnamed;

/**
 * Adds no members to FrameElement.
 */
public interface BoundsNode extends FrameElement {

}
