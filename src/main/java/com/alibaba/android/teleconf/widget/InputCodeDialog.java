package com.alibaba.android.teleconf.widget;

import android.content.Context;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.dingtalkbase.widgets.dialog.DDDialog;
import com.alibaba.android.rimet.R;

/**
 * Asks for the city (area) code of a fixed-line number that was dialled without one. The code is
 * prefilled with the caller's own; confirming hands the code and the number, joined, to the listener.
 */
public class InputCodeDialog extends DDDialog {

    /** Receives the full number: the area code, then the dialled number. */
    public interface ResultListener {
        void onResult(String result);
    }

    public String areaCode;
    public String phoneNumber;
    public ResultListener listener;
    EditText codeInput;
    TextView numberView;

    public InputCodeDialog(Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Context context = getContext();
        int padding = (int) (16 * context.getResources().getDisplayMetrics().density);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(padding, padding, padding, padding);
        LinearLayout row = new LinearLayout(context);
        codeInput = new EditText(context);
        codeInput.setInputType(InputType.TYPE_CLASS_PHONE);
        codeInput.setMinEms(4);
        row.addView(codeInput);
        numberView = new TextView(context);
        row.addView(numberView);
        root.addView(row);
        Button confirm = new Button(context);
        confirm.setText(R.string.sure);
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String code = codeInput.getText().toString().trim();
                dismiss();
                if (listener != null && !TextUtils.isEmpty(phoneNumber)) {
                    listener.onResult(code + phoneNumber);
                }
            }
        });
        root.addView(confirm);
        setContentView(root);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // the fields may change while the dialog is shown again
        codeInput.setText(areaCode);
        numberView.setText(phoneNumber);
    }
}
