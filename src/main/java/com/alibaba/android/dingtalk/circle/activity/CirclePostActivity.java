/*
 * Collects the parts of a post on screen and turns them into a SNPostCreateObject for the
 * presenter. onCreate resolves the org (the intent extra, else the current org) and reads picked
 * media, link and topic from the intent. It then wires the views and registers local broadcast
 * receivers, whose results come back through the handle methods. Last it builds the presenter and
 * calls clearDraft. Screen state lives in fields: pickedPhotos or pickedVideo (a video is shown
 * alone), linkContent, the rank list attachment, geoContent and the switches. refreshPhotoViews,
 * refreshAttachmentViews and updateSendButtonState redraw the screen from these fields after each
 * change. On send, a post with media goes to presenter.submitPost with a local placeholder post;
 * any other post goes to fillDraft behind a loading dialog.
 */
package com.alibaba.android.dingtalk.circle.activity;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.dingtalk.circle.idl.object.DynamicRankListAttachmentObject;
import com.alibaba.android.dingtalk.circle.widget.CircleInputPanelView;
import com.alibaba.android.dingtalk.circle.widget.mentioneditor.CircleMentionEditText;
import com.alibaba.android.dingtalk.feedscore.idl.objects.SNAttachmentObject;
import com.alibaba.android.dingtalk.feedscore.idl.objects.SNContentObject;
import com.alibaba.android.dingtalk.feedscore.idl.objects.SNDentryObject;
import com.alibaba.android.dingtalk.feedscore.idl.objects.SNGeoContentObject;
import com.alibaba.android.dingtalk.feedscore.idl.objects.SNLinkContentObject;
import com.alibaba.android.dingtalk.feedscore.idl.objects.SNPhotoContentObject;
import com.alibaba.android.dingtalk.feedscore.idl.objects.SNPhotoObject;
import com.alibaba.android.dingtalk.feedscore.idl.objects.SNPostCreateObject;
import com.alibaba.android.dingtalk.feedscore.idl.objects.SNPostObject;
import com.alibaba.android.dingtalk.feedscore.idl.objects.SNPostTagObject;
import com.alibaba.android.dingtalk.feedscore.idl.objects.SNPostTopicObject;
import com.alibaba.android.dingtalk.feedscore.idl.objects.SNScopeObject;
import com.alibaba.android.dingtalk.feedscore.idl.objects.SNUserObject;
import com.alibaba.android.dingtalk.userbase.model.OrgDeptObject;
import com.alibaba.android.dingtalk.userbase.model.UserIdentityObject;
import com.alibaba.android.dingtalkbase.DingtalkBaseActivity;
import com.alibaba.android.dingtalkbase.widgets.dialog.DDPopupWindowTips;
import com.alibaba.android.dingtalkui.widget.DtSwitchView;
import com.alibaba.android.rimet.R;
import com.alibaba.dingtalk.launcherbase.MainModuleInterface;
import com.alibaba.laiwang.photokit.browser.PhotoObject;
import com.alibaba.laiwang.photokit.picker.PhotoPickResult;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.UUID;

import unnamed.UserAccountManager;
import unnamed.CircleInputEditorManager;
import unnamed.CirclePostContract;
import unnamed.CirclePostPermissions;
import unnamed.CirclePostPresenterImpl;
import unnamed.CircleSmartTipManager;
import unnamed.OrgCenter;
import unnamed.PreferenceStore;

/**
 * The screen that writes a post to the work circle: text (with topics), pictures or a video, a
 * link card, a rank list, and the must-see, group-chat and organisation switches. The presenter
 * keeps the draft and sends the post to the back end.
 */
public class CirclePostActivity extends DingtalkBaseActivity implements CirclePostContract.CircleRankView {
    /**
     * Request code for the system picture picker started in onStorageGranted, checked in
     * onActivityResult.
     */
    static final int REQUEST_PICK_PICTURE = 101;
    /**
     * Cap on pictures. Picker and camera results stop being added at 9, and refreshPhotoViews
     * disables the picture icon once 9 are reached.
     */
    static final int MAX_PHOTOS = 9;

