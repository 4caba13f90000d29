/*
 * Shows a widget drawn from a DX template while a mini app page (weex) loads alongside it. The
 * page feeds parameters back that choose the template variant and whether its js runs. init checks
 * the gray switch and the info, creates the js bridge and calls loadMiniApp. The page's onSuccess
 * marks the page ready and renders DX once data is present; update re-renders and pushes an
 * "update" event to js; destroy tears everything down. State is shared across the UI thread, the
 * main handler and page callbacks through volatile flags, mainly dxRendered, pageReady and
 * jsReadyState. Two 3-second main-handler checks (missing data, slow js) and click-driven retries
 * capped at three end in fallback, which reports error 12000 to the host callback.
 */
package com.alibaba.lightapp.runtime.miniwidget;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.utils.CallbackUtils;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.lightapp.runtime.miniwidget.view.MiniDXWidgetView;
import com.alibaba.lightapp.runtime.monitor.RuntimeStatistics;
import com.taobao.weex.WXSDKInstance;

import java.util.Map;

import unnamed.AppUtils;
import unnamed.DxWidgetRenderer;
import unnamed.DxWidgetUtil;
import unnamed.FallbackConfig;
import unnamed.GraySwitchManager;
import unnamed.H5Page;
import unnamed.H5Session;
import unnamed.H5TraceLog;
import unnamed.InitCallback;
import unnamed.MainHandler;
import unnamed.MiniApp;
import unnamed.MiniAppManager;
import unnamed.MiniPageInstance;
import unnamed.MiniWidgetHelper;
import unnamed.MiniWidgetLoadTracker;
import unnamed.MiniWidgetManager;
import unnamed.MiniWidgetMonitor;
import unnamed.TemplateItem;
import unnamed.WebPageInstance;
import unnamed.WeexRenderCallback;
import unnamed.WidgetBridge;
import unnamed.WidgetBridgeImpl;
import unnamed.WidgetInfo;
import unnamed.WidgetRenderer;

/**
 * Lifecycle is setCallback, then init (or update, which calls init while info is null), then
 * update any number of times, then destroy. The callback should be set before init, because
 * isInfoValid and fallback only report through it.
 */
public class MiniDXWidget implements MiniWidgetManager {
	/**
	 * context
	 */
	Context context;
	/**
	 * widget info
	 */
	public WidgetInfo info;
	/**
	 * data
	 */
	JSONObject data;
	/**
	 * callback
	 */
	public MiniWidgetCallback callback;
	/**
	 * widget view
	 */
	public MiniDXWidgetView view;
	/**
	 * widget render
	 */
	WidgetRenderer renderer;
	/**
	 * mini app
	 */
	MiniApp miniApp;
	/**
	 * mini page
	 */
	MiniPageInstance page;
	/**
	 * Params of the mini app's main page, filled in the page's onSuccess. They stay null before
	 * that, or when the page is not a WebPageInstance or has no main page. They are read by
	 * shouldUseFallback and for the "dxEnableWeex" flag.
	 */
	Bundle pageParams;
	/**
	 * 统计用
	 */
	MiniWidgetLoadTracker tracker;
	/**
	 * destroy
	 */
	volatile boolean destroyed;
	/**
	 * dx 模板是否渲染成功, 第一次渲染成功之前, 需要显示 loading view;
	 * dx 渲染成功后, 后续的渲染失败不再显示 error view, 只在刷新按钮上显示 error icon
	 */
	volatile boolean dxRendered;
	/**
	 * page ready
	 */
	volatile boolean pageReady;
	/**
	 * js 加载状态: 1-加载中, 2-成功, 3-失败
	 */
	volatile int jsReadyState = 1;
	/**
	 * 已经降级
	 */
	private volatile boolean fellBack;
	/**
	 * dx 重试次数
	 */
	private int dxRetryCount;
	/**
	 * mini app 重试次数
	 */
	private int miniAppRetryCount;
	/**
	 * init bridge need
	 */
	String instanceId = "";
	/**
	 * Created in init, in the same call that first sets info; update only reaches sendEvent once
	 * info is non-null, so the bridge exists by then.
	 */
	public WidgetBridge bridge;
	/**
	 * 宿主能否控制 error/loading/retry 等 UI
	 */
	private boolean canOutControl = true;
	/**
	 * Bridge-issued id put into the page URL; callbacks to the host use info.uniqueId instead.
	 */
	private String uniqueId = "";

