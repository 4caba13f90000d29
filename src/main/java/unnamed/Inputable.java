package unnamed;

/** A row whose typed input the screen collects on save. */
public interface Inputable<T> {
    T getInput();
}
