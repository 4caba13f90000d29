/*
 * Attachment data filled by field id: a type, a string extension map, and a map of AuthMediaModel
 * values. The static converter builds an SNAttachmentObject from it and converts each media entry
 * along the way.
 */
package unnamed;

import com.alibaba.android.dingtalk.feedscore.idl.objects.SNAttachmentObject;
import com.laiwang.idl.FieldId;

import java.util.HashMap;
import java.util.Map;

public final class PostAttachmentModel implements MsgPackDecodable {
    @FieldId(3)
    public Map<String, AuthMediaModel> authMediaMap;
    @FieldId(2)
    public Map<String, String> extension;
    @FieldId(1)
    public Integer type;

    @Override
    public final void decode(int fieldId, Object value) {
        switch (fieldId) {
            case 1:
                this.type = (Integer) value;
                return;
            case 2:
                this.extension = (Map) value;
                return;
            case 3:
                this.authMediaMap = (Map) value;
                return;
            default:
                return;
        }
    }

    /**
     * Null input returns null.
     */
    public static SNAttachmentObject toAttachmentObject(PostAttachmentModel attachmentModel) {
        if (attachmentModel == null) {
            return null;
        }
        SNAttachmentObject sNAttachmentObject = new SNAttachmentObject();
        // The boxed type goes through NumberUtils.toInt with 0 passed as the default.
        sNAttachmentObject.type = NumberUtils.toInt(attachmentModel.type, 0);
        // The extension map is assigned by reference, so both objects share one map.
        sNAttachmentObject.extension = attachmentModel.extension;
        // Stays null when the source map is null. Otherwise a new HashMap sized to the source gets
        // each key with its value converted by toAuthMediaParamObject, so a null value stays null
        // under its key.
        sNAttachmentObject.authMediaMap = null;
        Map<String, AuthMediaModel> map = attachmentModel.authMediaMap;
        if (map != null) {
            sNAttachmentObject.authMediaMap = new HashMap(map.size());
            for (Map.Entry<String, AuthMediaModel> entry : map.entrySet()) {
                sNAttachmentObject.authMediaMap.put(entry.getKey(), AuthMediaModel.toAuthMediaParamObject(entry.getValue()));
            }
        }
        return sNAttachmentObject;
    }
}