	/**
	 * data timeout check
	 */
	private Runnable dataTimeoutCheck = new Runnable() {
		@Override
		public final void run() {
			// Re-checks data because update may have supplied it within the 3 seconds, even though
			// checkDataValid normally cancels this runnable first.
			if (!destroyed && data == null) {
				if (tracker != null) {
					MiniWidgetLoadTracker dataTracker = tracker;
					dataTracker.dataTimeout = true;
					MiniWidgetMonitor.commitEvent(dataTracker.info, "dataNull", null);
					MiniWidgetMonitor.commitFallback(dataTracker.info, "dataNull");
				}
				fallback("data still null");
			}
		}
	};
	/**
	 * js load long check
	 */
	private Runnable jsLoadCheck = new Runnable() {
		@Override
		public final void run() {
			H5TraceLog.log("mini_widget", "MiniDXWidget", "mJsSuccessChecker, mJsReadyState =", jsReadyState);
			// Only state 1 (still loading) counts as slow; a page that already succeeded (2) or
			// failed (3) is left alone. If DX already rendered, the slowness is only reported and
			// the widget keeps showing.
			if (jsReadyState == 1 && !destroyed) {
				MiniWidgetMonitor.commitLoadFail(info, "jsLoadLong");
				MiniWidgetMonitor.alarmFail(info, "jsLoadLong");
				if (!dxRendered) {
					fallback("mini app js load long");
				}
			}
		}
	};
	/**
	 * DX 渲染失败点击重试
	 */
	private View.OnClickListener dxRetryClick = new View.OnClickListener() {
		@Override
		public final void onClick(View v) {
			if (destroyed) {
				return;
			}
			// The count is never reset. Clicks one and two re-render, while the third click
			// reaches 3 and falls back.
			dxRetryCount++;
			MiniWidgetMonitor.commitRetry(info, "dxRetry", dxRetryCount);
			if (dxRetryCount >= 3) {
				MiniWidgetMonitor.commitFallback(info, "tooManyDxRetry");
				fallback("dx render fail");
			} else {
				// The renderer gets current info and data before the UI-thread update. dxRendered
				// is assigned later on the UI thread, so retryMiniApp below sees its earlier
				// value.
				boolean useFallbackDx = DxWidgetUtil.shouldUseFallback(pageParams, info);
				renderer.setInfo(info, useFallbackDx);
				renderer.setData(DxWidgetUtil.buildWidgetData(info, data));
				CallbackUtils.runOnUiThread(new Runnable() {
					@Override
					public final void run() {
						dxRendered = renderer.update();
					}
				});
				retryMiniApp();
			}
		}
	};
	/**
	 * mini app 错误点击重试(重新加载 mini app)
	 */
	private View.OnClickListener miniAppRetryClick = new View.OnClickListener() {
		@Override
		public final void onClick(View v) {
			if (destroyed) {
				return;
			}
			// Same cap as the DX retry: the third failed mini app retry ends in fallback.
			MiniDXWidget.this.view.hideRetryButton();
			miniAppRetryCount++;
			MiniWidgetMonitor.commitRetry(info, "miniAppRetry", miniAppRetryCount);
			if (miniAppRetryCount >= 3) {
				MiniWidgetMonitor.commitFallback(info, "tooManyMiniAppRetry");
				fallback("mini app fail");
			} else {
				// Loading replaces the content only before the first DX render; after that the
				// rendered widget stays visible during the reload.
				if (!dxRendered) {
					MiniDXWidget.this.view.showLoading();
				}
				loadMiniApp();
			}
		}
	};

	/**
	 * The renderer receives this widget along with the context.
	 */
	public MiniDXWidget(Context context) {
		this.context = context;
		view = new MiniDXWidgetView(context);
		renderer = new DxWidgetRenderer(this.context, this);
	}

	@Override
	public final View getView() {
		return view;
	}

