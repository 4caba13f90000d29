/*
 * Opens live-streaming screens. showLiveSetting shows a LiveSettingFragment directly, while each
 * open method passes a page address and an anonymous IntentRewriter to
 * CallbackProxyFactory.from(context).to(...). That rewriter puts the screen's extras on the
 * intent, adds Intent.FLAG_ACTIVITY_NEW_TASK for a non-activity context (not in openReplayList),
 * and then calls the caller's optional rewriter. The nested classes package the same steps as
 * reusable rewriters: ConversationRewriter and its subclasses for conversation screens, and
 * VideoPlayerCallback for copying a bundle.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.alibaba.android.dingtalk.live.ui.setting.LiveSettingFragment;
import com.alibaba.android.dingtalk.live.ui.setting.SettingObject;
import com.alibaba.android.dingtalkbase.DingtalkBaseActivity;
import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.lifecycle.LifecycleMonitor;
import com.alibaba.doraemon.navigator.IntentRewriter;
import com.pnf.dex2jar2;

public final class LiveRouter {


    /**
     * Shows the fragment on the given activity when it is a DingtalkBaseActivity, otherwise on the
     * foreground top activity from the "LIFECYCLE" artifact; if neither is a DingtalkBaseActivity,
     * the fragment is built but never shown. A null activity returns before any fragment is
     * created.
     */
    public static void showLiveSetting(Activity activity,String cid,
                                       final SettingObject settingObject,
                                       int requestCode){
        if(activity == null){
            return;
        }
        LiveSettingFragment settingFragment = LiveSettingFragment.newInstance(settingObject,cid, requestCode);
        if(activity instanceof DingtalkBaseActivity){
            settingFragment.show(((DingtalkBaseActivity) activity).getSupportFragmentManager(),"LiveSettingFragment");
            return;
        }

        // Fallback for other activity types; if the monitor is absent, nothing is shown.
        LifecycleMonitor monitor = (LifecycleMonitor) Doraemon.getArtifact("LIFECYCLE");
        if(monitor != null){
            Activity topActivity = monitor.getForegroundTopActivity();
            // instanceof is false for a null top activity, so an empty foreground also shows
            // nothing.
            if(topActivity instanceof DingtalkBaseActivity){
                settingFragment.show(((DingtalkBaseActivity) topActivity).getSupportFragmentManager(),"LiveSettingFragment");
            }
        }


    }

    /**
     * Opens the replay list of a conversation with only "cid" set; unlike the other open methods
     * it adds no new-task flag.
     */
    public static void openReplayList(Activity activity, final String cid, final IntentRewriter intentRewriter) {
        CallbackProxyFactory.from(activity).to("https://live.dingtalk.com/replay_list.html", new IntentRewriter() {
                    @Override
                    public Intent onIntentRewrite(Intent intent) {
                        dex2jar2.b(dex2jar2.a() ? 1 : 0);
                        intent.putExtra("cid", cid);
                        if (intentRewriter != null) {
                            // Runs after "cid" is set and may override it; its return value is
                            // ignored.
                            intentRewriter.onIntentRewrite(intent);
                        }
                        return intent;
                    }
                });
    }

    /**
     * Opens the video page with play URL, live key, liveUuid, title and cid as extras; the
     * anonymous rewriter captures the final parameters, so the extras hold the values given to
     * this call.
     */
    public static void openVideo(final Context context,
                                 final String playUrl,
                                 final String key,
                                 final String liveUuid,
                                 final String cid,
                                 final String title,
                                 final IntentRewriter intentRewriter){
        CallbackProxyFactory.from(context).to("https://live.dingtalk.com/video.html", new IntentRewriter() {
            @Override
            public Intent onIntentRewrite(Intent intent) {
                dex2jar2.b(dex2jar2.a() ? 1 : 0);
                // The play URL and live key use "intent_extra_"-prefixed keys while the rest are
                // bare; the receiving screen must read exactly these strings.
                intent.putExtra("intent_extra_play_url", playUrl);
                intent.putExtra("liveUuid", liveUuid);
                intent.putExtra("intent_extra_live_key", key);
                intent.putExtra("title", title);
                intent.putExtra("cid", cid);
                // Starting an activity from a context that is not an activity needs this flag,
                // because there is no existing task to join.
                if (!(context instanceof Activity)) {
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                }
                if (intentRewriter != null) {
                    intentRewriter.onIntentRewrite(intent);
                }
                return intent;
            }
        });
    }


    /**
     * Opens the detail page of one live, identified by cid and liveUuid, with its title;
     * intentRewriter is never reassigned, so the anonymous class can capture it without the final
     * keyword.
     */
    public static void   openDetail(final Context context, final String cid, final String liveUuid, final String title, IntentRewriter intentRewriter) {
        CallbackProxyFactory.from(context)
                .to("https://live.dingtalk.com/detail.html",
                new IntentRewriter() {
                    @Override
                    public Intent onIntentRewrite(Intent intent) {
                        dex2jar2.b(dex2jar2.a() ? 1 : 0);
                        intent.putExtra("cid", cid)
                                .putExtra("title", title)
                                .putExtra("liveUuid", liveUuid);

                        if (!(context instanceof Activity)) {
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        }

                        if (intentRewriter != null) {
                            intentRewriter.onIntentRewrite(intent);
                        }
                        return intent;
                    }
                });
    }



    /**
     * Opens the data page of a live; anchorId is stored as a long extra, so the receiver must use
     * getLongExtra, since getIntExtra on a long value returns its default.
     */
    public static void openData(final Context context, final String cid, final String liveUuid, final long anchorId, IntentRewriter intentRewriter) {
        CallbackProxyFactory.from(context).to("https://live.dingtalk.com/data.html",
                new IntentRewriter() {
                    @Override
                    public Intent onIntentRewrite(Intent intent) {
                        dex2jar2.b(dex2jar2.a() ? 1 : 0);
                        intent.putExtra("cid", cid).putExtra("anchorId", anchorId).putExtra("liveUuid", liveUuid);
                        if (!(context instanceof Activity)) {
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        }
                        if (intentRewriter != null) {
                            intentRewriter.onIntentRewrite(intent);
                        }
                        return intent;
                    }
                });
    }

    /**
     * Opens the rename page with the current title under "intent_extra_live_title"; cid and
     * liveUuid use the same keys as the other pages.
     */
    public static void openRename(final Context context, final String cid, final String liveUuid, final String liveTitle, IntentRewriter intentRewriter) {
        CallbackProxyFactory.from(context)
                .to("https://live.dingtalk.com/live_rename.html",
                new IntentRewriter() {
                    @Override
                    public Intent onIntentRewrite(Intent intent) {
                        dex2jar2.b(dex2jar2.a() ? 1 : 0);
                        intent.putExtra("cid", cid).putExtra("liveUuid", liveUuid)
                                .putExtra("intent_extra_live_title", liveTitle);
                        if (!(context instanceof Activity)) {
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        }
                        if (intentRewriter != null) {
                            intentRewriter.onIntentRewrite(intent);
                        }
                        return intent;
                    }
                });
    }

    /**
     * Fills the intent of a live screen that works on one conversation: "cid", then the caller's
     * rewriter; a context that is not an activity starts it in a new task.
     */
    static class ConversationRewriter implements IntentRewriter {
        private final String cid;
        private final Context context;
        private final IntentRewriter intentRewriter;

        ConversationRewriter(String cid, Context context, IntentRewriter intentRewriter) {
            this.cid = cid;
            this.context = context;
            this.intentRewriter = intentRewriter;
        }

        @Override
        public Intent onIntentRewrite(Intent intent) {
            // Unlike the top-level rewriters, a null cid writes no "cid" extra at all;
            // LiveSessionCallback always passes null, so its intents get no "cid" from here.
            if (cid != null) {
                intent.putExtra("cid", cid);
            }
            // A null context adds no flag here, whereas the top-level rewriters flag a null
            // context because instanceof is false for null.
            if (context != null && !(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            if (intentRewriter != null) {
                // Runs after cid and the flag are set; its returned intent is ignored.
                intentRewriter.onIntentRewrite(intent);
            }
            return intent;
        }
    }

    /** The list of conversations with a running live. */
    public static final class LiveSessionCallback extends ConversationRewriter {
        /**
         * With a null cid, only the flag and the caller's rewriter affect the intent.
         */
        public LiveSessionCallback(Context context, IntentRewriter intentRewriter) {
            super(null, context, intentRewriter);
        }
    }

    /** Starting a live in the conversation. */
    public static final class LiveStartCallback extends ConversationRewriter {
        /**
         * Adds no behaviour to ConversationRewriter; the subclass only gives the rewriter its own
         * type, as do the two below.
         */
        public LiveStartCallback(String cid, Context context, IntentRewriter intentRewriter) {
            super(cid, context, intentRewriter);
        }
    }

    /** The anchors of the group conversation. */
    public static final class GroupAnchorCallback extends ConversationRewriter {
        public GroupAnchorCallback(String cid, Context context, IntentRewriter intentRewriter) {
            super(cid, context, intentRewriter);
        }
    }

    /** Pushing a stream from another device to the conversation. */
    public static final class PushStreamCallback extends ConversationRewriter {
        public PushStreamCallback(String cid, Context context, IntentRewriter intentRewriter) {
            super(cid, context, intentRewriter);
        }
    }

    /** The video player, with the caller's extras. */
    public static final class VideoPlayerCallback implements IntentRewriter {
        private final android.os.Bundle bundle;

        public VideoPlayerCallback(android.os.Bundle bundle) {
            this.bundle = bundle;
        }

        @Override
        public Intent onIntentRewrite(Intent intent) {
            if (bundle != null) {
                // putExtras merges the bundle, replacing keys already on the intent; a null bundle
                // leaves it untouched.
                intent.putExtras(bundle);
            }
            return intent;
        }
    }
}
