/*
 * Shows a message's full text, taken from the "expand_content" extra, in a scrollable TextView and
 * closes on a single tap. With no extras or empty content the text stays blank and no tap handler
 * is set, so tapping does not close the screen.
 */
package com.alibaba.android.dingtalkim.activities;

import android.os.Bundle;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.alibaba.android.dingtalkim.IMBaseActivity;
import com.pnf.dex2jar1;

import com.alibaba.android.rimet.R;
import unnamed.RichTextParser;

public class ExpandMsgActivity extends IMBaseActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {dex2jar1.report(dex2jar1.isEnabled() ? 1 : 0);
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_expand_msg);

        final TextView tvMsg = (TextView)findViewById(R.id.tv_expand_msg);
        tvMsg.setMovementMethod(ScrollingMovementMethod.getInstance());

        if(getIntent().getExtras() != null){
            final String content = getIntent().getExtras().getString("expand_content");
            if(!TextUtils.isEmpty(content)){
                SpannableString msg = RichTextParser.parse(ExpandMsgActivity.this, content, 24, false);
                tvMsg.setText(msg);

                GestureDetector.OnGestureListener onGestureListener = new GestureDetector.SimpleOnGestureListener() {
                    // onSingleTapConfirmed fires only when a tap is not followed by a second one,
                    // so a double tap or a scroll does not close the screen.
                    public boolean onSingleTapConfirmed(MotionEvent e) {
                        finish();
                        return true;
                    }
                };
                final GestureDetector gesture = new GestureDetector(ExpandMsgActivity.this, onGestureListener);
                tvMsg.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        // Returning the detector's result lets events it does not consume still
                        // reach the TextView for scrolling.
                        return gesture.onTouchEvent(event);
                    }
                });
            }
        }
    }
}