	@Override
	public final void init(WidgetInfo info, JSONObject data) {
		H5TraceLog.log("mini_widget", "MiniDXWidget", "[init] info =", info, ", data =", data);
		// Both checks have side effects. isDxWidgetEnabled reports a fallback when the switch is
		// off, and isInfoValid clears canOutControl on success. On failure nothing is set up and
		// info stays null, so a later update retries init.
		if (isDxWidgetEnabled() && isInfoValid(info)) {
			updateInfo(info);
			this.data = data;
			// 埋点记录
			tracker = new MiniWidgetLoadTracker(this.info);
			tracker.startTime = System.currentTimeMillis();
			// setup bridge
			bridge = new WidgetBridgeImpl();
			uniqueId = bridge.getUniqueId();
			instanceId = bridge.getInstanceId();
			// Only onData matters: js-sent data is forwarded to the host; exceptions are just
			// logged and size or ready signals ignored.
			bridge.setListener(new WidgetBridge.Listener() {
				@Override public final void onData(JSONObject data, String uniqueId) {
					if (callback != null) {
						callback.onCallbackData(uniqueId, data);
					}
				}
				@Override public final void onSizeChanged(String uniqueId, double width, double height) {
				}
				@Override public final void onException(String uniqueId, String errCode, String errMsg) {
					H5TraceLog.log("mini_widget", "MiniDXWidget", "recv js exception, errCode =", errCode, ", errMsg =", errMsg,
							", uniqueId =", uniqueId, ", info =", info);
				}
				@Override public final void onReady() {
				}
			});
			// Data may still be null here; DX rendering waits for the page's onSuccess and
			// checkDataValid.
			loadMiniApp();
		}
	}

	@Override
	public final void update(WidgetInfo info, JSONObject data) {
		H5TraceLog.log("mini_widget", "MiniDXWidget", "[update] info =", info, ", data =", data, ", prevInfo =", this.info);
		// After a fallback has been reported, every update just reports it again instead of
		// rendering.
		if (fellBack) {
			fallback("instance has fallbacked");
		} else if (this.info == null) {
			this.init(info, data);
		} else if (!destroyed && isDxWidgetEnabled() && isInfoValid(info)) {
			// Identical info and data skip both the re-render and the js event.
			if (MiniWidgetHelper.isSameInfo(this.info, info) && MiniWidgetHelper.isSameData(this.data, data)) {
				H5TraceLog.log("mini_widget", "MiniDXWidget", "update same info & data");
			} else {
				// widgetName 是否改变
				boolean widgetNameChange = !TextUtils.equals(info.widgetName, this.info.widgetName);
				updateInfo(info);
				this.data = data;
				// Restarts the 3-second js check, but jsReadyState is not reset. If js already
				// succeeded or failed, the check does nothing.
				scheduleJsLoadCheck();
				if (widgetNameChange) {
					H5TraceLog.log("mini_widget", "MiniDXWidget", "update widgetName change");
					// Without a ready page nothing renders now; the page's onSuccess later renders
					// with this.data. Null data instead starts the data timeout and shows loading.
					if (checkDataValid(data) && pageReady) {
						boolean useFallbackDx = DxWidgetUtil.shouldUseFallback(pageParams, this.info);
						renderer.setInfo(info, useFallbackDx);
						renderer.setData(DxWidgetUtil.buildWidgetData(info, data));
						// dx 渲染需要在主线程中进行
						CallbackUtils.runOnUiThread(new Runnable() {
							@Override
							public final void run() {
								dxRendered = renderer.update();
							}
						});
					}
				} else {
					H5TraceLog.log("mini_widget", "MiniDXWidget", "just update data");
					// widgetName 不变, 只更新 data 就行
					if (checkDataValid(data) && pageReady) {
						renderer.setData(DxWidgetUtil.buildWidgetData(info, data));
						// dx 渲染需要在主线程中进行
						CallbackUtils.runOnUiThread(new Runnable() {
							@Override
							public final void run() {
								dxRendered = renderer.updateData();
							}
						});
					}
				}
				// Re-shows the mini app retry button if DX is up but js had failed.
				retryMiniApp();
				// 向 js 推送 update 事件
				bridge.sendEvent("update", info.widgetName, info.uniqueId, DxWidgetUtil.buildWidgetData(info, data));
			}
		}
	}

