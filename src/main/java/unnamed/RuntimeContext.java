/*
 * Holds the per-render state passed through the pipeline: engine config, template identity, data,
 * weakly held references to the Android context, JSON data, event pipeline and view holder, plus
 * error info and sizing. Construction needs an EngineMessageHandler, and the service id is taken
 * from its config. copyWithWidget produces a sibling context for another widget node that shares
 * every reference and leaves cacheKey unset. buildCacheKey computes a key from template name,
 * version, JSON identity and size on first use and then keeps it.
 */
package unnamed;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.pnf.dex2jar9;
import com.taobao.android.dinamicx.DXEngineConfig;
import com.taobao.android.dinamicx.widget.DXWidgetNode;

import java.lang.ref.WeakReference;

/**
 * 渲染过程上下文环境
 */

public final class RuntimeContext implements Cloneable {


    public final void setError(TemplateErrorInfo dxError) {
        error = dxError;
    }

    /**
     * 引擎配置项
     */
    protected DXEngineConfig engineConfig;
    protected EngineMessageHandler engineContext;

    protected String serviceId;
    /**
     * 复制当前上下文，并设置新的widget节点
     */
    public final RuntimeContext copyWithWidget(DXWidgetNode widgetNode) {
        dex2jar9.b(dex2jar9.a() ? 1 : 0);
        // engineConfig and serviceId come from the constructor rather than being copied. cacheKey
        // is not copied, so the new context builds its own key on its first buildCacheKey call.
        RuntimeContext context = new RuntimeContext(engineContext);
        context.data = data;
        context.templateItem = templateItem;
        context.widgetNode = widgetNode;

        context.jsonData = jsonData;
        context.contextRef = contextRef;
        context.subData = subData;
        context.subdataIndex = subdataIndex;
        context.widgetNodeFactories = widgetNodeFactories;
        context.exprList = exprList;
        context.functions = functions;
        context.eventPipelineRef = eventPipelineRef;
        context.launchNodeRef = launchNodeRef;
        context.renderRef = renderRef;
        context.rootViewHolderRef = rootViewHolderRef;
        context.error = error;
        context.renderState = renderState;
        context.renderMode = renderMode;
        context.flags = flags;
        context.pipelineIdentifier = pipelineIdentifier;
        context.width = width;
        context.height = height;
        return context;
    }

    public final Object getData() {
        return data;
    }

    public final TemplateItem getTemplateItem() {
        return templateItem;
    }

    public final DXWidgetNode getWidgetNode() {
        // When widgetNode.I is true, the result of widgetNode.s() is returned in place of the node
        // itself.
        if (widgetNode == null) {
            return null;
        }
        return !widgetNode.I ? widgetNode :widgetNode.s();
    }

    public final JSONObject getJsonData() {
        // Null when no JSON was set or when the weakly referenced object has been collected.
        return jsonData != null ? jsonData.get() : null;
    }

    public final Object getSubData() {
        return subData;
    }

    public final void setSubdataIndex(int ret) {
        this.subdataIndex = ret;
    }

    public final void setSubData(Object data) {
        this.subData = data;
    }

    public final int getSubdataIndex() {
        return subdataIndex;
    }

    public final CopyableKeyedArray<WidgetNodeFactory> getWidgetNodeFactories() {
        return widgetNodeFactories;
    }

    public final CopyableKeyedArray<Function> getFunctions() {
        return functions;
    }

    public final void setWidgetNode(DXWidgetNode node) {
        this.widgetNode = node;
    }

    public final Context getContext() {
        // Falls back to AppEnvironment.getContext() when no reference was set or its referent has
        // been collected.
        if (contextRef == null || contextRef.get() == null) {
            return AppEnvironment.getContext();
        } else {
            return contextRef.get();
        }
    }

    public final TemplateErrorInfo getError() {
        return error;
    }

    public final boolean hasError() {
        // False for a null error, a null list or an empty list, so it is true only once at least
        // one entry has been recorded.
        return error != null && error.errorList != null && error.errorList.size() > 0;
    }

