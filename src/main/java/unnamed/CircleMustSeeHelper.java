/*
 * Sends a tap on a must-see card to a detail screen and maps posts to must-see card view types.
 * MustSeeClickListener holds the activity and adapter weakly and acts only while both are alive.
 * Shielded posts are opened by URL through the navigator. Every other post opens
 * CircleMustSeeDetailActivity for a result, carrying the adapter's paging state and current card
 * list, so the detail screen starts from the same cursor. getMustSeeViewType is a static mapping
 * that does not depend on the listener.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.alibaba.android.dingtalk.circle.activity.CircleMustSeeDetailActivity;
import com.alibaba.android.dingtalk.feedscore.idl.objects.SNPostObject;
import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.navigator.IntentRewriter;
import com.alibaba.doraemon.navigator.Navigator;
import com.pnf.dex2jar1;

import java.io.Serializable;
import java.lang.ref.WeakReference;

public final class CircleMustSeeHelper {
    public static final class MustSeeClickListener implements BaseCircleViewHolder.PostClickListener {
        /**
         * Held weakly, so this listener never keeps the activity or adapter from being garbage
         * collected.
         */
        private WeakReference<Activity> activityRef;
        private WeakReference<MustSeeCardAdapter> adapterRef;

        public MustSeeClickListener(Activity activity, MustSeeCardAdapter mustSeeCardAdapter) {
            this.adapterRef = new WeakReference<>(mustSeeCardAdapter);
            this.activityRef = new WeakReference<>(activity);
        }

        @Override
        public final void onPostClick(View view, final SNPostObject post, boolean showKeyboard) {
            dex2jar1.b(dex2jar1.a() ? 1 : 0);
            MustSeeCardAdapter mustSeeCardAdapter = this.adapterRef.get();
            final Activity activity = this.activityRef.get();
            // If either reference has been cleared, the tap is dropped and nothing is opened.
            if (mustSeeCardAdapter != null && activity != null) {
                Intent intent = new Intent(activity, CircleMustSeeDetailActivity.class);
                intent.putExtra("extra_is_show_keyboard", showKeyboard);
                if (post != null) {
                    // Shielded posts skip the must-see activity. The navigator's rewriter replaces
                    // the intent flags and adds only the post. The method then returns, so none of
                    // the paging or list extras below reach that page.
                    if (post.isShielded()) {
                        ((Navigator) Doraemon.getArtifact("NAVIGATOR")).from(activity).to("https://qr.example/page/work_circle_detail", new IntentRewriter() {
                            @Override
                            public final Intent onIntentRewrite(Intent intent) {
                                dex2jar1.b(dex2jar1.a() ? 1 : 0);
                                intent.setFlags(268435456);
                                intent.putExtra("extra_post_object", post);
                                return intent;
                            }
                        });
                        return;
                    }
                    intent.putExtra("extra_post_object", post);
                    intent.putExtra("extra_is_mustsee_detail_from_home", false);
                    // Each paging extra has a default, used when the presenter is not a
                    // BaseCirclePresenter (null included, since instanceof is false for null):
                    // has-more false, cursor 0L, page context "".
                    intent.putExtra("extra_mustsee_param_has_more", mustSeeCardAdapter.presenter instanceof BaseCirclePresenter ? ((BaseCirclePresenter) mustSeeCardAdapter.presenter).isHasMore() : false);
                    intent.putExtra("extra_mustsee_param_last_cursor", mustSeeCardAdapter.presenter instanceof BaseCirclePresenter ? ((BaseCirclePresenter) mustSeeCardAdapter.presenter).getLastCursor() : 0L);
                    intent.putExtra("extra_mustsee_param_last_page_context", mustSeeCardAdapter.presenter instanceof BaseCirclePresenter ? ((BaseCirclePresenter) mustSeeCardAdapter.presenter).getPageContext() : "");
                    // The cast throws ClassCastException if the list returned by showPostCard is
                    // not Serializable at run time.
                    intent.putExtra("extra_post_object_list", (Serializable) mustSeeCardAdapter.showPostCard());
                    // Request code 516 identifies this launch in the activity's onActivityResult.
                    activity.startActivityForResult(intent, 516);
                    // Called right after starting the activity so the slide-in and fade-out
                    // animations apply to this transition.
                    activity.overridePendingTransition(R.anim.circle_in_from_up, android.R.anim.fade_out);
                }
            }
        }
    }

    /**
     * Content types 1–4 map to themselves. Type 6 is mapped by attachment type: 102→5, 105→6,
     * 106→7, 107→8. Any other content type, a type-6 post without an attachment, or one with
     * another attachment type gives 0. A null post or null content gives -1. These codes differ
     * from CircleViewTypeResolver's, where attachment 102 is 4 and 107 is 19.
     */
    public static int getMustSeeViewType(SNPostObject postObject) {
        if (postObject != null) {
            if (!(postObject.content == null)) {
                switch (postObject.content.contentType) {
                    case 1:
                        return 1;
                    case 2:
                        return 2;
                    case 3:
                        return 3;
                    case 4:
                        return 4;
                    // Type 6 breaks out of the switch into the attachment checks below.
                    case 6:
                        break;
                    default:
                        return 0;
                }
                if (postObject.content.attachment != null) {
                    if (postObject.content.attachment.type == 102) {
                        return 5;
                    }
                    if (postObject.content.attachment.type == 105) {
                        return 6;
                    }
                    if (postObject.content.attachment.type == 106) {
                        return 7;
                    }
                    if (postObject.content.attachment.type == 107) {
                        return 8;
                    }
                }
                return 0;
            }
        }
        return -1;
    }
}