	@Override
	public final void setCallback(MiniWidgetCallback callback) {
		this.callback = callback;
	}

	@Override
	public final void destroy() {
		H5TraceLog.log("mini_widget", "MiniDXWidget", "[destroy] info =", info, ", isDestroyed =", destroyed, ", context =", context);
		// The flag makes a second destroy a no-op, and every async callback checks it, so late
		// page or weex results are dropped.
		if (!destroyed) {
			destroyed = true;
			if (bridge != null) {
				bridge.destroy();
			}
			releasePage();
			if (miniApp != null) {
				miniApp.removePageInstance(instanceId);
				miniApp = null;
			}
			renderer.destroy();
			cancelDataTimeout();
			cancelJsLoadCheck();
			callback = null;
		}
	}

	@Override
	public final void showLoadingView() {
		H5TraceLog.log("mini_widget", "MiniDXWidget", "showLoadingView called, mCanOutControl =", canOutControl);
		// canOutControl is true until isInfoValid accepts an info. The host can only drive loading
		// or error UI before that, or after invalid info was reported.
		if (canOutControl) {
			this.view.showLoading();
		}
	}

	@Override
	public final void showErrorView(String title, boolean canRetry, View.OnClickListener retryAction) {
		H5TraceLog.log("mini_widget", "MiniDXWidget", "showErrorView called, title =", title, ", canRetry =", canRetry, ", mCanOutControl =", canOutControl);
		if (canOutControl) {
			this.view.showError(title, canRetry, retryAction);
		}
	}

	/**
	 * update info
	 */
	private void updateInfo(WidgetInfo ai) {
		// The view's estimated height only changes when the info actually differs.
		if (!MiniWidgetHelper.isSameInfo(this.info, ai)) {
			this.info = ai;
			this.view.setEstimateHeight(ai.height);
		}
	}

