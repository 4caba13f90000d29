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

/**
 * Entry points for the live screens. Each open method routes a URL through CallbackProxyFactory
 * and fills the target intent inside an IntentRewriter callback.
 */
public final class LiveRouter {


    /**
     * Shows the settings dialog fragment. A null activity does nothing.
     */
    public static void showLiveSetting(Activity activity,String cid,
                                       final SettingObject settingObject,
                                       int requestCode){
        if(activity == null){
            return;
        }
        LiveSettingFragment settingFragment = LiveSettingFragment.newInstance(settingObject,cid, requestCode);
        // Showing the fragment needs a support FragmentManager, which here comes only from
        // DingtalkBaseActivity. Any other activity falls back to the foreground top activity.
        if(activity instanceof DingtalkBaseActivity){
            settingFragment.show(((DingtalkBaseActivity) activity).getSupportFragmentManager(),"LiveSettingFragment");
            return;
        }

        LifecycleMonitor monitor = (LifecycleMonitor) Doraemon.getArtifact("LIFECYCLE");
        // If there is no lifecycle monitor or no matching top activity, the dialog is not shown
        // and the caller gets no signal.
        if(monitor != null){
            Activity topActivity = monitor.getForegroundTopActivity();
            if(topActivity instanceof DingtalkBaseActivity){
                settingFragment.show(((DingtalkBaseActivity) topActivity).getSupportFragmentManager(),"LiveSettingFragment");
            }
        }


    }

    public static void openReplayList(Activity activity, final String cid, final IntentRewriter intentRewriter) {
        CallbackProxyFactory.from(activity).to("https://live.dingtalk.com/replay_list.html", new IntentRewriter() {
                    @Override
                    public Intent onIntentRewrite(Intent intent) {
                        dex2jar2.b(dex2jar2.a() ? 1 : 0);
                        // The caller's rewriter runs after "cid" is set, so it can overwrite it.
                        // Its return value is ignored, so it must change the intent in place.
                        intent.putExtra("cid", cid);
                        if (intentRewriter != null) {
                            intentRewriter.onIntentRewrite(intent);
                        }
                        return intent;
                    }
                });
    }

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
                // Null arguments are stored as null extras, not left out. The keys must match what
                // the video screen reads.
                intent.putExtra("intent_extra_play_url", playUrl);
                intent.putExtra("liveUuid", liveUuid);
                intent.putExtra("intent_extra_live_key", key);
                intent.putExtra("title", title);
                intent.putExtra("cid", cid);
                // Starting an activity from a non-Activity context such as an Application needs
                // FLAG_ACTIVITY_NEW_TASK, or the platform refuses the start.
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

                        // Same non-Activity rule as in openVideo.
                        if (!(context instanceof Activity)) {
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        }

                        if((IntentRewriter) null != null) {
                            ((IntentRewriter) null).onIntentRewrite(intent);
                        }
                        return intent;
                    }
                });
    }



    public static void openData(final Context context, final String cid, final String liveUuid, final long anchorId, IntentRewriter intentRewriter) {
        CallbackProxyFactory.from(context).to("https://live.dingtalk.com/data.html",
                new IntentRewriter() {
                    @Override
                    public Intent onIntentRewrite(Intent intent) {
                        dex2jar2.b(dex2jar2.a() ? 1 : 0);
                        // anchorId is stored as a long extra, so the receiver must read it as a
                        // long.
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
                        if((IntentRewriter) null != null) {
                            ((IntentRewriter) null).onIntentRewrite(intent);
                        }
                        return intent;
                    }
                });
    }

}