    CirclePostContract.CirclePostPresenter presenter;
    /**
     * -1 until onCreate resolves it. It becomes the post's bizId and its only org range.
     */
    long orgId = -1L;
    /**
     * Holds the millisecond time that onLocationGranted passes to the location screen as
     * intent_key_seed.
     */
    long poiRequestSeed;
    public LinkState linkState = new LinkState();
    CircleMentionEditText inputEditText;
    CircleInputPanelView inputPanelView;
    CircleInputEditorManager inputPanel;
    CircleSmartTipManager smartTipManager;
    DDPopupWindowTips mustSeeTips;
    View tipsAnchorView;
    DtSwitchView essentialSwitch;
    DtSwitchView pairedSwitch;
    DtSwitchView officialSwitch;
    TextView sendButton;
    TextView orgNameView;
    TextView linkView;
    TextView locationView;
    LinearLayout photoLayout;
    /**
     * Not null after readIntent. hasAttachment, buildCreateObject and others call isEmpty or size
     * on it with no check.
     */
    ArrayList<PhotoPickResult> pickedPhotos;
    /**
     * Set instead of pickedPhotos when the intent brings a single video. While it is set,
     * refreshPhotoViews and previewPhoto show it alone.
     */
    PhotoPickResult pickedVideo;
    SNLinkContentObject linkContent;
    SNPostTagObject topicTag;
    SNPostTopicObject topic;
    /**
     * The rank list to send. While it is set, the picture and rank-list icons are disabled.
     */
    DynamicRankListAttachmentObject attachment;
    String locationName;
    SNGeoContentObject geoContent;
    int essentialStatus;
    boolean syncToGroupChat;
    boolean officialPost;
    List<UserIdentityObject> reminders;
    SNPostObject pendingDraft;
    /**
     * Every receiver added through registerLocal, so onDestroy can unregister each one.
     */
    private final List<BroadcastReceiver> receivers = new ArrayList<>();

    /** Whether the link typed into the editor has been turned into a card. */
    public static final class LinkState {
        public boolean linkLoaded;
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_circle_post);
        Intent intent = getIntent();
        // A missing or negative org extra falls back to the current org.
        orgId = intent.getLongExtra("extra_circle_corp_id", -1L);
        if (orgId < 0) {
            orgId = OrgCenter.getInstance().getCurrentOrgId();
        }
        // Runs before the views are looked up. The topicTag it sets is inserted into the editor
        // further down.
        readIntent(intent);

        orgNameView = (TextView) findViewById(R.id.circle_post_org_name);
        sendButton = (TextView) findViewById(R.id.circle_post_send_btn);
        linkView = (TextView) findViewById(R.id.circle_post_link_view);
        locationView = (TextView) findViewById(R.id.circle_post_location_view);
        photoLayout = (LinearLayout) findViewById(R.id.circle_post_img_layout);
        inputEditText = (CircleMentionEditText) findViewById(R.id.circle_post_input_et);
        inputPanelView = (CircleInputPanelView) findViewById(R.id.circle_post_input_panel);
        essentialSwitch = (DtSwitchView) findViewById(R.id.circle_post_essential_switch);
        pairedSwitch = (DtSwitchView) findViewById(R.id.circle_post_sync_group_switch);
        officialSwitch = (DtSwitchView) findViewById(R.id.circle_post_official_switch);
        // The must-see tip is anchored to the essential switch.
        tipsAnchorView = essentialSwitch;

        findViewById(R.id.circle_post_close_btn).setOnClickListener(new CirclePostActivity$2(this));
        sendButton.setOnClickListener(new CirclePostActivity$33(this));
        locationView.setOnClickListener(new CirclePostActivity$32(this));
        inputEditText.setOnTouchListener(new CirclePostActivity$28(this));
        essentialSwitch.setOnCheckedChangeListener(new CirclePostActivity$29(this));
        pairedSwitch.setOnCheckedChangeListener(new CirclePostActivity$30(this));
        officialSwitch.setOnCheckedChangeListener(new CirclePostActivity$31(this));