	/**
	 * load mini weex
	 */
	private void loadMiniApp() {
		Bundle options = new Bundle();
		options.putString("ddEnableWX", "1");
		options.putString("renderMode", "weex");
		options.putString("appId", info.appId);
		options.putString("miniWidgetType", "miniWidgetWeex");
		options.putBoolean("disableSnapshot", true);
		// miniweex 不需要校验包状态
		options.putBoolean("disablePackageCheck", true);
		// Starts the 3-second slow-js timer and marks js as loading and the page not ready before
		// a new page is requested.
		scheduleJsLoadCheck();
		jsReadyState = 1;
		pageReady = false;
		// Built with the current data, which can be null at this point.
		final String pageUrl = MiniWidgetHelper.buildPageUrl(info, uniqueId, info.uniqueId, DxWidgetUtil.buildWidgetData(info, data));
		miniApp = (MiniApp) MiniAppManager.getInstance().createApp(context, options);
		// A null app is only logged. jsReadyState stays 1, so the js check fires after 3 s and
		// falls back if DX has not rendered.
		if (miniApp == null) {
			H5TraceLog.logError("MiniDXWidget", "mApp null, info =", info);
		} else {
			miniApp.initPageInstance(context, pageUrl, options, new InitCallback() {
				// On a retry, the previous page is released first. The new one is registered under
				// instanceId so destroy can remove it from the app.
				@Override public void onPrepare(MiniPageInstance instance) {
					if (!destroyed) {
						releasePage();
						page = instance;
						miniApp.putPageInstance(instanceId, page);
						// mini weex 接入 WeexRenderCallback 接口, 监听 weex 渲染结果
						if (page instanceof WebPageInstance) {
							// The weex render outcome sets jsReadyState: 2 on success, 3 on
							// exception.
							WeexRenderCallback cb = new WeexRenderCallback() {
								@Override
								public final void onRenderSuccess(WXSDKInstance wxsdkInstance, int width, int height) {
									if (!destroyed) {
										H5TraceLog.log("mini_widget", "MiniDXWidget", "weex onRenderSuccess");
										jsReadyState = 2;
										cancelJsLoadCheck();
										if (tracker != null) {
											tracker.onWeexRender(true, null);
										}
									}
								}
								@Override
								public final void onException(WXSDKInstance wxsdkInstance, final String errCode, String errMsg) {
									if (!destroyed) {
										H5TraceLog.log("mini_widget", "MiniDXWidget", "weex render onException, code =", errCode, ", errMsg =", errMsg);
										jsReadyState = 3;
										cancelJsLoadCheck();
										MiniWidgetMonitor.commitLoadFail(info, errCode);
										if (tracker != null) {
											tracker.onWeexRender(false, errCode);
										}
										showMiniAppError();
									}
								}
								@Override
								public final void onRenderStart() {
								}
							};
							((WebPageInstance) page).renderCallback = cb;
						}
					}
				}

				@Override public void onSuccess() {
					if (!destroyed) {
						H5TraceLog.log("mini_widget", "MiniDXWidget", "page onSuccess");
						// Success without a page means onPrepare did not hand over an instance,
						// and this is treated as a load failure.
						if (page == null) {
							H5TraceLog.log("mini_widget", "MiniDXWidget", "page onSuccess error, mPage = null");
							cancelJsLoadCheck();
							MiniWidgetMonitor.commitLoadFail(info, "instance_prepare_fail");
							if (tracker != null) {
								tracker.onPageLoad(false, "instance_prepare_fail");
							}
							showMiniAppError();
						} else {
							if (tracker != null) {
								tracker.onPageLoad(true, null);
							}
							pageParams = MiniDXWidget.this.page instanceof WebPageInstance ?
									(((WebPageInstance) MiniDXWidget.this.page).mainPage == null ? null :
											((WebPageInstance) MiniDXWidget.this.page).mainPage.getParams()) : null;
							// From here on, update may render directly instead of waiting for this
							// callback.
							pageReady = true;
							if (checkDataValid(MiniDXWidget.this.data)) {
								boolean useFallbackDx = DxWidgetUtil.shouldUseFallback(pageParams, info);
								renderer.setInfo(info, useFallbackDx);
								renderer.setData(DxWidgetUtil.buildWidgetData(info, data));
								CallbackUtils.runOnUiThread(new Runnable() {
									@Override
									public final void run() {
										dxRendered = renderer.update();
									}
								});
							}
							// 是否加载 js, true - 加载; false - 不加载
							boolean loadJs = pageParams != null && pageParams.getBoolean("dxEnableWeex", false);
							if (loadJs) {
								H5TraceLog.log("mini_widget", "MiniDXWidget", "load js, info =", info, ", pageUrl =", pageUrl);
								page.launchPage();
							} else {
								H5TraceLog.log("mini_widget", "MiniDXWidget", "not load js, info =", info, ", pageUrl =", pageUrl);
								// 不加载 url, 只把主页面加入 session
								if (!(page instanceof WebPageInstance)) {
									H5TraceLog.log("mini_widget", "MiniDXWidgetUtil", "launchPageWithoutLoadUrl page not MiniPageInstance");
								} else {
									H5Page mainPage = ((WebPageInstance) page).mainPage;
									if (mainPage == null) {
										H5TraceLog.log("mini_widget", "MiniDXWidgetUtil", "launchPageWithoutLoadUrl main page null");
									} else {
										H5Session session = mainPage.getSession();
										if (session == null) {
											H5TraceLog.log("mini_widget", "MiniDXWidgetUtil", "launchPageWithoutLoadUrl session null");
										} else {
											session.addPage(mainPage);
										}
									}
								}
								jsReadyState = 2;
							}
							// Both branches start and resume the page; releasePage later runs the
							// matching pause, stop and destroy.
							page.onStart();
							page.onResume();
						}
					}
				}

				@Override public void onFail(final String errCode, final String errMsg) {
					if (!destroyed) {
						H5TraceLog.log("mini_widget", "MiniDXWidget", "page onFail, errCode =", errCode, "errMsg =", errMsg);
						// Clearing pageReady stops update from rendering against this failed page
						// until a retry succeeds.
						pageReady = false;
						jsReadyState = 3;
						cancelJsLoadCheck();
						MiniWidgetMonitor.commitLoadFail(info, errCode);
						if (tracker != null) {
							tracker.onPageLoad(false, errCode);
						}
						showMiniAppError();
					}
				}
			});
		}
	}

