/*
 * Inserts four TrackModel rows into a FixedTypeTrackDataSource and reads them back with queryAll.
 * Two rows share type 1 and key file, and the later one, titled replaced with pushTime 300, takes
 * the place of the first. The type 2 row is not returned, so two rows come back, with the 300 row
 * ahead of the 200 row.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TrackDataSourceTest {

    /**
     * Sets only the four fields the source is tested on: type, key, title and push time.
     */
    private static TrackModel model(int bizType, String bizKey, String title, long pushTime) {
        TrackModel model = new TrackModel();
        model.bizType = bizType;
        model.bizKey = bizKey;
        model.title = title;
        model.pushTime = pushTime;
        return model;
    }

    @Test
    public void savedTracksReadBackAndTheSameKeyReplacesTheOldRow() {
        FixedTypeTrackDataSource source = new FixedTypeTrackDataSource();
        source.insert(model(1, "file", "first", 100L));
        source.insert(model(1, "other", "second", 200L));
        source.insert(model(1, "file", "replaced", 300L));
        source.insert(model(2, "file", "another type", 400L));

        List<TrackModel> all = source.queryAll();
        assertEquals(2, all.size());
        assertEquals("replaced", all.get(0).title);
        assertEquals(300L, all.get(0).pushTime);
        assertEquals("second", all.get(1).title);
    }
}
