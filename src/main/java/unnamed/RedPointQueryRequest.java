package unnamed;

/** A query of the workspace's red points of one business (1: the project teams' space). */
public final class RedPointQueryRequest {
    public Integer bizType;
}