	/**
	 * 释放 page
	 */
	final void releasePage() {
		// Tears the page down in reverse lifecycle order and drops it, so the next page can be
		// stored cleanly.
		if (page != null) {
			page.onPause();
			page.onStop();
			page.onDestroy();
			page = null;
		}
	}

	/**
	 * info 参数校验
	 * @return true-通过; false-不通过, 不能继续加载
	 */
	private boolean isInfoValid(final WidgetInfo info) {
		boolean result;
		// Valid info needs a non-empty appId and widgetName. In debug running mode bad info
		// throws. Otherwise it reports code 11002 and hands UI control back to the host, but only
		// when a callback is set.
		if (info != null && !TextUtils.isEmpty(info.appId) && !TextUtils.isEmpty(info.widgetName)) {
			canOutControl = false;
			result = true;
		} else {
			if (Doraemon.getRunningMode() == Doraemon.MODE_DEBUG) {
				throw new IllegalArgumentException("info can not be null");
			} else {
				MiniWidgetMonitor.commitFallback(info, "invalidInfo");
				MiniWidgetMonitor.alarmFail(info, "invalidInfo");
				if (callback != null) {
					canOutControl = true;
					callback.onException(info == null ? "" : info.uniqueId, 11002, "", true);
				}
				result = false;
			}
		}
		return result;
	}

	/**
	 * 请求到数据才加载 dx 和 native weex
	 */
	private boolean checkDataValid(JSONObject data) {
		boolean result;
		if (data == null) {
			H5TraceLog.log("mini_widget", "MiniDXWidget", "checkDataValid data null");
			// Removing before posting restarts the 3-second wait instead of stacking timers when
			// null data arrives repeatedly.
			MainHandler.getHandler().removeCallbacks(dataTimeoutCheck);
			MainHandler.getHandler().postDelayed(dataTimeoutCheck, 3000L);
			this.view.showLoading();
			result = false;
		} else {
			cancelDataTimeout();
			result = true;
		}
		return result;
	}

	/**
	 * When the "ga_4718x_enable_dx_widget" gray switch is off, every widget falls back with "ALL
	 * FALLBACK".
	 */
	private boolean isDxWidgetEnabled() {
		GraySwitchManager.getInstance();
		// 是否开启 DX 模板
		if (!GraySwitchManager.isEnabled("ga_4718x_enable_dx_widget")) {
			fallback("ALL FALLBACK");
			return false;
		}
		return true;
	}

	/**
	 * dx 已渲染但 mini app 加载失败时显示重试按钮
	 */
	private void retryMiniApp() {
		// Acts only when DX content is showing and js has failed. FallbackConfig chooses between
		// giving up and offering a retry button.
		if (dxRendered && jsReadyState == 3) {
			if (FallbackConfig.shouldFallback()) {
				fallback("mini app fail");
			} else {
				this.view.showRetryButton(miniAppRetryClick);
			}
		}
	}

	/**
	 * mini weex load 失败
	 */
	final void showMiniAppError() {
		// With DX content on screen only a retry button appears; before the first DX render the
		// whole view becomes an error view.
		if (FallbackConfig.shouldFallback()) {
			fallback("mini app fail");
		} else {
			if (dxRendered) {
				this.view.showRetryButton(miniAppRetryClick);
			} else {
				this.view.showError(null, true, miniAppRetryClick);
			}
		}
	}

