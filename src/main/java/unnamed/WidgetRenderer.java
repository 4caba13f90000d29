package unnamed;

import com.alibaba.fastjson.JSONObject;

/**
 * A widget renderer. The boolean methods report whether rendering succeeded.
 */
public interface WidgetRenderer {

    /**
     * @param data      dx模版数据
     */
    void setData(JSONObject data);

    /**
     * @param info      组件信息
     * @param useFallbackDx     是否使用安全的低版本渲染
     */
    void setInfo(WidgetInfo info, boolean useFallbackDx);

    boolean init();

    boolean update();

    boolean updateData();

    void destroy();
}
