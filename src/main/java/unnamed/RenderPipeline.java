/*
 * Renders a widget tree into an Android view by configuring the single WidgetRenderer2 registered
 * at construction and then running its stages. The render method makes sure a container view
 * exists, stores the subdata index on the context, picks a starting content-view type from the
 * root node, and passes all inputs to the renderer through its fields before calling runStages.
 */
package unnamed;

import android.support.annotation.NonNull;
import android.view.View;

import com.pnf.dex2jar9;
import com.taobao.android.dinamicx.DXRenderPipelineBase;
import com.taobao.android.dinamicx.view.DXNativeFrameLayout;
import com.taobao.android.dinamicx.widget.DXWidgetNode;

public final class RenderPipeline extends DXRenderPipelineBase {

    public RenderPipeline(@NonNull EngineMessageHandler engineContext, int type, String identifier) {
        super(engineContext, 3, identifier);
        a(new WidgetRenderer2());
    }

    /**
     * @param rootNode  根节点
     * @param convertView 原View，可为null
     * @param context     上下文环境
     * @param widthSpec   设定的宽度
     * @param heightSpec  设定的高度
     * @return 创建的View
     */
    @Override
    public final View a(DXWidgetNode rootNode, DXWidgetNode parent, View convertView,
                                 RuntimeContext context, int stageFrom, int stageTo, int widthSpec, int heightSpec) {
        dex2jar9.b(dex2jar9.a() ? 1 : 0);
        if (rootNode == null) {
            return null;
        }

        // With no view to reuse, a new DXNativeFrameLayout is built from the context's Context, so
        // the result is non-null whenever rootNode is.
        if (convertView == null) {
            convertView = new DXNativeFrameLayout(context.getContext());
        }

        int contentViewType = 1;
        context.setSubdataIndex(l);
        if (rootNode != null) {
            // Type 2 is the default, and it is also used when e(1024) or e(1) is true. Otherwise
            // e(4) or e(16384) gives 3, then e(16) gives 4 and e(32) gives 5.
            contentViewType = !rootNode.e(1024) && !rootNode.e(1) ? (!rootNode.e(4) && !rootNode.e(16384) ? (rootNode.e(16) ? 4 : (rootNode.e(32) ? 5 : 2)) : 3) : 2;
        }
        // Renderer state is reset on every call, with flattenNode cleared and currentStage set to
        // 0, so stages start again from the first one.
        WidgetRenderer2 widgetRenderer2 = m;
        widgetRenderer2.widthSpec = widthSpec;
        widgetRenderer2.heightSpec = heightSpec;
        widgetRenderer2.rootView = convertView;
        widgetRenderer2.runtimeContext = context;
        widgetRenderer2.widgetNode = rootNode;
        widgetRenderer2.flattenNode = null;
        widgetRenderer2.currentStage = 0;

        widgetRenderer2.runStages(contentViewType, 8);

        return convertView;
    }
}
