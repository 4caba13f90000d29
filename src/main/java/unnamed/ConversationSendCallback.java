/*
 * The conversation and the outer callback are fixed when the object is built. The outer callback
 * gets either the load failure or whatever sendMessageObject reports for the send. The class
 * implements the raw AsyncCallback, so results arrive as Object and are cast here.
 */
package unnamed;

import android.text.TextUtils;

import com.alibaba.android.dingtalkbase.models.dos.space.AliFileMsgDo;
import com.alibaba.android.dingtalkim.base.IMInterface;
import com.alibaba.wukong.im.Conversation;
import com.pnf.dex2jar8;

/**
 * Sends a loaded AliFileMsgDo to conversation as a link message; callback receives the send
 * result or the load failure.
 */
public final class ConversationSendCallback implements AsyncCallback {
	/**
	 * Target of the link message; stored as given, with no null check.
	 */
	final Conversation conversation;
	/**
	 * Must not be null: it is used unchecked in onException and is passed to sendMessageObject.
	 */
	final AsyncCallback callback;

	public ConversationSendCallback(Conversation conversation,
			AsyncCallback callback) {
		this.conversation = conversation;
		this.callback = callback;
	}

	@Override
	public void onDataReceived(Object result) {
		dex2jar8.b(dex2jar8.a() ? 1 : 0);
		// The unchecked cast means that any result other than an AliFileMsgDo fails here with a
		// ClassCastException.
		AliFileMsgDo ex = (AliFileMsgDo) result;
		// A missing result or link reaches onException, which logs it and tells callback.
		if ((ex == null) || TextUtils.isEmpty(ex.linkUrl)) {
			onException(
					"null result or linkUrl",
					ConversationResultDispatcher
							.getString(R.string.dt_cspace_invalid_result_tip));
			return;
		}

		// Each field of the loaded message is copied one-to-one onto the link object: linkUrl,
		// title, content and iconUrl.
		IMInterface.LinkMessageObject linkObject = new IMInterface.LinkMessageObject();
		linkObject.url = ex.linkUrl;
		linkObject.title = ex.title;
		linkObject.text = ex.content;
		linkObject.picUrl = ex.iconUrl;

		IMInterface.SendMessageObject sendMsgObject = new IMInterface.SendMessageObject();
		sendMsgObject.messageType = 3;// link message
		sendMsgObject.messageData = linkObject;
		IMInterface.getInstance().sendMessageObject(
				this.conversation,
				sendMsgObject,
				callback);
	}

	@Override
	public void onProgress(Object data, int progress) {

	}

	@Override
	public void onException(String code, String reason) {
		dex2jar8.b(dex2jar8.a() ? 1 : 0);
		Logger4
				.log(
						"CSpace",
						"AliFileManager",
						ErrorFormatter.format("sendAliFileToConversation",
								code, reason, null));
		// The error is logged under the sendAliFileToConversation tag before it is forwarded
		// unchanged.
		callback.onException(code, reason);
	}
}