	/**
	 * DX 渲染成功
	 */
	public final void onDXRenderSuccess(TemplateItem templateItem, final String errCode, long time) {
		RuntimeStatistics.commitMiniDXWidgetDXPerf(
				this.info, "dxRenderSuccess", time, errCode, DxWidgetUtil.templateToString(templateItem));
		H5TraceLog.log("mini_widget", "MiniDXWidgetReportUtil", "commitDXRenderSuccess, info =", this.info, ", templateItem", templateItem, ", errCode =", errCode, ", time =", time);
		if (tracker != null) {
			tracker.onDxRender(true, null);
		}
		// 记录开始时的 view 高度
		final int heightDp = AppUtils.pxToDp(this.context, this.view.getHeight());
		// Captures dxRendered as it stood when this callback ran; for a widget that had already
		// rendered, only the size with a delta of 0 is reported.
		final boolean dxRenderedFinal = this.dxRendered;
		MainHandler.getHandler().post(new Runnable() {
			@Override
			public final void run() {
				int nowHeightDp = AppUtils.pxToDp(context, view.getHeight());
				int nowWidthDp = AppUtils.pxToDp(context, view.getWidth());
				if (dxRenderedFinal) {
					MiniWidgetMonitor.commitRenderSize(info, nowHeightDp, 0);
				} else {
					if (heightDp == 0) {
						MiniWidgetMonitor.commitRenderSize(info, nowHeightDp, 0);
					} else {
						MiniWidgetMonitor.commitRenderSize(info, nowHeightDp, nowHeightDp - heightDp);
					}
				}
				if (callback != null) {
					H5TraceLog.log("mini_widget", "MiniDXWidget", "callback size, info =", info, ", width =", nowWidthDp,
							", height =", nowHeightDp);
					callback.onSizeChange(info.uniqueId, nowWidthDp, nowHeightDp);
				}
			}
		});
	}

	/**
	 * DX 渲染失败
	 */
	public void onDXRenderFail(TemplateItem templateItem, final String errCode) {
		H5TraceLog.log("mini_widget", "MiniDXWidget", "onDXRenderFail:", errCode, "mRetryDXClickTime =", dxRetryCount);
		RuntimeStatistics.commitMiniDXWidgetDXPerf(
				this.info, "dxRenderFail", -1L, errCode, DxWidgetUtil.templateToString(templateItem));
		H5TraceLog.log("mini_widget", "MiniDXWidgetReportUtil", "commitDXRenderFail, info =", this.info, ", template =", DxWidgetUtil.templateToString(templateItem), ", errCode =", errCode);
		WidgetInfo alarmInfo = this.info;
		H5TraceLog.log("mini_widget", "MiniDXWidgetReportUtil", "alarmDXRenderFail, info =", alarmInfo, ", templateItem =", templateItem, ", errCode =", errCode);
		// The report parameters for the widget get the error code and template added before the
		// alarm is raised.
		Map<String, String> params = MiniWidgetHelper.getReportParams(alarmInfo);
		params.put("errorCode", errCode);
		params.put("templateItem", DxWidgetUtil.templateToString(templateItem));
		MiniWidgetHelper.alarm(2141, "dxRenderFail", params);
		if (tracker != null) {
			tracker.onDxRender(false, errCode);
		}
		// Same policy as mini app errors: fall back if configured, else a retry button over
		// content, else a full error view.
		if (FallbackConfig.shouldFallback()) {
			fallback("dx render fail");
		} else if (dxRendered) {
			this.view.showRetryButton(dxRetryClick);
		} else {
			this.view.showError(null, true, dxRetryClick);
		}
	}

	/**
	 * Marks fellBack, and thus blocks later updates, only when a callback received the 12000
	 * report; without a callback only the log remains.
	 */
	private void fallback(String reason) {
		H5TraceLog.log("mini_widget", "MiniDXWidget", "[FALLBACK],", reason);
		if (callback != null) {
			callback.onException(info == null ? "" : info.uniqueId, 12000, reason, false);
			fellBack = true;
		}
	}

	private void cancelDataTimeout() {
		MainHandler.getHandler().removeCallbacks(this.dataTimeoutCheck);
	}

	/**
	 * Removing before posting restarts the 3-second window instead of queuing a second check.
	 */
	private void scheduleJsLoadCheck() {
		MainHandler.getHandler().removeCallbacks(this.jsLoadCheck);
		MainHandler.getHandler().postDelayed(this.jsLoadCheck, 3000L);
	}

	final void cancelJsLoadCheck() {
		MainHandler.getHandler().removeCallbacks(this.jsLoadCheck);
	}
}
