/*
 * Holds a location with coordinates, a place title and subtitle and an extension map, decoded by
 * field id, and maps it to SNGeoContentObject for the feed layer.
 */
package unnamed;

import com.alibaba.android.dingtalk.feedscore.idl.objects.SNGeoContentObject;
import com.laiwang.idl.FieldId;

import java.util.Map;

public final class GeoContent implements MsgPackDecodable {
    @FieldId(1)
    public String geoId;
    @FieldId(2)
    public Float latitude;
    @FieldId(3)
    public Float longitude;
    @FieldId(4)
    public String poiTitle;
    @FieldId(5)
    public String poiSubTitle;
    @FieldId(6)
    public Map<String, String> extension;

    @Override
    public final void decode(int fieldID, Object value) {
        switch (fieldID) {
            case 1:
                this.geoId = (String) value;
                return;
            case 2:
                // Coordinates are cast to Float, so a value held as Double throws
                // ClassCastException here.
                this.latitude = (Float) value;
                return;
            case 3:
                this.longitude = (Float) value;
                return;
            case 4:
                this.poiTitle = (String) value;
                return;
            case 5:
                this.poiSubTitle = (String) value;
                return;
            case 6:
                this.extension = (Map) value;
                return;
            default:
                return;
        }
    }

    /**
     * Returns null for a null model; latitude and longitude go through NumberUtils.getOrDefault
     * with 0.0f as the fallback, the strings and extension map are copied by reference, and geoId
     * is not carried over.
     */
    public static SNGeoContentObject toSNGeoContent(GeoContent geoContentModel) {
        if (geoContentModel == null) {
            return null;
        }
        SNGeoContentObject object = new SNGeoContentObject();
        object.latitude = NumberUtils.getOrDefault(geoContentModel.latitude, 0.0f);
        object.longitude = NumberUtils.getOrDefault(geoContentModel.longitude, 0.0f);
        object.poiTitle = geoContentModel.poiTitle;
        object.poiSubTitle = geoContentModel.poiSubTitle;
        object.extension = geoContentModel.extension;
        return object;
    }
}
