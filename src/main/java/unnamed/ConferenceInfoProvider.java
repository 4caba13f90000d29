package unnamed;

/**
 * An Internal interface that should be implemented by objects that could generate/provide a
 * ConferenceInfo.
 */
public interface ConferenceInfoProvider {
  /**
   * Returns the conference details this object carries, such as participants and streams.
   */
  ConferenceInfo getConferenceInfo();
}
