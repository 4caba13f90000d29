package unnamed;

import java.util.List;

/** The back end's answer to a capacity query: the capacity of each space asked for. */
public class SpaceCapacityResult {
    public List<SpaceCapacity> capacities;
}
