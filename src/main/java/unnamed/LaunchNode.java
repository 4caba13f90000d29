package unnamed;

/** The node a template render starts from. */
public class LaunchNode {
}
