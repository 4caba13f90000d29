/*
 * Shows the current user's name card with a QR code and offers saving or sharing it as an image.
 * onCreate sets up the card view and reads an optional "qrCode" extra; each onResume forces a
 * refresh of MyNameCardCache and loads it with a presenter callback. onCardLoaded binds the card,
 * chooses the QR source and wires the save and share buttons. Sharing snapshots snapshotView into
 * a bitmap and hands it to the share service, while showProgress and hideProgress manage a single
 * reusable progress dialog.
 */
package com.alibaba.android.user.namecard.create.activity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.dingtalk.permission.annotation.RuntimePermissions;
import com.alibaba.android.dingtalk.userbase.model.CardUserObject;
import com.alibaba.android.dingtalkbase.DingtalkBaseActivity;
import com.alibaba.android.dingtalkbase.iconfont.IconFontTextView;
import com.alibaba.android.dingtalkbase.widgets.dialog.DDProgressDialog;
import com.alibaba.android.user.contact.utils.UserUtils;
import com.alibaba.android.user.namecard.widget.NameCardView;
import com.alibaba.dingtalk.sharebase.ShareReverseInterface;

import unnamed.AppUtils;
import com.alibaba.android.rimet.R;
import unnamed.CallbackProxyFactory;
import unnamed.Logger;
import unnamed.MyNameCardCache;
import unnamed.NameCardShareActivityPermissionHelper;
import unnamed.NameCardShareContract;
import unnamed.NameCardSharePresenter;
import unnamed.NameCardSharePresenter$1;
import unnamed.ServiceLocator;
import unnamed.AppStringUtils;

