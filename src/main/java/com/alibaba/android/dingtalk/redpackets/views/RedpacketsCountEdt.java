/*
 * Right-aligned EditText for a count. A watcher trims input to four chars and reports error code
 * 1001 to an optional listener when the number exceeds 2000. getTextCount reads the current number
 * back.
 */
package com.alibaba.android.dingtalk.redpackets.views;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.EditText;

public class RedpacketsCountEdt extends EditText {
    public interface ErrorListener{
        void onError(int errorCode);
    }

    /**
     * Null until setErrorListener is called; while null, counts above 2000 are silently accepted.
     */
    private ErrorListener errorListener;

    public RedpacketsCountEdt(Context context){
        super(context);
        initListeners();
    }

    public RedpacketsCountEdt(Context context,AttributeSet attrs) {
        super(context, attrs);
        initListeners();
    }

    public RedpacketsCountEdt(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initListeners();
    }

    /**
     * 设置错误监听器
     */
    public void setErrorListener(ErrorListener errorListener){
        this.errorListener = errorListener;
    }

    /**
	 初始化监听器
	 */
    private void initListeners(){
        /**
         设置右对齐
         */
        setGravity(Gravity.RIGHT);

        /**
         监听输入框内容变化,限定其内容
         */
        this.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable edt) {
                String temp = edt.toString();

                //最多输入四个字符
                if (temp.length() > 4) {
                    // The delete re-runs afterTextChanged with four chars, which then takes the
                    // else branch. Example: typing 20015 is cut to 2001, and that second pass
                    // reports 1001.
                    edt.delete(4, temp.length());
                } else {
                    //当输入人数大于2000时，回调错误
                    int count = 0;
                    if (!TextUtils.isEmpty(temp)) {
                        // Empty text counts as 0, so clearing the field never reports an error.
                        count = Integer.valueOf(temp);
                    }

                    if (count > 2000) {
                        if (errorListener != null) {
                            errorListener.onError(1001);
                        }
                    }
                }
            }
        });
    }


    /**
     获取输入框中的数量
     */
    public double getTextCount() {
        // Empty text gives 0; otherwise the parsed int is returned widened to double, so "12"
        // gives 12.0.
        String text = getText().toString();
        int count = 0;
        if (!TextUtils.isEmpty(text)) {
            count = Integer.valueOf(text);
        }
        return count;
    }
}
