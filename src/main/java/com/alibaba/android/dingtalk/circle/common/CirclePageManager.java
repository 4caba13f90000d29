/*
 * Runs the page lifecycle of the work circle scenes through one shared instance,
 * SingletonHolder.INSTANCE. init is guarded by an atomic flag, so only a call made while not
 * initialized takes effect. That call subscribes to "home_operation" events on the "workCircle"
 * channel and turns their "action" value into local broadcasts, and it registers closeReceiver for
 * "destroy_activity". Pages put a PageCloseListener into pages, keyed by URL; a destroy broadcast
 * carrying that URL runs the listener once and removes it. deInit undoes all of this, but only for
 * the same SRC that did the init.
 */
package com.alibaba.android.dingtalk.circle.common;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;

import com.alibaba.dingtalk.runtimebase.LightAppRuntimeReverseInterface;
import com.alibaba.fastjson.JSONObject;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

import unnamed.ChannelEventHandler;
import unnamed.ChannelInterface;
import unnamed.CircleLog;
import unnamed.AppStringUtils;

/**
 * 工作圈子页面生命周期管理类
 */
public final class CirclePageManager {
    /**
     * Looked up lazily in init and set to null in deInit, so each init after a deInit fetches the
     * channel again.
     */
    private ChannelInterface channel;
    /**
     * Built in init only when null; deInit removes it from the channel and then nulls it, so the
     * next init registers a fresh handler.
     */
    private ChannelEventHandler channelListener;
    /**
     * Holds the application context, so the singleton does not keep a reference to the Activity
     * that called init; deInit leaves it set.
     */
    Context context; //应用上下文

    public interface PageCloseListener {
        void onClose();
    }

    /**
     * Keys are page URLs, matched against the "extra_circle_page_url" extra of a destroy_activity
     * broadcast; putting a URL that is already present replaces the earlier listener.
     */
    public Map<String, PageCloseListener> pages = new HashMap<String, PageCloseListener>();

    /**
     * 初始化管理类
     *
     * @param context
     * @param src 场景
     */
    public final void init(Context context, SRC src) {
        // A null context or src is ignored; compareAndSet turns a second init into a no-op while
        // the manager is initialized, even when it comes from another SRC.
        if (src != null && context != null && initialized != null && initialized.compareAndSet(false, true)) {
            this.context = context.getApplicationContext();
            CircleLog.info(AppStringUtils.concat(new String[]{"[CirclePageManager] init src:", src.toString()}));
            // Remembered so deInit can check that its caller is the scene that owns this
            // initialization.
            this.src = src;
            // 工作圈频道
            if (channel == null) {
                channel = LightAppRuntimeReverseInterface.getInterfaceImpl().getUniqueChannel("workCircle");
            }
            // 监听频道事件
            if (channelListener == null) {
                // Acts only on "home_operation" events from the "workCircle" channel: "loadfinish"
                // sends load_finish_activity, "close" sends finish_activity, and any other value
                // sends nothing.
                channelListener = new ChannelEventHandler() {
                    @Override
                    public void handleEvent(String channelName, String action, boolean param, String token, JSONObject jsonObject) {
                        if (jsonObject == null) {
                            return;
                        }
                        // 如果频道名为workCircle && 事件为home_operation
                        if ("workCircle".equals(channelName)
                                && "home_operation".equals(action)) {
                            final String url = jsonObject.getString("action");
                            // 进度条
                            if ("loadfinish".equals(url)) {
                                Intent intent = new Intent();
                                intent.setAction("load_finish_activity");
                                LocalBroadcastManager.getInstance(CirclePageManager.this.context).sendBroadcast(intent);
                            } else if ("close".equals(url)) { //关闭
                                Intent intent = new Intent();
                                intent.setAction("finish_activity");
                                LocalBroadcastManager.getInstance(CirclePageManager.this.context).sendBroadcast(intent);
                            }

                            if (pages != null) {
                                for (PageCloseListener closeListener : pages.values()) { //遍历pages
                                }
                            }
                        }
                    }
                };
                //注册事件监听
                channel.addEventListener("home_operation", false, channelListener);
            }
            // 监听destroy_activity广播，移除对应页面的关闭监听
            IntentFilter filter = new IntentFilter();
            filter.addAction("destroy_activity");
            // The receiver is registered on each successful init and unregistered in deInit, so
            // every init/deInit pair stays balanced.
            LocalBroadcastManager.getInstance(this.context).registerReceiver(closeReceiver, filter);
        }
    }

    public final void deInit(SRC destroyer) {
        // Teardown needs the owning SRC: after init(ctx, HOME), a call to deInit(POST) does
        // nothing and the manager stays initialized.
        if (destroyer != null && destroyer == src && initialized != null && initialized.compareAndSet(true, false)) {
            CircleLog.info(AppStringUtils.concat(new String[]{"[CirclePageManager] deInit src:", destroyer.toString()}));
            if (channel != null && channelListener != null) {
                channel.removeEventListener("home_operation", channelListener);
            }
            // Nulling both fields makes the next init fetch the channel and build a new handler
            // instead of reusing the ones just removed.
            channelListener = null;
            channel = null;
            if (pages != null) {
                // Drops every registered close listener without calling its onClose.
                pages.clear();
            }
            if (closeReceiver != null) {
                // A RuntimeException from unregistering is only logged, so deInit still finishes
                // and the flag stays false.
                try {
                    LocalBroadcastManager.getInstance(context).unregisterReceiver(closeReceiver);
                } catch (RuntimeException e) {
                    CircleLog.info(e.getMessage());
                }
            }
        }
    }

    /**
     * 清除PageClose监听器
     */
    private BroadcastReceiver closeReceiver = new BroadcastReceiver() {
        @Override
        public final void onReceive(Context context, Intent intent) {
            if (intent == null) {
                return;
            }
            String action = intent.getAction();
            //如果接收到 destroy_activity
            if ("destroy_activity".equals(action)) {
                String url = intent.getStringExtra("extra_circle_page_url");
                // A listener runs only when the URL is non-empty and registered; it is then called
                // once and removed, so a second broadcast for the same URL does nothing.
                if (!TextUtils.isEmpty(url) && pages != null && pages.get(url) != null) {
                    CircleLog.info(AppStringUtils.concat(new String[]{"[CirclePageManager] onClose url:", url}));
                    pages.get(url).onClose();
                    if (!TextUtils.isEmpty(url) && pages != null) {
                        pages.remove(url);
                    }
                }
            }
        }
    };

    /**
     * Moves false to true in init and true to false in deInit, each through compareAndSet, so only
     * one caller wins each transition.
     */
    private AtomicBoolean initialized = new AtomicBoolean(false);

    /**
     * Marks which scene owns the current initialization; deInit compares it by identity.
     */
    public enum SRC {
        HOME, // 工作圈首页
        POST, // 发消息
    }

    private SRC src;

    // 单例对象
    public static final class SingletonHolder {
        public static CirclePageManager INSTANCE = new CirclePageManager();

        SingletonHolder() {
        }
    }
}
