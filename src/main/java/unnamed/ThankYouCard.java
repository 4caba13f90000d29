/*
 * Drives a card that shows a reply text. Tapping its click area sends that text into the
 * conversation and closes the activity. setReply fills the text, using parsed emotion spans when
 * parseEmotion returns them, and the click handler sends whatever the text view holds at tap time.
 */
package unnamed;

import android.app.Activity;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.dingtalkim.base.IMInterface;
import com.alibaba.wukong.im.Conversation;

/**
 * 专属红包领取成功之后的谢谢xxx 卡片
 *
 */
public final class ThankYouCard {
    private View rootView;
    private LinearLayout clickArea;
    Activity activity;
    TextView replyView;
    Conversation conversation;//当前对话

    /**
     * 构造方法(
     *
     * @param activity
     * @param conversation 当前对话
     * @param thankyouView
     */
    public ThankYouCard(Activity activity, Conversation conversation, View thankyouView) {
        this.activity = activity;
        this.conversation = conversation;
        this.rootView = thankyouView;
        // Both views must exist in thankyouView; a missing ll_click makes findViewById return
        // null, and the listener call below then throws.
        this.clickArea = (LinearLayout) this.rootView.findViewById(R.id.ll_click);
        this.replyView = (TextView) this.rootView.findViewById(R.id.tv_result_reply);
        // 点击回复谢谢
        this.clickArea.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a conversation or with an empty reply, a tap does nothing and the card
                // stays open.
                if (ThankYouCard.this.conversation != null) {
                    if (!TextUtils.isEmpty(replyView.getText())) {
                        // 发送谢谢
                        CallbackProxyFactory.getStatistics().ctrlClicked("chat_festivalredenvelope_thank_click");
                        // The send callback is null, and the page finishes right after sending
                        // without waiting for any result.
                        IMInterface.getInstance().sendTextMessage(ThankYouCard.this.conversation, replyView.getText().toString(), null);
                        if (ThankYouCard.this.activity != null) {
                            ThankYouCard.this.activity.finish();// 将当前页面销毁
                        }
                    }
                }
            }
        });
    }

    /**
     * 设置当前回复的文字
     *
     * @param reply
     */
    public final void setReply(String reply) {
        // Null or empty input clears the text, which also makes taps do nothing.
        if (TextUtils.isEmpty(reply)) {// 无值时 将回复置空
            this.replyView.setText("");
        } else {
            // 解析文字表列则直接显示表情
            SpannableString emotion = EmojiParser.getInstance().parseEmotion(activity, reply);
            // A null parse result falls back to the raw string.
            if (emotion != null) {
                this.replyView.setText(emotion);
            } else {
                this.replyView.setText(reply);
            }
        }
    }
}
