package unnamed;

import java.util.List;

/** Where the splash pages are kept. */
public interface SplashDataSource {
    List<SplashData> load(int limit);

    void save(List<SplashData> list);

    void clear();
}
