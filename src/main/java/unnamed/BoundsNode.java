package unnamed;

/**
 * Adds no members to Frame2.
 */
public interface BoundsNode extends Frame2 {

}
