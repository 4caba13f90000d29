/*
 * Stateless shared mapper that turns a Participant into its userId/id key, used for the
 * join-success participant list.
 */
package unnamed;

final class ParticipantKeyFunction implements Mapper {
  private ParticipantKeyFunction() {}

  private static final ParticipantKeyFunction INSTANCE = new ParticipantKeyFunction();

  public static Mapper getInstance() {
    return INSTANCE;
  }

  @Override
  public Object apply(Object o) {
    Participant participant = (Participant) o;
    return participant.userId + "/" + participant.id;
  }
}