        inputPanel = new CircleInputEditorManager(this, orgId, inputEditText, inputPanelView);
        inputPanel.topicListener = new CirclePostActivity$3(this);
        inputPanelView.setOnLocationActionListener(new CirclePostActivity$4(this));
        smartTipManager = new CircleSmartTipManager(this, findViewById(R.id.circle_post_smart_tip_layout), new CirclePostActivity$27(this));
        inputEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Every edit re-decides whether send is enabled and rescans the text for a link.
                updateSendButtonState();
                scanForLink(s == null ? null : s.toString());
            }
        });
        if (topicTag != null) {
            // Inserted only once the editor and its text watcher exist.
            inputPanel.insertTopic(topicTag);
        }

        registerLocal(new CirclePostActivity$9(this), "com.workapp.action.poi_info_v2");
        registerLocal(new CirclePostActivity$10(this), "action_send_image_from_camera");
        registerLocal(new CirclePostActivity$13(this), "circle_on_post_select_space_file");
        // One receiver covers four actions: contact, people, group-conversation and public-org
        // results.
        registerLocal(new CirclePostActivity$11(this), "action_selected_contacts_result", "com.workapp.choose.people.from.contact",
                "choose_enterprise_group_conversation", "circle_on_public_org_select");

        // The activity is both the context and the view, and the intent goes to the presenter.
        // clearDraft follows at once.
        presenter = new CirclePostPresenterImpl(this, this, intent);
        presenter.clearDraft();

        // Defaults to true, so the tip shows until something stores false under this key.
        if (PreferenceStore.getBoolean("pref_key_post_mustsee_tips", true)) {
            TextView tip = new TextView(this);
            tip.setText(R.string.circle_post_must_see_tip);
            tip.setBackgroundColor(0xFF333333);
            tip.setTextColor(0xFFFFFFFF);
            tip.setPadding(24, 16, 24, 16);
            mustSeeTips = new DDPopupWindowTips(this);
            mustSeeTips.setContentView(tip);
            final DDPopupWindowTips.OnTipsClickListener tipsClick = new CirclePostActivity$7(this);
            tip.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    tipsClick.onTipsClick();
                }
            });
            // View.post runs the runnable later on the main thread, once the switch is attached
            // and onCreate has returned.
            essentialSwitch.post(new CirclePostActivity$8(this));
        }
        // First drawing from whatever state readIntent loaded.
        refreshPhotoViews();
        refreshAttachmentViews();
        updateSendButtonState();
    }

    @SuppressWarnings("unchecked")
    private void readIntent(Intent intent) {
        Object photos = intent.getSerializableExtra("circle_pick_photo_result");
        // Anything but an ArrayList, null included, leaves an empty list, so pickedPhotos is never
        // null.
        if (photos instanceof ArrayList) {
            pickedPhotos = (ArrayList<PhotoPickResult>) photos;
            // One picked item of type 1 is a video.
            if (pickedPhotos.size() == 1 && pickedPhotos.get(0) != null && pickedPhotos.get(0).type == 1) {
                // For example, a single item of type 1 moves to pickedVideo and the photo list
                // becomes empty. Two items stay as pictures even if one has type 1.
                pickedVideo = pickedPhotos.get(0);
                pickedPhotos = new ArrayList<>();
            }
        } else {
            pickedPhotos = new ArrayList<>();
        }
        Object link = intent.getSerializableExtra("circle_extra_link");
        // instanceof also rejects null, so linkContent stays null when the extra is missing.
        if (link instanceof SNLinkContentObject) {
            linkContent = (SNLinkContentObject) link;
        }
        Object tag = intent.getSerializableExtra("circle_extra_topic_tag");
        if (tag instanceof SNPostTagObject) {
            topicTag = (SNPostTagObject) tag;
        }
    }

    private void registerLocal(BroadcastReceiver receiver, String... actions) {
        // One filter holds all the given actions, so one receiver serves them all.
        IntentFilter filter = new IntentFilter();
        for (String action : actions) {
            filter.addAction(action);
        }
        LocalBroadcastManager.getInstance(this).registerReceiver(receiver, filter);
        receivers.add(receiver);
    }

    /** Typed text is scanned for a link while there are no pictures, video or link yet. */
    void scanForLink(String text) {
        if (smartTipManager == null || !smartTipManager.smartTipEnabled || hasAttachment() || TextUtils.isEmpty(text)) {
            return;
        }
        // Removing the pending message 1 before queueing another debounces: only text that stays
        // unchanged for 500 ms reaches the handler. Typing "a", "ab", "abc" within half a second
        // queues only "abc".
        smartTipManager.handler.removeMessages(1);
        smartTipManager.handler.sendMessageDelayed(smartTipManager.handler.obtainMessage(1, text), 500L);
    }

    boolean hasAttachment() {
        // True for a video, any picture, a link or a rank list. The location and topic don't
        // count.
        return pickedVideo != null || !pickedPhotos.isEmpty() || linkContent != null || attachment != null;
    }

    String currentText() {
        // Trimmed text, or "" when the editor is missing, so callers can test for emptiness
        // directly.
        return inputEditText == null || inputEditText.getText() == null ? "" : inputEditText.getText().toString().trim();
    }

    void updateSendButtonState() {
        if (sendButton != null) {
            // Pictures or a video alone don't enable send: it needs non-blank text, a link or a
            // rank list. handleSubmitClick applies the same rule.
            sendButton.setEnabled(!TextUtils.isEmpty(currentText()) || linkContent != null || attachment != null);
        }
        // Redrawn here as well, so the link label follows each edit.
        refreshAttachmentViews();
    }

    /** The rank list to go with the post; null drops it. */
    void updateAttachmentState(DynamicRankListAttachmentObject attachmentObject) {
        this.attachment = attachmentObject;
        if (inputPanelView != null) {
            // Both icons are enabled only while there is no rank list.
            inputPanelView.setPicIconEnable(attachmentObject == null);
            inputPanelView.setRankListIconEnable(attachmentObject == null);
        }
    }

    void refreshPhotoViews() {
        if (photoLayout == null) {
            return;
        }
        // Rebuilt from scratch on each call, so thumbnails never pile up.
        photoLayout.removeAllViews();
        // A video is shown alone; otherwise the picture list is shown.
        List<PhotoPickResult> shown = pickedVideo != null ? Collections.singletonList(pickedVideo) : pickedPhotos;
        // 64 dp in pixels: at density 3.0 that is 192 px, with a 24 px right margin.
        int size = (int) (64 * getResources().getDisplayMetrics().density);
        for (final PhotoPickResult photo : shown) {
            ImageView image = new ImageView(this);
            image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            image.setBackgroundColor(0xFFDDDDDD);
            String path = photo.url != null ? photo.url : photo.originUrl;
            // Only a path that is an existing local file gets an image; otherwise the grey
            // placeholder stays.
            if (path != null && new File(path).isFile()) {
                image.setImageURI(Uri.fromFile(new File(path)));
            }
            image.setOnClickListener(new CirclePostActivity$19(this, photo));
            image.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    confirmRemovePhoto(photo);
                    return true;
                }
            });
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
            params.rightMargin = size / 8;
            photoLayout.addView(image, params);
        }
        // The remove-all label follows the thumbnails, and only when there is at least one.
        if (!shown.isEmpty()) {
            TextView clear = new TextView(this);
            clear.setText(R.string.circle_post_remove);
            clear.setTextColor(0xFF3296FA);
            clear.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    confirmRemovePhotos();
                }
            });
            photoLayout.addView(clear);
        }
        if (inputPanelView != null) {
            // Disabled with a video or with 9 pictures. For example, 8 pictures leave it enabled
            // and 9 disable it.
            inputPanelView.setPicIconEnable(pickedVideo == null && pickedPhotos.size() < MAX_PHOTOS);
        }
    }

    void refreshAttachmentViews() {
        if (linkView == null) {
            return;
        }
        String text = null;
        if (linkContent != null) {
            // A link wins over a rank list. The label is the link's title, or its share url when
            // the title is empty.
            text = !TextUtils.isEmpty(linkContent.title) ? linkContent.title : linkContent.shareUrl;
        } else if (attachment != null) {
            text = getString(R.string.circle_post_rank);
        }
        linkView.setVisibility(text == null ? View.GONE : View.VISIBLE);
        linkView.setText(text);
        if (locationView != null) {
            // Shows the placeholder text until a place has been picked.
            locationView.setText(TextUtils.isEmpty(locationName) ? getString(R.string.circle_post_location) : locationName);
        }
    }

    void confirmRemovePhotos() {
        new AlertDialog.Builder(this)
                .setMessage(R.string.circle_post_remove_photos_tip)
                .setPositiveButton(R.string.circle_post_remove, new CirclePostActivity$17(this))
                .setNegativeButton(R.string.circle_post_close, new CirclePostActivity$18(this))
                .show();
    }

    void confirmRemovePhoto(PhotoPickResult photo) {
        // Compared by identity. The video goes without asking, while a picture needs the confirm
        // dialog.
        if (photo == pickedVideo) {
            pickedVideo = null;
            refreshPhotoViews();
            updateSendButtonState();
            return;
        }
        new AlertDialog.Builder(this)
                .setMessage(R.string.circle_post_remove_photo_tip)
                .setPositiveButton(R.string.circle_post_remove, new CirclePostActivity$20(this, photo))
                .setNegativeButton(R.string.circle_post_close, new CirclePostActivity$21(this))
                .show();
    }

    void previewPhoto(PhotoPickResult result) {
        // The same list the thumbnails use, so the browser's order matches the screen.
        List<PhotoPickResult> shown = pickedVideo != null ? Collections.singletonList(pickedVideo) : pickedPhotos;
        PhotoObject[] photos = new PhotoObject[shown.size()];
        PhotoObject current = null;
        for (int i = 0; i < photos.length; i++) {
            PhotoPickResult photo = shown.get(i);
            photos[i] = new PhotoObject();
            // The original url falls back to the local url when the original is missing.
            photos[i].originUrl = photo.originUrl != null ? photo.originUrl : photo.url;
            photos[i].bigUrl = photo.url;
            photos[i].smallUrl = photo.url;
            // Matched by identity. current stays null when result is not in the list.
            if (photo == result) {
                current = photos[i];
            }
        }
        MainModuleInterface.getInstance().showPhotoBrowser(this, photos, current, false, new Bundle());
    }

    boolean shouldInterceptTouch(EditText editText) {
        // True once the text has more lines than the editor shows, that is, once it can scroll.
        return editText != null && editText.getLineCount() > editText.getMaxLines();
    }

    void dismissMustSeeTips() {
        if (mustSeeTips != null && mustSeeTips.isShowing()) {
            mustSeeTips.dismiss();
        }
    }

    int getEssentialBalance() {
        // -1 before the presenter exists; otherwise the presenter's getPhotoCount.
        return presenter == null ? -1 : presenter.getPhotoCount();
    }

    // ---- the panel's and the page's buttons

    void handleCloseClick() {
        // An empty screen closes without asking. Anything typed or attached brings up the
        // save-draft dialog.
        if (TextUtils.isEmpty(currentText()) && !hasAttachment()) {
            finish();
            return;
        }
        new AlertDialog.Builder(this)
                .setMessage(R.string.circle_post_save_draft_tip)
                .setPositiveButton(R.string.circle_post_save_draft, new CirclePostActivity$12(this))
                .setNegativeButton(R.string.circle_post_discard, new android.content.DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(android.content.DialogInterface dialog, int which) {
                        presenter.setOrgId(orgId);
                    }
                })
                .setNeutralButton(R.string.circle_post_close, new CirclePostActivity$18(this))
                .show();
    }

    void handleSubmitClick() {
        String text = currentText();
        // The same rule as the send button, so a tap with nothing to send does nothing.
        if (TextUtils.isEmpty(text) && linkContent == null && attachment == null) {
            return;
        }
        dismissMustSeeTips();
        SNPostCreateObject createObject = buildCreateObject(text);
        // refreshPost is called before either path.
        presenter.refreshPost();
        // Posts with media carry a local placeholder for the feed. Others wait behind a loading
        // dialog that showEmpty or refreshRankList dismisses.
        if (pickedVideo != null || !pickedPhotos.isEmpty()) {
            presenter.submitPost(text, createObject, pickedVideo, pickedPhotos, buildLocalPost(createObject));
        } else {
            showLoadingDialog();
            presenter.fillDraft(createObject);
        }
    }

    SNPostCreateObject buildCreateObject(String text) {
        SNPostCreateObject createObject = new SNPostCreateObject();
        createObject.bizId = String.valueOf(orgId);
        createObject.bizType = 0;
        // A fresh uuid on each call. buildLocalPost copies it, so the placeholder and the request
        // share it.
        createObject.uuid = UUID.randomUUID().toString();
        createObject.isOfficial = officialPost;
        SNScopeObject scope = new SNScopeObject();
        // The scope is this org alone.
        scope.orgRanges = Collections.singletonList(orgId);
        createObject.scope = scope;
        SNContentObject content = new SNContentObject();
        content.text = text;
        content.geoContent = geoContent;
        // The content type follows a fixed order: video 3, pictures 2, rank list 6, link 4,
        // otherwise text 1. For example, pictures plus a link give 2, and the link is not
        // attached.
        if (pickedVideo != null) {
            content.contentType = 3;
        } else if (!pickedPhotos.isEmpty()) {
            content.contentType = 2;
        } else if (attachment != null) {
            content.contentType = 6;
            content.attachment = new SNAttachmentObject();
            content.attachment.type = 107;
            // The rank list goes as an attachment of type 107, whose extension comes from
            // transformToExtension.
            content.attachment.extension = attachment.transformToExtension();
        } else if (linkContent != null) {
            content.contentType = 4;
            content.linkContent = linkContent;
        } else {
            content.contentType = 1;
        }
        createObject.content = content;
        List<SNPostTagObject> tags = inputEditText == null ? null : inputEditText.getTagObjects();
        // Topics typed in the editor replace the intent's topic, which is used only when the
        // editor has none.
        if (tags != null && !tags.isEmpty()) {
            createObject.tags = tags;
        } else if (topicTag != null) {
            createObject.tags = Collections.singletonList(topicTag);
        }
        return createObject;
    }

    /** The post as the feed shows it until the back end has it: its id is -1. */
    SNPostObject buildLocalPost(SNPostCreateObject createObject) {
        SNPostObject post = new SNPostObject();
        post.postId = -1L;
        post.bizId = createObject.bizId;
        post.uuid = createObject.uuid;
        // Stamped with the device clock, since the back end has not dated it yet.
        post.createAt = System.currentTimeMillis();
        post.content = createObject.content;
        post.scope = createObject.scope;
        post.tags = createObject.tags;
        post.isOwner = true;
        SNUserObject author = new SNUserObject();
        // The author carries only the current uid.
        author.uid = UserAccountManager.getInstance().getUid();
        post.author = author;
        // A video is not added here; only pictures become photo entries.
        if (!pickedPhotos.isEmpty()) {
            SNPhotoContentObject photoContent = new SNPhotoContentObject();
            photoContent.photos = new ArrayList<>();
            for (PhotoPickResult photo : pickedPhotos) {
                SNPhotoObject photoObject = new SNPhotoObject();
                // Prefers the local url, and keeps the picked result so the feed can show the
                // local file.
                photoObject.originUrl = photo.url != null ? photo.url : photo.originUrl;
                photoObject.localPhoto = photo;
                photoContent.photos.add(photoObject);
            }
            post.content.photoContent = photoContent;
        }
        return post;
    }

    /** What the screen holds, kept as the draft. */
    SNPostObject collectDraft() {
        // Only the org, the text and the link are kept; pictures, video, location and rank list
        // are not.
        SNPostObject draft = new SNPostObject();
        draft.bizId = String.valueOf(orgId);
        draft.createAt = System.currentTimeMillis();
        SNContentObject content = new SNContentObject();
        content.text = currentText();
        content.linkContent = linkContent;
        draft.content = content;
        return draft;
    }

    void handleTopicSelected(SNPostTopicObject topicObject) {
        this.topic = topicObject;
    }

    void handlePictureClick() {
        CirclePostPermissions.requestStorageAccess(this);
    }

    void handleLocationClick() {
        CirclePostPermissions.requestLocationAccess(this);
    }

    void handleSpaceClick() {
        Intent intent = new Intent("com.workapp.action.choose_space_file");
        intent.putExtra("activity_identify", "Circle_Post_Activity_Space_Identity_flag");
        // startActivity throws when nothing handles the action, so a failure is logged and the tap
        // does nothing.
        try {
            startActivity(intent);
        } catch (RuntimeException e) {
            unnamed.CircleLog.info("[CirclePostActivity] no space picker: " + e.getMessage());
        }
    }

    public void onStorageGranted() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        // Lets the user pick several pictures at once; onActivityResult reads them from ClipData.
        intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
        try {
            startActivityForResult(intent, REQUEST_PICK_PICTURE);
        } catch (RuntimeException e) {
            unnamed.CircleLog.info("[CirclePostActivity] no picture picker: " + e.getMessage());
        }
    }

    public void onAudioGranted() {
    }

    public void onLocationGranted() {
        // Recorded before launch so the field holds the seed that went to the location screen.
        poiRequestSeed = System.currentTimeMillis();
        Intent intent = new Intent();
        intent.setClassName(this, "com.alibaba.lightapp.runtime.location.LocationActivityV2");
        intent.putExtra("intent_key_seed", poiRequestSeed);
        intent.putExtra("intent_key_location_from", "location_from_ding_meeting");
        try {
            startActivity(intent);
        } catch (RuntimeException e) {
            unnamed.CircleLog.info("[CirclePostActivity] no location screen: " + e.getMessage());
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        CirclePostPermissions.handleRequestResult(this, requestCode, grantResults);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != REQUEST_PICK_PICTURE || resultCode != RESULT_OK || data == null) {
            return;
        }
        List<Uri> uris = new ArrayList<>();
        // Several picks arrive in ClipData, a single one in getData.
        if (data.getClipData() != null) {
            for (int i = 0; i < data.getClipData().getItemCount(); i++) {
                uris.add(data.getClipData().getItemAt(i).getUri());
            }
        } else if (data.getData() != null) {
            uris.add(data.getData());
        }
        for (Uri uri : uris) {
            // Stops at 9. For example, with 7 already picked and 5 new, only 2 are added.
            if (pickedPhotos.size() >= MAX_PHOTOS) {
                break;
            }
            String path = copyToCache(uri);
            // A picture that can't be copied is skipped without notice.
            if (path != null) {
                PhotoPickResult result = new PhotoPickResult();
                result.url = path;
                result.originUrl = path;
                pickedPhotos.add(result);
            }
        }
        if (smartTipManager != null && !pickedPhotos.isEmpty()) {
            // Once there are pictures, the smart tip is switched off.
            smartTipManager.setEnabled(false);
        }
        refreshPhotoViews();
        updateSendButtonState();
    }

    /** The picked picture's bytes, copied to a file of this app, so the upload can read them later. */
    String copyToCache(Uri uri) {
        if (uri == null) {
            return null;
        }
        if ("file".equals(uri.getScheme())) {
            // A file uri is used as it is, without a copy.
            return uri.getPath();
        }
        File dir = new File(getCacheDir(), "circle_post");
        // Returns null when the folder is missing and can't be created.
        if (!dir.isDirectory() && !dir.mkdirs()) {
            return null;
        }
        // A random name keeps picks from overwriting each other. The .jpg ending is used whatever
        // the source type.
        File file = new File(dir, UUID.randomUUID() + ".jpg");
        // try-with-resources closes both streams, also when the copy fails.
        try (InputStream in = getContentResolver().openInputStream(uri); OutputStream out = new FileOutputStream(file)) {
            if (in == null) {
                return null;
            }
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            return file.getAbsolutePath();
        } catch (Exception e) {
            unnamed.CircleLog.info("[CirclePostActivity] copy picture failed: " + e.getMessage());
            return null;
        }
    }

    // ---- results handed back by broadcasts

    void handlePoiInfo(Intent intent) {
        Object poi = intent.getParcelableExtra("poi_info_key");
        // Cleared first, so a broadcast without a PoiItem removes the chosen place.
        geoContent = null;
        if (poi instanceof com.amap.api.services.core.PoiItem) {
            com.amap.api.services.core.PoiItem item = (com.amap.api.services.core.PoiItem) poi;
            locationName = item.getTitle();
            geoContent = new SNGeoContentObject();
            geoContent.poiTitle = item.getTitle();
            geoContent.poiSubTitle = item.getSnippet();
            // Coordinates are set only when the item has a point; otherwise they stay at their
            // defaults.
            if (item.getLatLonPoint() != null) {
                geoContent.latitude = item.getLatLonPoint().getLatitude();
                geoContent.longitude = item.getLatLonPoint().getLongitude();
            }
        } else {
            locationName = null;
        }
        refreshAttachmentViews();
    }

    void handleCameraImageIntent(Intent intent) {
        String path = intent.getStringExtra("image_path");
        // image_path is preferred; otherwise the data uri is copied into the cache.
        if (TextUtils.isEmpty(path) && intent.getData() != null) {
            path = copyToCache(intent.getData());
        }
        // Ignored without notice once 9 pictures are picked.
        if (!TextUtils.isEmpty(path) && pickedPhotos.size() < MAX_PHOTOS) {
            PhotoPickResult result = new PhotoPickResult();
            result.url = path;
            result.originUrl = path;
            pickedPhotos.add(result);
            refreshPhotoViews();
            updateSendButtonState();
        }
    }

    void handleReminderSelected(List<UserIdentityObject> profiles, List<OrgDeptObject> depts) {
        this.reminders = profiles;
    }

    void handleConversationsSelected(List<?> conversations) {
        // The switch follows whether any conversation was picked; null or empty unchecks it.
        syncToGroupChat = conversations != null && !conversations.isEmpty();
        if (pairedSwitch != null) {
            pairedSwitch.setChecked(syncToGroupChat);
        }
    }

    void onPublicOrgSelected() {
        // isRankListVisible returns this flag.
        officialPost = true;
        if (officialSwitch != null) {
            officialSwitch.setChecked(true);
        }
    }

    void handleSpaceFileSelected(Intent intent) {
        String name = intent.getStringExtra("file_name");
        if (!TextUtils.isEmpty(name) && inputEditText != null) {
            // The editor's text watcher then updates the send button and rescans for a link.
            inputEditText.getText().append(name);
        }
    }

    void handleCreatePostSuccess(String content, SNDentryObject dentryObject) {
        if (dentryObject != null && inputEditText != null && !TextUtils.isEmpty(dentryObject.name)) {
            inputEditText.getText().append(dentryObject.name);
        }
    }

    // ---- CirclePostContract.CircleRankView

    @Override
    public void showError(String orgName) {
        if (orgNameView != null) {
            // Shows the given string in the org name label.
            orgNameView.setText(orgName);
        }
    }

    @Override
    public void showPostDetail(SNPostObject draft) {
        // Ignored while closing, so no dialog opens on a dying window.
        if (draft == null || isFinishing()) {
            return;
        }
        // Held while the dialog is open; applyDraft clears it.
        pendingDraft = draft;
        new AlertDialog.Builder(this)
                .setMessage(R.string.circle_post_restore_draft_tip)
                .setPositiveButton(R.string.circle_post_restore, new CirclePostActivity$23(this))
                .setNegativeButton(R.string.circle_post_close, new CirclePostActivity$21(this))
                .show();
    }

    @Override
    public void applyDraft(SNPostObject draft) {
        pendingDraft = null;
        if (draft == null || draft.content == null) {
            return;
        }
        // Empty draft text leaves the editor as it is. Otherwise the cursor goes to the end of the
        // restored text.
        if (inputEditText != null && !TextUtils.isEmpty(draft.content.text)) {
            inputEditText.setText(draft.content.text);
            inputEditText.setSelection(inputEditText.getText().length());
        }
        if (draft.content.linkContent != null) {
            linkContent = draft.content.linkContent;
            refreshAttachmentViews();
        }
        updateSendButtonState();
    }

    @Override
    public void showEmpty() {
        // The loading dialog from the send path is dismissed before the screen closes.
        dismissLoadingDialog();
        finish();
    }

    @Override
    public void refreshRankList() {
        dismissLoadingDialog();
    }

    @Override
    public boolean isRankListVisible() {
        return officialPost;
    }

    @Override
    public void showRankList(DynamicRankListAttachmentObject attachmentObject) {
        updateAttachmentState(attachmentObject);
        refreshAttachmentViews();
        updateSendButtonState();
    }

    @Override
    protected void onDestroy() {
        // Unregisters every receiver registerLocal added, then empties the list.
        for (BroadcastReceiver receiver : receivers) {
            LocalBroadcastManager.getInstance(this).unregisterReceiver(receiver);
        }
        receivers.clear();
        dismissMustSeeTips();
        if (smartTipManager != null) {
            smartTipManager.reset();
        }
        if (inputPanel != null) {
            inputPanel.onRefresh();
        }
        if (presenter != null) {
            presenter.onDestroy();
        }
        // The screen's own cleanup runs first, and super.onDestroy runs last.
        super.onDestroy();
    }
}
