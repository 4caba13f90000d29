/*
 * Holds a tracked item's display data and its identity, a cached "bizType#bizKey" string used by
 * equals() and hashCode(). copyFromEntry() fills a model from a TrackTaskEntry through the
 * setters, so the cached id is reset.
 */
package unnamed;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

public class TrackModel {

    public String icon;

    public String title;

    public String link;

    public long pushTime;

    public Map<String, String> extras;

    public String bizId;

    public int bizType;

    public String bizKey;

    /**
     * The setters clear this cache, but writing the public bizType or bizKey fields directly does
     * not, so change them through setBizType and setBizKey.
     */
    private String trackId;

    /**
     * For example, bizType 6 and bizKey "file" give "6#file". The id stays null while bizType is
     * not positive or bizKey is empty, and it is retried on the next call.
     */
    private String computeTrackId() {
        if (TextUtils.isEmpty(trackId)) {
            if (bizType > 0 && !TextUtils.isEmpty(bizKey)) {
                trackId = AppStringUtils.concat(new String[]{String.valueOf(bizType), "#", bizKey});
            }
        }
        return trackId;
    }

    public final String getExtra(String key) {
        return extras == null ? null : extras.get(key);
    }

    @Override
    public String toString() {
        return "TrackModel{" +
                "mTrackId='" + trackId + '\'' +
                ", mBizType=" + bizType +
                ", mBizKey='" + bizKey + '\'' +
                ", mBizId='" + bizId + '\'' +
                '}';
    }

    public final void setBizType(int bizType) {
        this.bizType = bizType;
        trackId = null;
    }

    public final void setBizKey(String bizKey) {
        this.bizKey = bizKey;
        trackId = null;
    }

    @Override
    public boolean equals(Object o) {
        // Two models whose ids are both null compare equal, since TextUtils.equals treats two
        // nulls as equal.
        if (o instanceof TrackModel) {
            return TextUtils.equals(computeTrackId(), ((TrackModel) o).computeTrackId());
        }
        return super.equals(o);
    }

    @Override
    public int hashCode() {
        String id = computeTrackId();
        return id == null ? 0 : id.hashCode();
    }

    public final void copyFromEntry(TrackTaskEntry model) {
        if (model != null) {
            setBizType(model.bizType);
            setBizKey(model.bizKey);
            bizId = model.bizId;
            icon = model.icon;
            title = model.title;
            link = model.link;
            pushTime = model.pushTime;

            Map<String, String> extra;
            String bizExt = model.bizExt;
            // bizExt is parsed as a JSON object into a map; an empty bizExt leaves extras null.
            extra = TextUtils.isEmpty(bizExt) ? null : (HashMap<String, String>) JsonUtils.parseObject(bizExt, HashMap.class);
            extras = extra;
        }
    }
}
