/*
 * Shows a name-card exchange room's address and a QR code drawn from a string passed in through
 * the launching intent. onCreate sets the layout and calls initComponents, which looks up the
 * views, reads the "qrcode" and "address" extras, fills the address text and blanks the action bar
 * title. The QR bitmap is built in a delayed main-thread task sized to the image view's height,
 * and the progress bar is hidden whether encoding succeeds or throws. One always-shown menu item
 * with id 1 closes the screen.
 */
package com.alibaba.android.user.namecard.exchange.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.alibaba.android.dingtalkbase.DingtalkBaseActivity;
import com.google.zxing.WriterException;
import com.laiwang.protocol.media.MediaId;
import com.laiwang.protocol.media.MediaType;
import com.pnf.dex2jar1;

import unnamed.AppContextHolder;
import com.alibaba.android.rimet.R;
import unnamed.UiUtils;
import unnamed.MainHandler;
import unnamed.QrCodeEncoder;

public class NameCardExchangeShareRoomActivity extends DingtalkBaseActivity {

    private final int initialValue = 1;

    private TextView  addressView;
    private String address;
    private String qrCode;
    private ImageView qrCodeView;
    private ProgressBar qrCodeProgress;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        dex2jar1.b(dex2jar1.a() ? 1 : 0);
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_name_card_share_room);
        initComponents();
    }

    private void initComponents() {
        qrCodeView = (ImageView) findViewById(R.id.iv_qrcode);
        qrCodeProgress = (ProgressBar) findViewById(R.id.pb_org_qrcode);
        addressView = (TextView)this.findViewById(R.id.name_card_share_room_tv_address);
        // If the intent or its extras are null, qrCode and address stay null, and that null is
        // what setText and the encoder receive.
        Intent i = getIntent();
        if(i != null){
            Bundle b = i.getExtras();
            if(b != null){
                // A missing key yields the empty string rather than null.
                qrCode = b.getString("qrcode", "");
               address = b.getString("address","");
            }
        }
        addressView.setText(address);
        if(mActionBar != null){
            mActionBar.setTitle("");
        }

        // These are copied into final locals because the anonymous Runnable can only capture final
        // variables, so it sees the values as they are when the task is posted.
        final ImageView qrImageView = qrCodeView;
        final ProgressBar qrProgressBar = qrCodeProgress;
        final String qrText = qrCode;

        // Render the QR code after a short delay so the view has been laid out and has a height
        MainHandler.getInstance().postDelayed(new Runnable() {
            public final void run() {
                dex2jar1.b(dex2jar1.a() ? 1 : 0);
                // The task runs 500 ms later, possibly after the activity has finished, so the
                // views are touched only while it is still alive.
                if (UiUtils.isActivityAlive(NameCardExchangeShareRoomActivity.this)) {
                    MediaId thumbObj = new MediaId(MediaType.IMAGE_JPG);
                    thumbObj.setSequence(AppContextHolder.getInstance().accountManager.getCurrentUid());
                    try {
                        // The view's measured height in pixels is the size handed to the encoder,
                        // which is why layout has to have happened first.
                        int size = qrImageView.getHeight();
                        Bitmap mQrcodeBitmap = QrCodeEncoder.encode(qrText, size, null, 0);
                        qrImageView.setImageBitmap(mQrcodeBitmap);
                        // If encoding throws, the catch logs it, hides the progress bar and leaves
                        // the image unset.
                        qrProgressBar.setVisibility(View.GONE);
                    } catch (WriterException ex) {
                        Log.e("NameCardShareRoom", "QR code encoding failed", ex);
                        qrProgressBar.setVisibility(View.GONE);
                    }
                }
            }
        }, 500L);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        dex2jar1.b(dex2jar1.a() ? 1 : 0);
        // Item id 1 is the value onOptionsItemSelected switches on, so the two must change
        // together.
        MenuItem menuItemSent = menu.add(0, 1, 0, getString(R.string.finish));
        menuItemSent.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        menuItemSent.setVisible(true);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case 1: // 完成
                finish();
                break;
            default:
                break;
        }
        // The base class result is returned for every item, including id 1 after finish() has been
        // requested.
        return super.onOptionsItemSelected(item);
    }
}
