/*
 * Watches text from the post editor for a link and shows a preview card for it. Message 1 on the
 * handler carries the text: recognizeLink extracts a URL, shows a spinning loading panel, then
 * fills the card either from a cached ShareModel or from ShareReverseInterface.parseUrlFilter. On
 * failure it shows an error and posts message 2, which hides the panel three seconds later. Views
 * are looked up lazily by bindViews, and each load goes through a DelegatingCallback whose
 * delegate is cleared to drop a stale result. Clicking the card or its header reports the link to
 * the SmartTipListener, first as selected and afterwards as reselected.
 */
package unnamed;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.dingtalk.circle.activity.CirclePostActivity;
import com.alibaba.android.dingtalk.circle.widget.DefaultIconImageView;
import com.alibaba.android.dingtalk.circle.widget.mentioneditor.CircleMentionEditText;
import com.alibaba.android.dingtalk.circle.widget.shadowlayout.CircleCardView;
import com.alibaba.android.dingtalk.feedscore.idl.objects.SNLinkContentObject;
import com.alibaba.android.dingtalkbase.iconfont.IconFontTextView;
import com.alibaba.dingtalk.sharebase.ShareReverseInterface;
import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.image.ImageMagician;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class CircleSmartTipManager {

    /**
     * When this is null, recognizeLink still starts a load and fills the cache, but it skips every
     * view update.
     */
    public CirclePostActivity activity;
    /**
     * May be null; the click handlers and the close icons check it before calling.
     */
    SmartTipListener listener;
    /**
     * Starts as true in the constructor; turning it off through setEnabled clears pending work and
     * hides the panel.
     */
    public boolean smartTipEnabled;
    /**
     * 是否选定链接过
     */
    boolean linkConfirmed;
    /**
     * 链接卡片淡入动画
     */
    ValueAnimator alphaAnimator;
    /**
     * Compiled the first time non-empty text arrives, then reused for every later call.
     */
    private Pattern urlPattern;
    Map<String, ShareModel> linkCache = new HashMap<>();
    /**
     * Message 1 with a String obj starts link recognition, and message 2 hides the panel.
     * Returning false also lets the Handler run its own handleMessage. The no-argument Looper form
     * means this must be constructed on a thread that has a Looper.
     */
    public Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    if (msg.obj != null && msg.obj instanceof String) {
                        recognizeLink((String)msg.obj);
                    }

                    break;
                case 2:
                    hidePanel();
                    break;
                default:
                    break;
            }

            return false;
        }
    });
    private CircleMentionEditText mentionEditText;
    private View mainView;
    /**
     * 图片 Layout
     */
    private View imageLayout;
    /**
     * This and the view fields below are filled lazily by bindViews; they stay null until the
     * first loading, result or error state has been shown.
     */
    View loadingPanel;
    View contentPanel;
    private View inputTipContentPanel;
    View linkLayout;
    public View linkHeaderLayout;
    public View linkGrayBgView;
    public CircleCardView linkCardLayout;
    DefaultIconImageView linkImageView;
    TextView linkTitleView;
    TextView loadingTitleView;
    private IconFontTextView contentDeleteIcon;
    private IconFontTextView loadingDeleteIcon;
    /**
     * Loading 动画
     */
    private ObjectAnimator rotationAnimator;
    private ImageView fourBallView;
    /**
     * 正在 Load 链接
     */
    private DelegatingCallback<ShareModel> callback;
    private ImageMagician imageMagician;


    public CircleSmartTipManager(CirclePostActivity activity, View mainView, SmartTipListener listener) {
        this.activity = activity;
        this.mainView = mainView;
        this.listener = listener;

        imageMagician = (ImageMagician)Doraemon.getArtifact("IMAGE");
        smartTipEnabled = true;
    }

    /**
     * 设置 enable
     */
    public final void setEnabled(boolean enable) {
        // The early return means setEnabled(true) only stores the flag, and a repeated
        // setEnabled(false) does not reset a second time.
        if (enable == smartTipEnabled) {
            return;
        }

        this.smartTipEnabled = enable;
        if (!this.smartTipEnabled) {
            reset();
        }
    }

    /**
     * 重置
     * <p>
     * 取消消息和动画，关闭 {@link #mainView}
     */
    public void reset() {
        // 取消消息
        cancelPending();
        // 关闭 {@link #mainView}
        hidePanel();
    }


    /**
     * 取消 {@link CircleSmartTipManager#recognizeLink(String)}, {@link #hidePanel()} 的消息以及正在 load 的链接
     */
    public void cancelPending() {

        // Removes both queued recognition messages (1) and the delayed hide (2), so text posted
        // earlier cannot reopen the panel after a reset.
        handler.removeMessages(1);
        handler.removeMessages(2);

        // 取消 load 链接
        if (callback != null) {
            // The parser may still call back. With the delegate gone, the wrapper swallows the
            // result, apart from the error log in its onException.
            callback.delegate = null;
            callback = null;
        }
    }

    /**
     * 设置 {@link #mainView} 的 visibility(8)
     * 设置 {@link #imageLayout} 的 visibility(0)
     *
     */
    void hidePanel() {
        // Animations are stopped only when the panel was visible. The image layout is restored
        // whenever it is GONE, even if the panel was already hidden.
        if (mainView != null && mainView.getVisibility() == View.VISIBLE) {
            stopAnimations();
            mainView.setVisibility(View.GONE);
        }

        if (imageLayout != null && View.GONE == imageLayout.getVisibility()) {
            imageLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 停止动画
     * <p> 包括 {@link #alphaAnimator} ，{@link #rotationAnimator}
     */
    public void stopAnimations() {
        // Listeners are removed before cancel so that no end or cancel listener runs. Both fields
        // are nulled so the next load builds fresh animators.
        if (alphaAnimator != null) {
            alphaAnimator.removeAllListeners();
            alphaAnimator.cancel();
            alphaAnimator = null;
        }
        if (rotationAnimator != null) {
            rotationAnimator.cancel();
            rotationAnimator = null;
        }
    }

    public void recognizeLink(String content) {
        // 内置好的 url pattern 匹配
        String url = null;
        if (!TextUtils.isEmpty(content)) {
            String text = content.trim();
            if (urlPattern == null) {
                urlPattern = Pattern.compile("(^[a-z0-9._-]+\\.(com|cn|net|org|edu|gov|mil|biz|info|name|museum|us|ca|uk|hk|tw|jp|it|io|me)(/[a-zA-Z0-9&%_./-~-,'+$#]*)?$)|((http|https)://(([a-zA-Z0-9._-]+\\.[a-zA-Z]{2,6})|([0-9]{1,3}\\.[0-9]{1,3}\\.[0-9]{1,3}\\.[0-9]{1,3}))(:[0-9]{1,4})?(/[a-zA-Z0-9&%_./-~-,'+$#]*)?)");
            }
            Matcher mather = urlPattern.matcher(text);
            if (mather.find()) {
                url = mather.group();
                // 链接没有前缀，加上 http:// 前缀
                if (!(!TextUtils.isEmpty(url) && (url.startsWith("http://") || url.startsWith("https://")))) {
                    url = "http://" + url;
                }
            }
        }

        // Text with no match leaves the current panel untouched: nothing is hidden and no load is
        // cancelled.
        if (!TextUtils.isEmpty(url)) {
            final String linkUrl = url;
            // A newly recognized link cancels any pending delayed hide and detaches the previous
            // load, so only the latest link's result can update the panel.
            handler.removeMessages(2);
            // 取消 load 链接
            if (callback != null) {
                callback.delegate = null;
                callback = null;
            }
            // Handles cached and parsed results alike; a null model is sent on to onException
            // instead.
            callback = new DelegatingCallback<>(new AsyncCallback<ShareModel>() {
                @Override
                public void onDataReceived(final ShareModel shareModel) {
                    if (shareModel != null) {
                        // The model is cached before the activity check, so a result that arrives
                        // after the activity was cleared is still kept for later.
                        linkCache.put(linkUrl, shareModel);
                        if (activity != null) {
                            // Each newly loaded card starts unconfirmed, so the first click on it
                            // reports onLinkSelected.
                            linkConfirmed = false;
                            stopAnimations();
                            // 加载正常，显示 Panel
                            showPanel();
                            bindViews();

                            // The title falls back to the share URL, and then to empty text when
                            // both are empty.
                            if (!TextUtils.isEmpty(shareModel.title)) {
                                linkTitleView.setText(shareModel.title);
                            } else {
                                if (!TextUtils.isEmpty(shareModel.shareUrl)) {
                                    linkTitleView.setText(shareModel.shareUrl);
                                } else {
                                    linkTitleView.setText("");
                                }
                            }

                            linkImageView.setIsFromePostCard(true);
                            linkImageView.setMediaOrIcon(shareModel.mediaId, 0);

                            showInputCursor(true);

                            linkCardLayout.setVisibility(View.VISIBLE);
                            // The card body and its header build the same link object from the
                            // model. They share the linkConfirmed flag, so the first click on
                            // either reports selection and every later click reports reselection.
                            linkLayout.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    CallbackProxyFactory.getInstance().ctrlClicked("circle_link_card_click");
                                    if (listener != null) {
                                        SNLinkContentObject snLinkContentObject = new SNLinkContentObject();
                                        snLinkContentObject.mediaId = shareModel.mediaId;
                                        snLinkContentObject.shareUrl = shareModel.shareUrl;
                                        snLinkContentObject.title = shareModel.title;
                                        snLinkContentObject.text = shareModel.text;
                                        if (!linkConfirmed) {
                                            listener.onLinkSelected(snLinkContentObject);
                                            linkConfirmed = true;
                                        } else {
                                            listener.onLinkReselected(snLinkContentObject);
                                        }
                                    }
                                }
                            });
                            linkHeaderLayout.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    CallbackProxyFactory.getInstance().ctrlClicked("circle_link_card_confirm_click");
                                    if (listener != null) {
                                        SNLinkContentObject snLinkContentObject = new SNLinkContentObject();
                                        snLinkContentObject.mediaId = shareModel.mediaId;
                                        snLinkContentObject.shareUrl = shareModel.shareUrl;
                                        snLinkContentObject.title = shareModel.title;
                                        snLinkContentObject.text = shareModel.text;
                                        if (!linkConfirmed) {
                                            listener.onLinkSelected(snLinkContentObject);
                                            linkConfirmed = true;
                                        } else {
                                            listener.onLinkReselected(snLinkContentObject);
                                        }
                                    }
                                }
                            });
                            linkGrayBgView.setVisibility(View.GONE);
                            contentPanel.setVisibility(View.VISIBLE);
                            linkHeaderLayout.setVisibility(View.VISIBLE);
                            // Alpha is set to 0 before the animator runs it to 1 over 200 ms,
                            // which produces the fade-in. stopAnimations cancels it if another
                            // link or a reset comes first.
                            contentPanel.setAlpha(0.0f);
                            // 淡入动画
                            alphaAnimator = ObjectAnimator.ofFloat(contentPanel, "alpha", 1.0f);
                            alphaAnimator.setDuration(200L);
                            alphaAnimator.start();
                            alphaAnimator.start();

                            if (loadingPanel != null) {
                                loadingPanel.setVisibility(View.GONE);
                            }
                            // Marks the activity's link state as loaded; this step is skipped when
                            // linkState is null.
                            if (activity.linkState != null) {
                                activity.linkState.linkLoaded = true;
                            }
                        }
                    } else {
                        // 加载异常
                        onException("NullPointerException", "startLoadingLink ShareModel is null");
                    }
                }

                @Override
                public void onProgress(ShareModel data, int progress) {

                }

                @Override
                public void onException(String code, String reason) {
                    CircleLog.logError("CircleInputSmartTipViewManager startLoadingLink", code, reason);
                    // 加载异常
                    if (activity != null) {
                        stopAnimations();
                        showPanel();
                        bindViews();

                        // The loading panel is reused to show the error text, after stopAnimations
                        // has already stopped the rotation.
                        loadingPanel.setVisibility(View.VISIBLE);
                        linkGrayBgView.setVisibility(View.GONE);
                        loadingTitleView.setText(R.string.and_unknown_error);
                        if (contentPanel != null) {
                            contentPanel.setVisibility(View.GONE);
                        }
                    }
                    // 3 秒后隐藏 Panel
                    handler.sendEmptyMessageDelayed(2, 3000);
                }
            });


            // The loading state is shown before the load starts because a cached result calls back
            // synchronously below. That result must replace this state, not be overwritten by it.
            if (activity != null) {
                // 显示 loading 图安
                stopAnimations();
                showPanel();
                bindViews();
                linkCardLayout.setVisibility(View.GONE);
                loadingPanel.setVisibility(View.VISIBLE);
                linkGrayBgView.setVisibility(View.GONE);
                loadingTitleView.setText(ResourceUtils.getString(R.string.ios_scan_namecard_recognizing));
                // stopAnimations just above has nulled the field, so a new spinner is created for
                // each load that reaches this point.
                if (rotationAnimator == null) {
                    // Spins fourBallView from 0 to 360 degrees once per second, linearly,
                    // repeating until it is cancelled.
                    rotationAnimator = ObjectAnimator.ofFloat(fourBallView, "rotation", 0.0f, 360.0f);
                    rotationAnimator.setInterpolator(new LinearInterpolator());
                    rotationAnimator.setDuration(1000L);
                    rotationAnimator.setRepeatCount(ObjectAnimator.INFINITE);
                    rotationAnimator.start();
                }
                contentPanel.setVisibility(View.GONE);
                imageLayout.setVisibility(View.GONE);

                // 隐藏图片 Layout
                if (imageLayout.getVisibility() == View.VISIBLE) {
                    imageLayout.setVisibility(View.GONE);
                }
            }


            // 加载链接
            if (linkCache.containsKey(url)) {
                callback.onDataReceived(linkCache.get(url));
            } else {
                ShareReverseInterface.getInterfaceImpl().parseUrlFilter(url, callback);
            }
        }
    }

    /**
     * Each view is looked up once and then kept, and lookups happen only while activity is set.
     * Because the close icons get their listeners at lookup time, each listener is attached only
     * once.
     */
    public void bindViews() {
        if (activity != null) {
            if (imageLayout == null) {
                imageLayout = activity.findViewById(R.id.circle_post_img_layout);
            }

            if (loadingPanel == null) {
                loadingPanel = activity.findViewById(R.id.circle_input_smart_tip_loading_panel);
            }

            if (fourBallView == null) {
                fourBallView = (ImageView)activity.findViewById(R.id.circle_input_smart_tip_four_ball);
                fourBallView.setBackgroundResource(R.drawable.dtpulltorefreshlayout_four_ball);
            }

            if (contentPanel == null) {
                contentPanel = activity.findViewById(R.id.circle_input_smart_tip_content_panel);
            }

            if (inputTipContentPanel == null) {
                inputTipContentPanel = activity.findViewById(R.id.input_smart_tip_content_panel);
            }

            if (linkLayout == null) {
                linkLayout = activity.findViewById(R.id.item_circle_link_layout);
            }

            if (linkGrayBgView == null) {
                linkGrayBgView = activity.findViewById(R.id.item_circle_link_gray_bg_view);
            }

            if (linkHeaderLayout == null) {
                linkHeaderLayout = activity.findViewById(R.id.item_circle_link_header_layout);
            }

            if (linkCardLayout == null) {
                linkCardLayout = (CircleCardView)activity.findViewById(R.id.circle_input_smart_tip_card_layout);
            }

            if (linkTitleView == null) {
                linkTitleView = (TextView)activity.findViewById(R.id.item_circle_link_title);

            }

            if (linkImageView == null) {
                linkImageView = (DefaultIconImageView)activity.findViewById(R.id.item_circle_link_img);

            }

            if (loadingTitleView == null) {
                loadingTitleView = (TextView)activity.findViewById(R.id.circle_input_smart_tip_loading_title);

            }

            if (contentDeleteIcon == null) {
                contentDeleteIcon = (IconFontTextView)activity.findViewById(R.id.circle_input_smart_tip_content_delete_icon);
                contentDeleteIcon.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // reset hides the panel and detaches the load. smartTipEnabled is then
                        // forced back to true so that the next text can show a tip again, and the
                        // listener is told the tip was closed.
                        reset();
                        smartTipEnabled = true;
                        if (listener != null) {
                            listener.onClosed();
                        }
                    }
                });
            }

            if (loadingDeleteIcon == null) {
                loadingDeleteIcon = (IconFontTextView)activity.findViewById(R.id.circle_input_smart_tip_loading_delete_icon);
                loadingDeleteIcon.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        reset();
                        smartTipEnabled = true;
                        if (listener != null) {
                            listener.onClosed();
                        }
                    }
                });
            }
        }
    }

    /**
     * The editor is looked up once; it then gets a visible cursor and focus, so typing continues
     * after the card appears.
     */
    public final void showInputCursor(boolean isVislible) {
        if (activity != null) {
            if (mentionEditText == null) {
                mentionEditText = (CircleMentionEditText)activity.findViewById(R.id.circle_post_input_et);
            }

            if (mentionEditText != null) {
                mentionEditText.setCursorVisible(true);
                mentionEditText.requestFocus();
            }
        }
    }

    /**
     * Counterpart of hidePanel: it shows mainView at full alpha and hides the image layout while
     * the tip is up, and hidePanel brings that layout back.
     */
    public void showPanel() {
        if (mainView != null) {
            mainView.setVisibility(View.VISIBLE);
            mainView.setAlpha(1.0f);
        }

        // On the first load, imageLayout is still null here because bindViews runs after
        // showPanel; recognizeLink then hides the image layout itself.
        if (imageLayout != null && imageLayout.getVisibility() == View.VISIBLE) {
            imageLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Callbacks to the post screen: onClosed after a close icon is tapped, onLinkSelected on the
     * first click of a card, and onLinkReselected on later clicks.
     */
    public interface SmartTipListener {
        void onClosed();

        void onLinkSelected(SNLinkContentObject snLinkContentObject);

        void onLinkReselected(SNLinkContentObject snLinkContentObject);
    }

    /**
     * Forwarding wrapper whose delegate can be set to null to cancel a load without the loader
     * knowing. Once the delegate is null, data and progress are dropped, but onException still
     * logs the error.
     */
    final static class DelegatingCallback<T> implements AsyncCallback<T> {
        AsyncCallback<T> delegate;

        public DelegatingCallback(AsyncCallback<T> delegate) {
            this.delegate = delegate;
        }

        @Override
        public final void onDataReceived(T data) {
            if (delegate != null) {
                delegate.onDataReceived(data);
            }
        }

        @Override
        public final void onProgress(T data, int progress) {
            if (delegate != null) {
                delegate.onProgress(data, progress);
            }
        }

        @Override
        public final void onException(String errorCode, String reason) {
            if (delegate != null) {
                delegate.onException(errorCode, reason);
            }

            CircleLog.logError("CircleInputSmartTipViewManager", errorCode, reason);
        }
    }
}
