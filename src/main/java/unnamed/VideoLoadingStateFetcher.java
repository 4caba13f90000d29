package unnamed;

/** Handed to the photo kit's picture grids and lists, which tell it apart from other screens' fetchers by type. */
public interface VideoLoadingStateFetcher {
}
