package unnamed;

/** One row of the exchange room's grid: its top and bottom, where its cells start and where the next cell goes. */
public class CellRow {
    public int top;
    public int bottom;
    public int startX;
    public int nextX;
}
