package unnamed;

/** Marker of a conference session's extension services, looked up by their class. */
public interface BaseService {
}
