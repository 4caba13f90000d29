/*
 * Represents one attachment of a feed post: a numeric type, a string map named extension, and a
 * map of authorized media parameters, convertible to and from SNAttachmentModel. Only type,
 * extension and authMediaMap are converted and Java-serialized. The transient fields are a local
 * cache that callers fill by calling unzip2LocalCache or parseInformationsData after conversion or
 * deserialization. unzip2LocalCache reads title, picUrl, createAt, url and content from extension,
 * parses the JSON for pictures and content blocks, and picks a first image URL.
 * parseInformationsData separately parses the newsletter array inside the "data" entry into
 * InformationContent items.
 */
package com.alibaba.android.dingtalk.feedscore.idl.objects;

import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.android.dingtalk.feedscore.idl.models.AuthMediaParam;
import com.alibaba.android.dingtalk.feedscore.idl.models.SNAttachmentModel;
import com.pnf.dex2jar1;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.CircleLog;
import unnamed.CollectionUtils;
import unnamed.LongUtils;
import unnamed.NumberUtils;
import unnamed.MapUtils;

/**
 * 附件信息, 与 IDL 类 SNAttachmentModel 互相转换;
 * extension 中的数据按需解压缩到本地字段.
 */
public class SNAttachmentObject implements Serializable {

    public static final int JOURNAL = 101;

    public static final int EDUCATION = 102;
    public static final int INFORMATION = 103;
    public static final int FILE = 105;
    public static final int TOPIC = 106;

    public static final int VOTE = 201;
    public static final int SETTINGS = 202;

    /**
     * The transient fields below are derived from extension and are empty until one of the parse
     * methods runs.
     */
    public transient String title;          //解压缩extension中title
    public transient List<String> picUrls;  //解压缩extension, 包含所有picture url
    public transient long createAt;         //解压缩extension中时间
    public transient String url;            //解压缩extension中url
    public transient List<Content> contents;    //解压缩content
    public transient List<InformationContent> informationContents;  //解压缩informationcontent
    public transient int position = -1;

    public int type;

    /**
     * Raw key/value data as received. The parse methods read from it but never change it.
     */
    public Map<String, String> extension;
    /**
     * A null map stays null in both conversion directions; otherwise each entry is converted under
     * the same key.
     */
    public Map<String, AuthMediaParamObject> authMediaMap;

    private static final long serialVersionUID = 4312769381847007397L;

    /**
     * Filled from the first picUrl image. When none is found, it takes the first rich-text image
     * of the content blocks. It can also be set directly.
     */
    private transient String mFirstImageUrl;

    public void setFirstImageUrl(String mFirstImageUrl) {
        this.mFirstImageUrl = mFirstImageUrl;
    }

    public String getFirstImageUrl() {
        return mFirstImageUrl;
    }

    /**
     * public interface for loading data from extension
     */
    public void unzip2LocalCache() {
        dex2jar1.b(dex2jar1.a() ? 1 : 0);
        Map<String, String> extension = this.extension;
        // A null or empty extension is reported through CircleLog.ensure and leaves every cached
        // field as it was, including values from an earlier call.
        if (MapUtils.isEmpty(extension)) {
            CircleLog.ensure(false, "extension is empty");
            return;
        }
        title = extension.get("title");
        // Pictures are parsed before content, so a picUrl image wins for mFirstImageUrl.
        // unzipContents fills that field only while it is still empty.
        unzipPicUrls(extension.get("picUrl"));
        createAt = LongUtils.parseLong(extension.get("createAt"));
        url = extension.get("url");
        // Each step parses one extension entry independently, so a malformed picUrl does not stop
        // title, url or content from being read.
        unzipContents(extension.get("content"));
    }


    /**
     * Expects a JSON array of objects that each carry an "image" string. For example
     * [{"image":"a"},{"x":1},{"image":"b"}] gives picUrls [a, b] and first image a. Non-object
     * elements and empty images are skipped.
     */
    private void unzipPicUrls(String picUrls) {
        dex2jar1.b(dex2jar1.a() ? 1 : 0);
        if (TextUtils.isEmpty(picUrls)) {
            return;
        }
        try {
            List<String> imageUrlList = new ArrayList<>();
            JSONArray jsonArray = new JSONArray(picUrls);
            int length = jsonArray.length();
            for (int i = 0; i < length; i++) {
                JSONObject jsonObject = jsonArray.optJSONObject(i);
                if (null != jsonObject) {
                    String imageUrl = jsonObject.optString("image");
                    if (!TextUtils.isEmpty(imageUrl)) {
                        imageUrlList.add(imageUrl);
                    }
                }
            }
            // Only a non-empty result replaces picUrls and mFirstImageUrl. Otherwise values from
            // an earlier parse stay in place.
            if (!CollectionUtils.isEmpty(imageUrlList)) {
                this.picUrls = imageUrlList;
                mFirstImageUrl = this.picUrls.get(0);
            }
        } catch (JSONException | NullPointerException e) {
            // Malformed JSON is logged and leaves the fields unchanged, because they are assigned
            // only after the loop finishes.
            CircleLog.fail("unzipPicUrls error: "
                    + Log.getStackTraceString(e));
        }
    }

