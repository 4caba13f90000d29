/*
 * Holds one CircleRpcServiceImpl, created with each CircleCoverCallbacks instance.
 */
package unnamed;

public final class CircleCoverCallbacks {
    CircleRpcServiceImpl service = new CircleRpcServiceImpl();
}
