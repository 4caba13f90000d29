/*
 * Represents a ranking list attachment made of a title, a value label and a list of
 * DynamicRankListItem entries, and converts it to and from two flat forms. transformToExtension
 * and transformJsonObject write the three values under the keys "title", "valueName" and "items",
 * with the items serialized into one JSON string. parseExtension and parseJsonObject read the same
 * keys back and rebuild the object. Both parsers accept input only when all three strings are
 * non-empty and the items string parses to a non-empty list; otherwise they log and return null.
 */
package com.alibaba.android.dingtalk.circle.idl.object;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.CircleLogger;
import unnamed.JsonUtils;

public class DynamicRankListAttachmentObject implements Serializable {
    private static final long serialVersionUID = -730557218422426552L;

    /**
     * The JSONField names match the keys used by the transform and parse methods, so fastjson
     * serialization of the whole object uses the same names.
     */
    @JSONField(name = "title")
    private String mTitle;

    @JSONField(name = "valueName")
    private String mValueName;

    @JSONField(name = "items")
    private List<DynamicRankListItem> mItems;


    public String getTitle() {
        return mTitle;
    }

    public void setTitle(String title) {
        this.mTitle = title;
    }

    public String getValueName() {
        return mValueName;
    }

    public void setValueName(String valueName) {
        this.mValueName = valueName;
    }

    public List<DynamicRankListItem> getItems() {
        return mItems;
    }

    public void setItems(List<DynamicRankListItem> items) {
        this.mItems = items;
    }

    /**
     * The items become a single JSON string, since the map holds only strings, and parseExtension
     * expects that string under "items". A null title or valueName is stored as a null value,
     * which parseExtension later rejects.
     */
    public Map<String, String> transformToExtension() {
        Map<String, String> extension = new HashMap<>(3);
        extension.put("title", mTitle);
        extension.put("valueName", mValueName);
        extension.put("items", JsonUtils.toJsonString(mItems));
        return extension;
    }

    /**
     * The items are stored as a JSON string rather than a nested array. This pairs the output with
     * parseJsonObject, which reads "items" back with getString.
     */
    public JSONObject transformJsonObject() {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("title", mTitle);
        jsonObject.put("valueName", mValueName);
        jsonObject.put("items", JsonUtils.toJsonString(mItems));
        return jsonObject;
    }

    /**
     * A null map returns null without logging. A map with all three keys set can still return null
     * if its items string parses to an empty list.
     */
    public static DynamicRankListAttachmentObject parseExtension(Map<String, String> extension) {
        if (extension == null) {
            return null;
        }
        String title = extension.get("title");
        String valueName = extension.get("valueName");
        String itemsJson = extension.get("items");
        if (TextUtils.isEmpty(title) || TextUtils.isEmpty(valueName)
                || TextUtils.isEmpty(itemsJson)) {
            CircleLogger.logCircleMessage(
                    "[DynamicRankListAttachmentObject] parseExtension  title=", title,
                    ", valueName=", valueName, ", items=", itemsJson);
            return null;
        }

        // A null result from JsonUtils.parseList is handled the same way as an empty list.
        List<DynamicRankListItem> rankListItems = JsonUtils.parseList(itemsJson, DynamicRankListItem.class);
        if (rankListItems == null || rankListItems.isEmpty()) {
            CircleLogger.logCircleMessage(
                    "[DynamicRankListAttachmentObject] parseExtension  ranListItem=null or empty.");
            return null;
        }

        DynamicRankListAttachmentObject object = new DynamicRankListAttachmentObject();
        object.setTitle(title);
        object.setValueName(valueName);
        object.setItems(rankListItems);
        return object;
    }

    /**
     * Applies the same checks and gives the same result as parseExtension, but reads from a
     * fastjson JSONObject instead of a string map.
     */
    public static DynamicRankListAttachmentObject parseJsonObject(JSONObject jsonObject) {
        if (jsonObject == null) {
            return null;
        }
        String title = jsonObject.getString("title");
        String valueName = jsonObject.getString("valueName");
        String itemsJson = jsonObject.getString("items");
        if (TextUtils.isEmpty(title) || TextUtils.isEmpty(valueName)
                || TextUtils.isEmpty(itemsJson)) {
            CircleLogger.logCircleMessage(
                    "[DynamicRankListAttachmentObject] parseJsonObject  title=", title,
                    ", valueName=", valueName, ", items=", itemsJson);
            return null;
        }

        List<DynamicRankListItem> rankListItems = JsonUtils.parseList(itemsJson, DynamicRankListItem.class);
        if (rankListItems == null || rankListItems.isEmpty()) {
            CircleLogger.logCircleMessage(
                    "[DynamicRankListAttachmentObject] parseJsonObject  ranListItem=null or empty.");
            return null;
        }

        DynamicRankListAttachmentObject object = new DynamicRankListAttachmentObject();
        object.setTitle(title);
        object.setValueName(valueName);
        object.setItems(rankListItems);
        return object;
    }

    @Override
    public String toString() {
        return "DynamicRankListAttachmentObject{" +
                "mTitle='" + mTitle + '\'' +
                ", mValueName='" + mValueName + '\'' +
                ", mItems=" + mItems +
                '}';
    }
}
