/*
 * Shows settings for one conversation, named by the "conversation_id" intent extra, and finishes
 * at once when that id is empty. Otherwise it asks ConversationService for the conversation
 * asynchronously. When AppUtils.needsProxy says so, the callback is first wrapped by
 * CallbackProxyFactory. A null result or an exception finishes the screen. A found conversation
 * binds a logo image and a pin toggle whose change calls setTop and rolls the toggle back on
 * failure. Every UI step inside a callback is skipped once the activity is destroyed.
 */
package com.alibaba.android.dingtalkim.activities;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ToggleButton;

import com.alibaba.android.dingtalkim.IMBaseActivity;
import com.alibaba.android.dingtalkim.base.model.DingtalkConversation;
import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.image.ImageMagician;
import com.alibaba.wukong.Callback;
import com.alibaba.wukong.im.Conversation;
import com.alibaba.wukong.im.ConversationService;
import com.alibaba.wukong.im.IMEngine;
import com.pnf.dex2jar1;

import unnamed.AppUtils;
import unnamed.CallbackProxyFactory;
import com.alibaba.android.rimet.R;

public class MemberSessionSettingsActivity extends IMBaseActivity {

    private ImageMagician imageMagician;
    /**
     * Null until the lookup succeeds and castToDisplay returns a wrapper; the toggle listener
     * reads it.
     */
    DingtalkConversation conversation;
    private ImageView logoIndicatorView;
    private String conversationId = null;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        dex2jar1.b(dex2jar1.a() ? 1 : 0);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_layout_member_shopping_settings);
        // Image loader obtained from the Doraemon artifact registry under "IMAGE"; used to load
        // the logo indicator.
        imageMagician = (ImageMagician) Doraemon.getArtifact("IMAGE");

        conversationId = getIntent().getStringExtra("conversation_id");
        if (!TextUtils.isEmpty(conversationId)) {
            Callback conversationCallback = new Callback() {
                @Override
                public void onSuccess(Object data) {
                    dex2jar1.b(dex2jar1.a() ? 1 : 0);
                    Conversation result = (Conversation) data;
                    // The lookup can complete after the user has left, so nothing is touched on a
                    // destroyed activity.
                    if (!isDestroyed()) {
                        if (result == null) {
                            finish();
                            return;
                        } else {
                            // If the cast yields null, no views are bound and the activity stays
                            // open.
                            conversation = DingtalkConversation.castToDisplay(result);
                            if (conversation != null) {
                                logoIndicatorView = (ImageView) findViewById(R.id.shopping_conv_logo_indicator);
                                String logoUrl = "https://cdn.example/mt/TB11Jihub9YBuNjy0FgXXcxcXXa-96-96.png";
                                imageMagician.setImageDrawable(logoIndicatorView, logoUrl, null);

                                final ToggleButton ivIsSticky = (ToggleButton) findViewById(R.id.conversation_sticky_toggle);
                                // Any top value above zero counts as pinned; zero or less leaves
                                // the toggle unchecked.
                                boolean isTop = conversation.mConversation.getTop() > 0;
                                ivIsSticky.setChecked(isTop);

                                ivIsSticky.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        // A ToggleButton flips its checked state before the click
                                        // listener runs, so isChecked() is already the requested
                                        // new state.
                                        final boolean willTop = ((ToggleButton) view).isChecked();

                                        conversation.mConversation.setTop(willTop, new Callback() {
                                            @Override
                                            public void onException(String code, String reason) {
                                                if (!isDestroyed()) {
                                                    // Restores the state shown before the click so the
                                                    // toggle keeps matching the stored value; a
                                                    // successful call leaves it as clicked.
                                                    ivIsSticky.setChecked(!willTop);
                                                    AppUtils.showErrorToast(code, reason);
                                                }
                                            }

                                            @Override
                                            public void onSuccess(Object o) {
                                            }

                                            @Override
                                            public void onProgress(Object data, int progress) {
                                            }
                                        });
                                    }
                                });
                            }
                        }
                    }
                }

                @Override
                public void onProgress(Object data, int progress) {
                }

                @Override
                public void onException(String code, String reason) {
                    if (!isDestroyed()) {
                        finish();
                        return;
                    }
                }
            };
            // When a proxy is needed, the service receives the wrapped callback instead of the
            // original.
            if (AppUtils.needsProxy(this)) {
                conversationCallback = (Callback) CallbackProxyFactory.create(conversationCallback, (Class) Callback.class, (Context) this);
            }
            // The result arrives through conversationCallback; onCreate returns without waiting.
            IMEngine.getIMService(ConversationService.class).getConversation(conversationCallback, conversationId);
        } else {
            this.finish();
        }
    }
}
