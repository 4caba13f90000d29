/*
 * Converts ding data between collections and the strings used to store or send them: comma-joined
 * longs, JSON objects keyed by long ids, and JSON arrays of attachments, comments and integers.
 * The methods come in pairs, but empty and failing inputs map differently in each direction, so
 * check both ends before changing one. Parse failures are logged through DingErrorLogger rather
 * than thrown, and most methods then return what they had built so far.
 */
package unnamed;

import android.text.TextUtils;

import com.alibaba.android.ding.base.objects.CommentObject;
import com.alibaba.android.ding.base.objects.DingAttachmentObject;
import com.alibaba.doraemon.performance.DDStringBuilder;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class DingConvertUtil {

    /**
     * Joins with commas and no spaces, e.g. [3, 5, 8] becomes "3,5,8"; a null or empty list gives
     * "", which stringToLongList reads back as null.
     */
    public static String longListToString(List<Long> values)
    {
        String ret = "";
        if(values != null && !values.isEmpty())
        {
            DDStringBuilder DDStringBuilder = new DDStringBuilder(String.valueOf(values.get(0)));
            for(int i = 1; i < values.size(); i++)
            {
                DDStringBuilder.append(",");
                DDStringBuilder.append(String.valueOf(values.get(i)));
            }
            ret = DDStringBuilder.toString();
        }
        return ret;
    }

    /**
     * Each comma-separated piece goes to NumberUtils.parseLong with 0L as the fallback argument,
     * so "1,,2" yields three entries; null or empty input returns null.
     */
    public static List<Long> stringToLongList(String val)
    {
        List<Long> values;
        values = null;
        if(!TextUtils.isEmpty(val))
        {
            String temp[] = val.split(",");
            // String.split drops trailing empty pieces, so input made only of commas such as ",,"
            // splits to nothing and returns null, not an empty list.
            if(temp.length == 0) {
                return values;
            }
            values = new ArrayList<Long>();
            String as[] = temp;
            int i = as.length;
            for(int j = 0; j < i; j++)
            {
                String s = as[j];
                values.add(NumberUtils.parseLong(s, 0L));
            }

        }
        return values;
    }

    /**
     * Empty input returns null, but the map is created before parsing, so malformed JSON returns
     * an empty or partly filled map rather than null.
     */
    public static Map<Long, String> jsonStringToMapKeyLong(String json)
    {
        Map<Long, String> ret = null;
        if (TextUtils.isEmpty(json))
        {
            return ret;
        }
        try
        {
            ret = new HashMap<>();
            JSONObject jsonObject = new JSONObject(json);
            Iterator<String> iterator = jsonObject.keys();
            while(iterator.hasNext())
            {
                Long l;
                String key = iterator.next();
                // A key that is not a decimal long makes Long.valueOf throw NumberFormatException,
                // which the JSONException handler below does not catch.
                l = Long.valueOf(key);
                String value = jsonObject.getString(key);
                ret.put(l, value);

            }
        }catch (JSONException e){
            DingErrorLogger.logError("[DingConvertUtil]jsonStringToMapKeyLong failed", e);
        }
        return ret;

    }

    /**
     * Keys are written with toString(); null or empty maps return null and entries with null keys
     * are skipped. After a JSONException the object built so far is still returned.
     */
    public static <K,V>  String mapToJsonString(Map<K, V> values)
    {
        if(values == null || values.isEmpty()) {
            return null;
        }
        JSONObject jsonObject = new JSONObject();
        try{
            Set<Map.Entry<K, V>> entries = values.entrySet();
            for(Map.Entry<K, V> e:entries){
                if(e==null){
                    continue;
                }
                K key = e.getKey();
                if (key==null){
                    continue;
                }
                jsonObject.put(key.toString(),e.getValue());
            }
        }catch (JSONException e2)
        {
            DingErrorLogger.logError("[DingConvertUtil]mapToJsonString failed", e2);
        }

        return jsonObject.toString();
    }

    /**
     * Each array element is turned back into a string for DingAttachmentObject.objectFromJson.
     * Empty input returns null; after a parse error the list holds the items before the failing
     * index.
     */
    public static List<DingAttachmentObject> jsonToAttachmentList(String json)
    {
        List<DingAttachmentObject> ret = null;
        if (TextUtils.isEmpty(json))
        {
            return ret;
        }
        try
        {
            ret = new ArrayList<>();
            JSONArray array = new JSONArray(json);
            for(int i = 0; i < array.length(); i++)
            {
                JSONObject itemJson = array.getJSONObject(i);
                String jsonStr = itemJson.toString();

                DingAttachmentObject tmp = DingAttachmentObject.objectFromJson(jsonStr);

                ret.add(tmp);
            }
        }catch (JSONException e){
            DingErrorLogger.logError("[DingConvertUtil]jsonToAttachmentList failed", e);
        }
        return ret;

    }

    /**
     * Null or empty input returns "" rather than "[]". Each attachment is round-tripped through
     * its JSON string into a JSONObject so it nests as an object, not a quoted string.
     */
    public static String attachmentListToJson(Collection<DingAttachmentObject> dingAttachments)
    {
        String ret = "";
        if(dingAttachments == null || dingAttachments.isEmpty()) {
            return ret;
        }
        JSONArray jsonArray = new JSONArray();
        try{
            for(DingAttachmentObject attachment:dingAttachments){
                if(attachment==null){
                    continue;
                }
                String jsonString = DingAttachmentObject.objectToJson(attachment);
                JSONObject jsonObject = new JSONObject(jsonString);
               jsonArray.put(jsonObject);
            }
        }catch (JSONException e2)
        {
            DingErrorLogger.logError("[DingConvertUtil]attachmentListToJson failed", e2);
        }

        return jsonArray.toString();
    }

    /**
     * Same shape as jsonToAttachmentList, built through CommentObject.fromJson.
     */
    public static List<CommentObject> jsonToCommentList(String json)
    {
        List<CommentObject> ret = null;
        if (TextUtils.isEmpty(json))
        {
            return ret;
        }
        try
        {
            ret = new ArrayList<>();
            JSONArray array = new JSONArray(json);
            for(int i = 0; i < array.length(); i++)
            {
                JSONObject itemJson = array.getJSONObject(i);
                String jsonStr = itemJson.toString();

                CommentObject tmp = CommentObject.fromJson(jsonStr);

                ret.add(tmp);
            }

        }
        catch (JSONException e){
            DingErrorLogger.logError("[DingConvertUtil]jsonToCommentList failed", e);
        }
        return ret;

    }

    /**
     * Three outcomes: "" for null or empty input, null after a JSONException, otherwise the JSON
     * array.
     */
    public static String commentListToJson(Collection<CommentObject> comments)
    {
        String ret = "";
        if(comments == null || comments.isEmpty()) {
            return ret;
        }
        ret = null;
        try{
            JSONArray array = new JSONArray();
            for(CommentObject c:comments){
                String jsonString = CommentObject.toJson(c);
                JSONObject json = new JSONObject(jsonString);
                array.put(json);
            }
            return array.toString();

        }
        catch (JSONException e2)
        {
            DingErrorLogger.logError("[DingConvertUtil]commentListToJson failed", e2);
        }
        return ret;
    }

    /**
     * The text "null", empty input and an empty array such as "[]" all return null, because the
     * list is only created when the array has elements. A non-integer element stops parsing with
     * earlier values kept, e.g. "[1,\"x\"]" gives [1].
     */
    public static List<Integer> stringToIntegerList(String json)
    {
        if(TextUtils.equals(json,"null")){
            return null;
        }
        List<Integer> ret = null;
        if (TextUtils.isEmpty(json))
        {
            return ret;
        }
        try{

            JSONArray array = new JSONArray(json);
            if(array.length()>0){
                ret = new ArrayList<>();
                for(int i = 0; i < array.length(); i++) {
                    ret.add(array.getInt(i));
                }
            }
        }catch (JSONException e2)
        {
            DingErrorLogger.logError("[DingConvertUtil]stringToIntegerList failed", e2);
        }
        return ret;

    }
    /**
     * Null returns null, but an empty iterable returns "[]", which stringToIntegerList turns back
     * into null.
     */
    public static String integerListToString( Iterable<Integer> visibilityRuleItems)
    {
        String ret = null;
        if(visibilityRuleItems == null){
            return ret;
        }
        try{
            JSONArray array = new JSONArray();
            for(Integer tmp:visibilityRuleItems){
                array.put(tmp);
            }
            ret = array.toString();
        }catch (RuntimeException e2)
        {
            DingErrorLogger.logError("[DingConvertUtil]integerListToString failed", e2);
        }
        return ret;
    }
}