@SuppressWarnings("deprecation")
@RuntimePermissions
public class NameCardShareActivity extends DingtalkBaseActivity implements NameCardShareContract.ShareView {
    public NameCardSharePresenter presenter;
    public View snapshotView;
    NameCardView cardView;
    private DDProgressDialog progressDialog;
    private TextView saveButton;
    private TextView shareButton;
    /**
     * QR content from the launching intent; when non-empty it takes precedence over the code
     * stored in the card.
     */
    private String qrCode;
    /**
     * Set from the card's extension object when one is loaded and passed to the edit page; false
     * until then.
     */
    private boolean initedCard;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_name_card_share);
        mActionBar.setTitle(getString(R.string.dt_card_qr_code));
        presenter = new NameCardSharePresenter(this);
        this.snapshotView = findViewById(R.id.snapshot_container);
        this.cardView = (NameCardView) findViewById(R.id.name_card_item);
        // Rounds only the top corners of the card image by 6 and removes its border, leaving the
        // bottom edge square.
        cardView.roundedImageView.setCornerRadiusTopLeft(6);
        cardView.roundedImageView.setCornerRadiusTopRight(6);
        cardView.roundedImageView.setCornerRadiusBottomLeft(0);
        cardView.roundedImageView.setCornerRadiusBottomRight(0);
        cardView.roundedImageView.setBorderWidth(0);
        if (getIntent() != null) {
            qrCode = getIntent().getStringExtra("qrCode");
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Menu item id 1 is the value onOptionsItemSelected checks to open the card editor.
        menu.add(Menu.NONE, 1, Menu.NONE, R.string.dt_contacts_edit_name_card)
                .setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == 1) {
            CallbackProxyFactory.getStatistics().uploadClickPropsWithSpmD("CardEdit");
            // Passes initedCard as currently known, so a tap before the card loads sends false.
            UserUtils.startEditNameCard("from=facetoface&type=init", this, initedCard);
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onResume() {
        super.onResume();
        NameCardSharePresenter sharePresenter = this.presenter;
        // Forcing the refresh before every load means returning from the editor reloads the card
        // instead of reusing the cached copy.
        MyNameCardCache.Loader.getInstance().forceRefresh = true;
        MyNameCardCache.Loader.getInstance().load(new NameCardSharePresenter$1(sharePresenter, this));
    }

    /**
     * The QR source is chosen in order: the intent's qrCode, then cardDynamicObject.qrCode, then
     * null; the ding icon is shown only in the first two cases and only when setQrBitmap does not
     * throw. The method always returns null.
     */
    private View bindCard(CardUserObject userInfo) {
        if (userInfo != null) {
            if (userInfo.cardProfileObject != null
                    && userInfo.cardProfileObject.cardExtensionObject != null) {
                initedCard = userInfo.cardProfileObject.cardExtensionObject.initedCard;
            }
            this.cardView.setDataToView(userInfo);
            final ImageView mImgQr = (ImageView) findViewById(R.id.iv_qrcode);
            final View mViewProgress = findViewById(R.id.pb_org_qrcode);
            final IconFontTextView dingTv = (IconFontTextView) findViewById(R.id.ding_icon);

            if (!TextUtils.isEmpty(qrCode)) {
                try {
                    presenter.setQrBitmap(mImgQr, mViewProgress, qrCode, null);
                    dingTv.setVisibility(View.VISIBLE);
                } catch (Exception e) {
                    Logger.log(AppStringUtils.concat(new String[]{
                            "[mQrCode]getPage use qrColor exception and e = ",
                            e.getMessage()}));
                }
            } else if (userInfo.cardProfileObject != null
                    && userInfo.cardProfileObject.cardDynamicObject != null) {
                try {
                    presenter.setQrBitmap(mImgQr,
                            mViewProgress,
                            userInfo.cardProfileObject.cardDynamicObject.qrCode,
                            null);
                    dingTv.setVisibility(View.VISIBLE);
                } catch (Exception e) {
                    Logger.log(AppStringUtils.concat(new String[]{
                            "[cardDynamicObject.qrCode]getPage use qrColor exception and e = ",
                            e.getMessage()}));
                }
            } else {
                // 未设置使用默认的标志
                presenter.setQrBitmap(mImgQr, mViewProgress, null, null);
                dingTv.setVisibility(View.GONE);
            }
        }
        return null;
    }

    @Override
    public final void showProgress() {
        // The dialog is created once and shown again on later calls.
        if (this.progressDialog == null) {
            this.progressDialog = DDProgressDialog
                    .show(this, null, this.getString(R.string.saving_image), true, true);
        }
        this.progressDialog.show();
    }

    @Override
    public final void hideProgress() {
        // Dismisses only while the activity is alive and the dialog is showing.
        if (AppUtils.isActivityAlive(this)) {
            if (this.progressDialog != null && this.progressDialog.isShowing()) {
                this.progressDialog.dismiss();
            }
        }
    }

    @Override
    public final void onCardLoaded(CardUserObject cardModel) {
        // A null card leaves the buttons without listeners; each later load sets them again,
        // replacing the earlier ones.
        if (cardModel != null) {
            bindCard(cardModel);
            saveButton = (TextView) findViewById(R.id.card_share_tv_save);
            shareButton = (TextView) findViewById(R.id.card_share_tv_share);
            saveButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Saving goes through the permission helper generated for the
                    // RuntimePermissions annotation rather than writing the image directly.
                    NameCardShareActivityPermissionHelper.savePicWithPermission(NameCardShareActivity.this);
                }
            });
            shareButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    CallbackProxyFactory.getStatistics().uploadClickPropsWithSpmD("Share");
                    if (snapshotView != null) {
                        // Nothing happens if snapshotView is missing or no bitmap could be made
                        // from it.
                        Bitmap bitmap = NameCardSharePresenter.createSnapshot(snapshotView);
                        if (bitmap != null) {
                            int result = ServiceLocator.getInstance().getService(ShareReverseInterface.class).shareNativeImageWithSave(NameCardShareActivity.this, bitmap, " ", false, false);
                            // A result of 0 shows the no-apps toast and -2 the not-supported
                            // toast; any other value shows nothing.
                            switch (result) {
                                case 0:
                                    AppUtils.showToast(R.string.share_no_apps);
                                    break;
                                case -2:
                                    AppUtils.showToast(R.string.share_not_support);
                                    break;
                            }
                        }
                    }
                }
            });
        }
    }

    @Override
    protected String getPageName() {
        // Fixed page name and tracking string returned to the base activity.
        return "Mai_MyQrcode";
    }

    @Override
    protected String getPageSpmCnt() {
        return "a2o5v.12487159";
    }
}
