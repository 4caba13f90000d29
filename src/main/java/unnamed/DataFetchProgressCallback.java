package unnamed;

/** Told how a fragment's data fetch goes; the fragments that fetch hold one. */
public interface DataFetchProgressCallback {
}
