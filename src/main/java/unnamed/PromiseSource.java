package unnamed;

/** Something that hands one value or an error to whoever waits for it; a Promise is one. */
public interface PromiseSource<T> {
    void whenDone(Promise.DoneCallback<? super T> callback);
}
