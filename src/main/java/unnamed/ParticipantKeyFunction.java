package unnamed;

final class ParticipantKeyFunction implements Function2 {
  private ParticipantKeyFunction() {}

  private static final ParticipantKeyFunction INSTANCE = new ParticipantKeyFunction();

  public static Function2 getInstance() {
    return INSTANCE;
  }

  @Override
  public Object apply(Object o) {
    // Elements must be Participant, or the cast throws ClassCastException. The key is userId/id.
    Participant participant = (Participant) o;
    return participant.userId + "/" + participant.id;
  }
}
