package unnamed;

/** Gives the score by which ValueComparator orders values, highest first. */
public interface ScoreProvider {
    int score(Object value);
}
