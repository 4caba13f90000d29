/*
 * Renders a mini widget by filling a DX template and placing the result in the widget's view
 * container. setInfo derives the required template (name, encoded version, download key) from the
 * app version and the fallback flag, and setData supplies the render data. init and update look up
 * a local template, queue a download when it is missing or has another version, and meanwhile
 * render whatever is local. One download callback, added to the shared engine, rebuilds and
 * re-renders the root view when the matching template arrives. destroy unregisters that callback
 * and the root view's event listener, then releases the shared engine.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;

import com.alibaba.doraemon.utils.StringUtils;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.lightapp.runtime.miniwidget.MiniDXWidget;
import com.alibaba.lightapp.runtime.miniwidget.view.MiniDXWidgetView;
import com.alibaba.lightapp.runtime.monitor.RuntimeStatistics;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class DxWidgetRenderer implements WidgetRenderer {
    /**
     * Used to create the DX view and to open links from template events.
     */
    Context context;
    WidgetInfo info;
    /**
     * Render data passed to the engine on every renderTemplate call; it stays null until setData
     * runs.
     */
    private JSONObject data;

    MiniDXWidget widget;
    /**
     * Taken from a registry per context and widget in the constructor, and handed back in destroy;
     * its callback list and listener map are shared state.
     */
    private MiniWidgetEngine templateManager;
    private AppEnvironment dxEngine;

    private WidgetRenderInfo renderInfo;
    //待使用的dx模版
    public TemplateItem neededTemplate;
    //当前使用（正在显示）的dx模版
    TemplateItem fetchedTemplate;

    /**
     * The DX container currently shown; it stays null until createRootView succeeds, and
     * updateData uses that to choose a full fetch over a re-render.
     */
    private DXRootView rootView;
    /**
     * Created at most once per renderer and kept so destroy can remove it from the engine's
     * callback list.
     */
    private MiniWidgetEngine.DownloadCallback downloadListener;

    /**
     * Acquiring here must be paired with the release in destroy.
     */
    public DxWidgetRenderer(Context context, MiniDXWidget widget) {
        this.context = context;
        this.widget = widget;
        this.templateManager = MiniWidgetEngineRegistry.acquire(context, widget);
        this.dxEngine = templateManager.dxEngine;
    }

    @Override
    public void setInfo(WidgetInfo info, boolean useFallbackDx) {
        this.info = info;

        AppVersionManager.getInstance();
        String version = AppVersionManager.getVersion(info.appId);
        long ver = NumberParseUtil.parseLong(version, 0L);
        //版本号至少为1
        if (ver < 1) {
            ver = 1;
        }
        this.renderInfo = new WidgetRenderInfo();
        this.renderInfo.appId = this.info.appId;
        this.renderInfo.widgetName = this.info.widgetName;
        this.renderInfo.version = String.valueOf(ver);
        this.renderInfo.fallback = useFallbackDx;

        this.neededTemplate = new TemplateItem();
        // Version encodes the app version times ten plus one for the normal build, or plus zero
        // for fallback: version "3" gives 31, or 30 with fallback; no version gives 11 or 10.
        // Fetched and downloaded templates are compared against this number.
        this.neededTemplate.version = 10 * NumberParseUtil.parseLong(renderInfo.version, 1L) + (renderInfo.fallback ? 0 : 1);
        // Download key in the form appId,,widgetName,,version,,fallback, for example
        // "a,,w,,3,,false".
        this.neededTemplate.templateUrl = StringUtils.getAppendString(renderInfo.appId, ",,", renderInfo.widgetName, ",,", renderInfo.version, ",,", String.valueOf(renderInfo.fallback));
        // The name leaves out version and fallback, so every version of one widget's template
        // shares it; download callbacks match on this name.
        this.neededTemplate.name = StringUtils.getAppendString(renderInfo.appId, renderInfo.widgetName);
    }

    @Override
    public void setData(JSONObject data) {
        this.data = data;
    }

    @Override
    public boolean init() {
        return fetchAndRender("init");
    }

    @Override
    public boolean update() {
        return fetchAndRender("updateInfo");
    }

    @Override
    public boolean updateData() {
        // Needs setData first; this path only re-renders the data, reusing the existing root view
        // and template.
        boolean success;
        if (rootView == null) {
            H5TraceLog.log("mini_widget", "MiniDXWidgetRenderer", new Object[]{"updateNewData, rootView null"});
            // No view exists yet, so this does the same full lookup and render as update.
            success = fetchAndRender("updateInfo");
        } else {
            long start = System.currentTimeMillis();
            success = renderTemplate();
            long end = System.currentTimeMillis();
            if (success) {
                widget.onDXRenderSuccess(neededTemplate, "updateData", end - start);
            }
        }
        return success;
    }

    @Override
    public void destroy() {
        // Only unregisters the root view's event listener; the view itself stays attached to the
        // widget container.
        removeRootView();
        if (downloadListener != null) {
            templateManager.downloadCallbacks.remove(downloadListener);
            downloadListener = null;
        }
        MiniWidgetEngineRegistry.release(context, widget);
    }

    private boolean fetchAndRender(String fromFunc) {
        boolean success = true;
        long start = System.currentTimeMillis();

        // Local lookup; it returns null when the engine has no copy of this template.
        fetchedTemplate = dxEngine.fetchTemplate(neededTemplate);
        boolean hasLocalTemplate = fetchedTemplate != null;
        H5TraceLog.log("mini_widget", "MiniDXWidgetRenderer", new Object[]{"fetchTemplate, fetched template =", fetchedTemplate,
                ", needed template =", this.neededTemplate});
        // A local template with another version is still rendered below, while the required
        // version downloads in the background and replaces it later.
        if (!hasLocalTemplate || fetchedTemplate.version != neededTemplate.version) {
            // The download request carries only the single required template.
            ArrayList<TemplateItem> list = new ArrayList<TemplateItem>() {
                {
                    add(neededTemplate);
                }
            };
            dxEngine.downloadTemplates(list);
            // The guard keeps repeated init/update calls from adding duplicate callbacks to the
            // shared engine.
            if (downloadListener == null) {
                downloadListener = new MiniWidgetEngine.DownloadCallback() {

                    @Override
                    public void onSuccess(List<TemplateItem> list) {
                        H5TraceLog.log("mini_widget", "MiniDXWidgetRenderer", new Object[]{"onDownloadSuccess, info =", info,
                                ", mNeededDXTemplate =", neededTemplate});
                        for (TemplateItem item : list) {
                            H5TraceLog.log("mini_widget", "MiniDXWidgetRenderer", new Object[]{"onDownloadSuccess, each item =", item});
                            if (TextUtils.equals(item.name, neededTemplate.name)
                                    && (neededTemplate.version == 1 || item.version == neededTemplate.version)) {
                                H5TraceLog.log("mini_widget", "MiniDXWidgetRenderer", new Object[]{"onDownloadSuccess, update new view,", "old DXTemplateItem =", neededTemplate});
                                // Replaces the locally found template; the root view is then
                                // rebuilt from it and re-rendered with the current data.
                                fetchedTemplate = item;
                                long start = System.currentTimeMillis();
                                boolean success = createRootView() && renderTemplate();
                                long end = System.currentTimeMillis();
                                if (success) {
                                    widget.onDXRenderSuccess(neededTemplate, "download", end - start);
                                }
                                break;
                            }
                        }
                    }

                    @Override
                    public void onFailure(List<TemplateItem> list) {
                        H5TraceLog.log("mini_widget", "MiniDXWidgetRenderer", new Object[]{"onDownloadFail, info =", info,
                                ", mNeededDXTemplate =", neededTemplate});
                        for (TemplateItem item : list) {
                            H5TraceLog.log("mini_widget", "MiniDXWidgetRenderer", new Object[]{"onDownloadFail, each item =", item});
                            if (TextUtils.equals(item.name, neededTemplate.name)
                                    && fetchedTemplate == null) {
                                if (widget != null) {
                                    widget.onDXRenderFail(neededTemplate, "dxNoTemplate");
                                }
                                break;
                            }
                        }
                    }
                };
                templateManager.downloadCallbacks.add(downloadListener);
            }
        }
        hasLocalTemplate = fetchedTemplate != null;
        // Short-circuit order matters: a view is created only when a template exists, and
        // rendering runs only on a created view. Each failing step has already reported its own
        // reason.
        if (!hasLocalTemplate || !createRootView() || !renderTemplate()) {
            success = false;
        }

        long end = System.currentTimeMillis();
        if (success) {
            // Elapsed time covers the lookup, the download request and the render, and it is
            // reported with the caller's tag ("init" or "updateInfo").
            widget.onDXRenderSuccess(neededTemplate, fromFunc, end - start);
        }

        return success;
    }

    /**
     * 只创建了容器，还没有渲染模版
     */
    boolean createRootView() {
        // Unregisters the previous view's listener first, so the listener map keeps one entry per
        // live view.
        removeRootView();
        rootView = (DXRootView) dxEngine.createView(context, fetchedTemplate).result;
        H5TraceLog.log("mini_widget", "MiniDXWidgetRenderer", new Object[]{"createDXRootView, created view =", rootView});
        boolean success = false;
        if (rootView != null) {
            MiniDXWidgetView widgetView = widget.widgetView;
            H5TraceLog.log("mini_widget", "MiniDXWidgetView", new Object[]{"addDXView"});
            // Swaps out any earlier DX view so only one sits in the container.
            if (widgetView.dxRootView != null) {
                widgetView.container.removeView(widgetView.dxRootView);
            }
            widgetView.dxRootView = rootView;
            // Width -1 and height -2 are the Android MATCH_PARENT and WRAP_CONTENT constants.
            widgetView.container.addView(rootView, new FrameLayout.LayoutParams(-1, -2));
            widgetView.errorView.setVisibility(View.GONE);
            widgetView.loadingView.setVisibility(View.GONE);
            // Template events are routed by root view, so this listener only receives events from
            // the view just created.
            templateManager.eventListeners.put(rootView, templateEventListener);
            success = true;
        } else if (widget != null) {
            widget.onDXRenderFail(fetchedTemplate, "dxNoRootView");
        }
        return success;
    }

    /**
     * Renders data into rootView, reports any engine error, and counts the render a success only
     * if the result view has children.
     */
    boolean renderTemplate() {
        boolean success = false;
        RenderResult<DXRootView> resultWrapper = dxEngine.renderTemplate(rootView, data);
        if (resultWrapper.hasError()) {
            DXError error = resultWrapper.error;
            WidgetInfo info = this.info;
            TemplateItem templateItem = this.fetchedTemplate;
            // Reported attributes join the template's readable form with the error text; a null
            // error adds an empty string.
            String errorAttr = AppStringUtils.concat(new String[]{DxWidgetUtil.templateToString(templateItem),
                    error == null ? "" : error.toString()});
            String errorCodes = null;
            if (error != null && error.errorInfoList != null) {
                List<DXError.DXErrorInfo> dxErrorInfoList = error.errorInfoList;
                int[] codes = new int[dxErrorInfoList.size()];
                for (int i = 0; i < dxErrorInfoList.size(); i++) {
                    codes[i] = dxErrorInfoList.get(i).code;
                }
                // Collects each error entry's code, for example two entries give "[101, 202]";
                // without an entry list the codes stay null.
                errorCodes = Arrays.toString(codes);
            }
            RuntimeStatistics.commitMiniDXWidgetDXPerf(info, "dxResultError", -1L, errorCodes, errorAttr);
            H5TraceLog.log("mini_widget", "MiniDXWidgetReportUtil", new Object[]{"commitDXRenderResultError," +
                            " info =", info, ", templateItem =", templateItem, ", dxError =", error, ", codes =", errorCodes});
        }

        DXRootView dxRootView = resultWrapper.result;
        // An engine error alone does not fail the render; an empty or null result is reported as
        // "dxWhite" and returns false.
        if (dxRootView != null && dxRootView.getChildCount() > 0) {
            H5TraceLog.log("mini_widget", "MiniDXWidgetRenderer", new Object[]{"renderTemplate, child num =", dxRootView.getChildCount()});
            success = true;
        } else if (widget != null) {
            widget.onDXRenderFail(fetchedTemplate, "dxWhite");
        }
        return success;
    }

    private void removeRootView() {
        if (rootView != null) {
            templateManager.eventListeners.remove(rootView);
        }
    }

    ////////////////////////////////事件处理////////////////////////////////
    private MiniWidgetEngine.EventListener templateEventListener = new MiniWidgetEngine.EventListener() {
        @Override
        public void onEvent(String type, BaseEvent event, Object[] args, RuntimeContext context) {
            switch (type) {
                case "dtOpenLink":
                    // args[0] must be a String URL; it is passed to the navigator in a Bundle
                    // under "url".
                    if (args != null && args.length > 0 && args[0] instanceof String) {
                        String link = (String) args[0];
                        Bundle bundle = new Bundle();
                        bundle.putString("url", link);
                        H5Navigator.open(DxWidgetRenderer.this.context, bundle);
                    }
                    break;
                case "dtSendOutData":
                    // Forwards a JSON object from the template to the widget's data callback,
                    // tagged with the widget's uniqueId.
                    if (args != null && args.length > 0 && args[0] instanceof JSONObject && widget != null) {
                        MiniDXWidget miniWidget = widget;
                        JSONObject object = (JSONObject) args[0];
                        if (miniWidget.dataCallback != null) {
                            miniWidget.dataCallback.onCallbackData(miniWidget.info.uniqueId, object);
                        }
                    }
                    break;
                case "dtCallJsFunc":
                    if (args != null && args.length > 0 && widget != null) {
                        Object jsFunc = args[0];
                        // The first argument names the JS function and the rest are its
                        // parameters: args ["f", 1, 2] become {"jsFuncName":"f","params":[1,2]}
                        // and are sent as a "dxUIEvent".
                        Object[] data = Arrays.copyOfRange(args, 1, args.length);
                        MiniDXWidget miniWidget = widget;
                        JSONObject object = new JSONObject();
                        object.put("jsFuncName", jsFunc);
                        object.put("params", data);
                        miniWidget.jsBridge.sendEvent("dxUIEvent", miniWidget.info.widgetName, miniWidget.info.uniqueId, object);
                        H5TraceLog.log("mini_widget", "MiniDXWidget",
                                new Object[]{"dx call js, info =", miniWidget.info, ", data =", object});
                    }
                    break;
            }
        }
    };
}
