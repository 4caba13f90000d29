/*
 * Stateless shared mapper that turns a RemoteStream into its id/origin key for the join-success
 * stream list.
 */
package unnamed;

final class StreamKeyFunction implements Mapper {
  private StreamKeyFunction() {}

  private static final StreamKeyFunction INSTANCE = new StreamKeyFunction();

  public static Mapper getInstance() {
    return INSTANCE;
  }

  @Override
  public Object apply(Object o) {
    RemoteStream remoteStream = (RemoteStream) o;
    return remoteStream.id() + "/" + remoteStream.origin();
  }
}
