package unnamed;

/** An element placed on a timeline; TimeRange adds its selectable range. */
public interface TimedItem {
}