    public final EventFactory getExpr(long id) {
        // Looks up by id with null as the default, so an unknown id and a missing table both
        // return null.
        return exprList != null ? exprList.get(id, null) : null;
    }

    public final RootViewHolder getRootViewHolder() {
        return rootViewHolderRef == null ? null : rootViewHolderRef.get();
    }

    /**
     * 模板标示
     */
    protected TemplateItem templateItem;

    /**
     * 数据节点
     */
    @Deprecated
    protected Object data;

    /**
     * Held weakly so this context does not keep the JSON alive; buildCacheKey uses the object's
     * identity hash, not its contents.
     */
    WeakReference<JSONObject> jsonData;

    protected WeakReference<Context> contextRef;

    protected CopyableKeyedArray<EventFactory> exprList;

    protected CopyableKeyedArray<Function> functions;

    protected WeakReference<EventPipeline> eventPipelineRef;

    protected WeakReference<LaunchNode> launchNodeRef;

    protected WeakReference<RenderRef> renderRef;

    protected WeakReference<RootViewHolder> rootViewHolderRef;

    /**
     * 错误信息
     */
    protected TemplateErrorInfo error;

    protected TemplateRenderState renderState;

    /**
     * 渲染节点
     */
    protected DXWidgetNode widgetNode;

    /**
     * 唯一识别符
     */
    protected String pipelineIdentifier;

    public int renderMode = 0;

    int flags;

    /**
     * subdata cursor
     */
    protected int subdataIndex;

    protected CopyableKeyedArray<WidgetNodeFactory> widgetNodeFactories;

    protected String cacheKey;

    protected Object subData;

    /**
     * 缓存key中使用的宽度，为0时使用屏幕宽度
     */
    int width;

    /**
     * 缓存key中使用的高度，为0时使用屏幕高度
     */
    int height;

    public RuntimeContext(@NonNull EngineMessageHandler context) {
        this.engineContext = context;
        this.engineConfig = engineContext.config;
        // The handler and its config must be non-null; serviceId is read from engineConfig.a once
        // here.
        this.serviceId = engineConfig.a;
    }

    public final void setPipelineIdentifier(String id) {
        this.pipelineIdentifier = id;
    }

    public final String buildCacheKey() {
        dex2jar9.b(dex2jar9.a() ? 1 : 0);
        // The key is built only once. After a non-empty key is stored, later calls return it
        // unchanged even if the template, data or size change. With no template or no live JSON
        // the method returns null until both are present.
        if (TextUtils.isEmpty(cacheKey) && templateItem != null && getJsonData() != null) {
            StringBuilder sb = new StringBuilder();
            // Example: name card, version 3, JSON identity hash 12345, width 0 on a 1080-wide
            // screen and height 800 give card_3_12345w:1080h:800, with no separator before w:.
            sb.append(this.templateItem.name).append("_").append(this.templateItem.version).append("_")
                    .append(System.identityHashCode(this.getJsonData())).append("w:").append(width == 0 ? DensityUtil.getScreenWidth() : width).append("h:").append(height == 0 ? DensityUtil.getScreenHeight() : height);
            cacheKey = sb.toString();
        }
        return cacheKey;
    }

    // widget to view,可能为null，在用的地方注意
    public final View getView() {
        dex2jar9.b(dex2jar9.a() ? 1 : 0);
        View view = null;
        // Node resolution is the same as in getWidgetNode. The view comes from root.E.get() and is
        // null when root or root.E is null or when get() yields null.
        DXWidgetNode root = this.widgetNode == null ? null : !this.widgetNode.I ? this.widgetNode : this.widgetNode.s();
        if (root != null && root.E != null) {
            view = root.E.get();
        }
        return view;
    }

    public final String getServiceId() {
        return serviceId;
    }

    public final EngineMessageHandler getEngineContext() {
        return engineContext;
    }
}