    /**
     * Parses a JSON array of content blocks and keeps only the entries that unzipContent accepts.
     * The result is stored sorted by each block's sort value.
     */
    private void unzipContents(String content) {
        dex2jar1.b(dex2jar1.a() ? 1 : 0);
        if (TextUtils.isEmpty(content)) {
            CircleLog.info("content is null");
            return;
        }
        try {
            JSONArray jsonArray = new JSONArray(content);
            List<Content> contents = new ArrayList<>();
            int length = jsonArray.length();
            for (int i = 0; i < length; i++) {
                JSONObject jsonObject = jsonArray.optJSONObject(i);
                if (null == jsonObject) {
                    CircleLog.fail("jsonObject is null");
                    continue;
                }
                Content appContent = unzipContent(jsonObject);
                if (null != appContent) {
                    contents.add(appContent);
                    // Fallback for the cover image: the first rich-text image of the earliest
                    // accepted block in array order, not in sort order.
                    if (TextUtils.isEmpty(mFirstImageUrl)) {
                        List<String> richTextImgs = appContent.getRichTextImgs();
                        if (!CollectionUtils.isEmpty(richTextImgs)) {
                            mFirstImageUrl = richTextImgs.get(0);
                        }
                    }
                }
            }
            // When no block is usable, the method returns early and any contents from an earlier
            // call are kept.
            if (CollectionUtils.isEmpty(contents)) {
                CircleLog.fail("contents is empty");
                return;
            }
            // The list is assigned before sorting, and the sort works in place, so this.contents
            // ends up sorted.
            this.contents = contents;
            //最后进行排序
            Collections.sort(contents, new Comparator<Content>() {
                @Override
                public int compare(Content content1, Content content2) {
                    dex2jar1.b(dex2jar1.a() ? 1 : 0);
                    int a = content1.sort;
                    int b = content2.sort;
                    // Both branches order ascending by sort, so blocks with sort 3, 1, 2 end up as
                    // 1, 2, 3. Collections.sort is stable, so equal sort values keep their JSON
                    // order.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                        return Integer.compare(a, b);
                    } else {
                        return (a == b) ? 0 : ((a < b) ? -1 : 1);
                    }
                }
            });
        } catch (JSONException e) {
            // A malformed content string is logged and leaves this.contents unchanged.
            CircleLog.fail("unzipContents error: "
                    + Log.getStackTraceString(e));
        }
    }

    /**
     * Both sort and type must be present as ints, because a missing value defaults to -1 and is
     * rejected. An explicit -1 is rejected the same way. key and value become empty strings when
     * absent. richTextImgs is set only for a non-empty array, and non-string entries are stored in
     * their string form.
     */
    private Content unzipContent(JSONObject jsonObject) {
        dex2jar1.b(dex2jar1.a() ? 1 : 0);
        Content content = null;
        if (null != jsonObject) {
            int sort = jsonObject.optInt("sort", -1);
            String value = jsonObject.optString("value");
            int type = jsonObject.optInt("type", -1);
            String key = jsonObject.optString("key");
            if (sort != -1 && type != -1) {
                content = new Content(key, value, sort, type);
                content.isRichText = jsonObject.optBoolean("isRichText");
                content.richTextValue = jsonObject.optString("richTextValue");
                JSONArray richTextImgJsonArray = jsonObject.optJSONArray("richTextImgs");
                if (null != richTextImgJsonArray) {
                    int size = richTextImgJsonArray.length();
                    if (size > 0) {
                        List<String> urls = CollectionUtils.newArrayList(size);
                        for (int i = 0; i < size; i++) {
                            String url = richTextImgJsonArray.optString(i);
                            urls.add(url);
                        }
                        content.richTextImgs = urls;
                    }
                }
            } else {
                CircleLog.ensure(false, "invalid type & value");
            }
        }
        return content;
    }

    /**
     * Reads extension["data"] as a JSON object and turns its "newsletter" array into
     * informationContents. A null or empty extension or data leaves the field untouched.
     */
    public void parseInformationsData() {
        dex2jar1.b(dex2jar1.a() ? 1 : 0);
        if (extension == null) {
            return;
        }

        Map<String, String> extension = this.extension;
        if (MapUtils.isEmpty(extension)) {
            CircleLog.ensure(false, "attachment extension is empty");
            return;
        }

        String data = extension.get("data");

        if (TextUtils.isEmpty(data)) {
            return;
        }

        try {
            JSONObject dataObj = new JSONObject(data);
            // getJSONArray throws when "newsletter" is missing or is not an array. That exception,
            // like a malformed data string, is caught below and leaves informationContents
            // unchanged.
            JSONArray informationData = dataObj.getJSONArray("newsletter");
            List<InformationContent> temp = new ArrayList<>();
            for (int i = 0; i < informationData.length(); i++) {
                JSONObject idata = informationData.optJSONObject(i);
                if (null != idata) {
                    final InformationContent content = parseInformationData(idata);
                    if (null != content) {
                        temp.add(content);
                    }
                }
            }
            // Replaced even with an empty list when the array holds no JSON objects.
            informationContents = temp;
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Each field falls back to an empty string, so any non-null input yields an item with no null
     * fields.
     */
    private InformationContent parseInformationData(JSONObject data) {
        dex2jar1.b(dex2jar1.a() ? 1 : 0);
        if (data == null) {
            return null;
        }

        final String content = data.optString("content", "");
        final String contentLink = data.optString("contentLink", "");
        final String coverMediaId = data.optString("coverMediaId", "");
        final String sourceName = data.optString("sourceName", "");
        final String sourceIconMediaId = data.optString("sourceIconMediaId", "");
        final String sourceLink = data.optString("sourceLink", "");

        return new InformationContent(content, contentLink, coverMediaId, sourceName, sourceIconMediaId, sourceLink);
    }

    /**
     * Immutable newsletter item; the fields hold the strings exactly as they appear in the JSON,
     * including media ids that are not resolved here.
     */
    public static final class InformationContent {

        public final String content;
        public final String contentLink;
        public final String coverMediaId;
        public final String sourceName;
        public final String sourceIconMediaId;
        public final String sourceLink;

        public InformationContent(String content, String contentLink, String coverMediaId, String sourceName, String sourceIconMediaId, String sourceLink) {
            this.content = content;
            this.contentLink = contentLink;
            this.coverMediaId = coverMediaId;
            this.sourceName = sourceName;
            this.sourceIconMediaId = sourceIconMediaId;
            this.sourceLink = sourceLink;
        }

    }


    /**
     * One content block from the content JSON. sort sets its position after parsing, and type and
     * key come straight from the JSON. The rich-text fields are private and are set only by
     * unzipContent.
     */
    public static final class Content {
        public final String key;
        public final String value;
        public final int sort;
        public final int type;
        //以下数据在解压缩逻辑中进行特殊处理
        private boolean isRichText;
        /**
         * Empty string when the JSON has no richTextValue, because optString is used.
         */
        private String richTextValue;
        private List<String> richTextImgs;


        public final boolean isRichText() {
            return isRichText;
        }

        public final String getRichTextValue() {
            return richTextValue;
        }

        public final List<String> getRichTextImgs() {
            return richTextImgs;
        }

        /**
         * Package-private, so blocks are created only while content is parsed; the rich-text
         * fields start at their defaults.
         */
        Content(String key, String value,
                int sort, int type) {
            this.key = key;
            this.value = value;
            this.sort = sort;
            this.type = type;
        }
    }

    /**
     * 反序列化
     * @param idlModel IDL类
     * @return 本地Object类
     */
    public static SNAttachmentObject fromIdl(SNAttachmentModel idlModel) {
        // A missing type becomes 0. extension is assigned by reference, so this object and the
        // model share the same map, while authMediaMap is rebuilt entry by entry.
        if (null == idlModel) {
            return null;
        }
        SNAttachmentObject model = new SNAttachmentObject();
        model.type = NumberUtils.valueOrDefault(idlModel.type, 0);
        model.extension = idlModel.extension;
        model.authMediaMap = fromAuthMediaParamModelMap(idlModel.authMediaMap);
        return model;
    }

    /**
     * Copies each entry under the same key. A null value stays null, because
     * AuthMediaParamObject.fromIdl returns null for null.
     */
    private static Map<String, AuthMediaParamObject> fromAuthMediaParamModelMap(Map<String, AuthMediaParam> idlMap) {
        if (null == idlMap) {
            return null;
        }
        Map<String, AuthMediaParamObject> newMap = new HashMap<>();
        for (Map.Entry<String, AuthMediaParam> entry : idlMap.entrySet()) {
            newMap.put(entry.getKey(), AuthMediaParamObject.fromIdl(entry.getValue()));
        }
        return newMap;
    }

    /**
     * Mirror of the map conversion above, going the other way with AuthMediaParamObject.toIdl.
     */
    private static Map<String, AuthMediaParam> toAuthMediaParamMap(Map<String, AuthMediaParamObject> objMap) {
        if (null == objMap) {
            return null;
        }
        Map<String, AuthMediaParam> newMap = new HashMap<>();
        for (Map.Entry<String, AuthMediaParamObject> entry : objMap.entrySet()) {
            newMap.put(entry.getKey(), AuthMediaParamObject.toIdl(entry.getValue()));
        }
        return newMap;
    }

    /**
     * 序列化
     * @param model 本地Object类
     * @return IDL类
     */
    public static SNAttachmentModel toIdl(SNAttachmentObject model) {
        // Only type, extension and authMediaMap go back. Everything parsed into the transient
        // cache is left out, and extension is passed as the same map reference.
        if (null == model) {
            return null;
        }
        SNAttachmentModel idlModel = new SNAttachmentModel();
        idlModel.type = model.type;
        idlModel.extension = model.extension;
        idlModel.authMediaMap = toAuthMediaParamMap(model.authMediaMap);
        return idlModel;
    }

    public SNAttachmentModel toIdl() {
        return toIdl(this);
    }

}
