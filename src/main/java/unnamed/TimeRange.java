package unnamed;

/**
 * Interface for elements whose resource supports time-range selection
 */
public interface TimeRange extends TimedItem {
    /**
     * get the resource range start
     * @return the resource range start
     */
    float getRangeStart();

    /**
     * get the resource range end
     * @return the resource range end
     */
    float getRangeEnd();

    /**
     * Sets the value getRangeStart returns. Nothing here enforces an order against the end.
     */
    void setRangeStart(float duration);

    void setRangeEnd(float duration);
}
