/*
 * Widget node backing a single-line EditText. Its text, hint, colors, size, alignment, input type
 * and length limit are set by attribute keys and copied between nodes. a(Context) builds the
 * EditText, a(Context, View) pushes the stored fields onto it on every bind, and b(View) clears
 * its background unless J is set. Binding the change event id attaches a TextInputWatcher,
 * replacing any earlier one, and that watcher reports each edit to the node through c as an
 * EditableEvent.
 */
package unnamed;

import android.content.Context;
import android.graphics.Color;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.pnf.dex2jar9;
import com.taobao.android.dinamicx.widget.DXWidgetNode;

/**
 * 输入框
 * text 默认显示的文本，默认为空
 * textColor 字体颜色，默认黑色
 * textSize 字体大小，默认12dp
 * gravity 文本方向，默认居左，0表示居左，1表示居中,2表示居右
 * inputType 输入类型，0表示默认，1表示number，2表示phone
 * hint 提示语
 * maxLength 限制输入字符数
 * hintColor 提示语颜色
 */
public final class TextInputWidgetNode extends DXWidgetNode implements WidgetNodeFactory {

    /**
     * Shared pixel size for 12dp, computed by the first constructor that finds an application
     * context; it stays 0 until then.
     */
    public static int defaultFontSize = 0;

    String hint;
    int maxLength;
    int hintColor;

    int textColor;

    int inputType;

    /**
     * Holds pixels, since the default comes from dpToPx and the bind applies it with
     * COMPLEX_UNIT_PX.
     */
    float textSize;

    CharSequence text = "";

    int gravity;

    public TextInputWidgetNode() {
        this.textColor = Color.BLACK;
        // When no context is available yet, textSize starts at 0 and later nodes retry the
        // conversion.
        if (defaultFontSize == 0 && AppEnvironment.getContext() != null) {
            defaultFontSize = DensityUtil.dpToPx(AppEnvironment.getContext(), 12.0F);
        }
        this.gravity = 0;
        this.hintColor = Color.BLACK;
        this.textSize = defaultFontSize;
        an = View.IMPORTANT_FOR_ACCESSIBILITY_YES;
    }

    @Override
    public final DXWidgetNode a() {
        return new TextInputWidgetNode();
    }

    @Override
    protected final View a(Context context) {
        dex2jar9.setEnabledState(dex2jar9.isEnabled() ? 1 : 0);
        EditText textView = new EditText(context);
        // Single-line mode with a Done action keeps the field to one row, and ellipsize is turned
        // off so no ellipsis is drawn.
        textView.setLines(1);
        textView.setSingleLine();
        textView.setImeOptions(EditorInfo.IME_ACTION_DONE);
        textView.setEllipsize(null);
        return textView;
    }

    @Override
    protected final void a(int widthMeasureSpec, int heightMeasureSpec) {
        dex2jar9.setEnabledState(dex2jar9.isEnabled() ? 1 : 0);
        // The mask 0xC0000000 isolates the mode bits. Only EXACTLY specs contribute a size, so
        // AT_MOST and UNSPECIFIED specs measure as 0.
        int widthSpecMode = (widthMeasureSpec & 0xC0000000);
        int heightSpecMode = (heightMeasureSpec & 0xC0000000);
        boolean exactWidth = widthSpecMode == View.MeasureSpec.EXACTLY;
        boolean exactHeight = heightSpecMode == View.MeasureSpec.EXACTLY;
        int width = 0;
        int height = 0;
        if (exactWidth) {
            width = widthMeasureSpec & (~0xC0000000);
        }
        if (exactHeight) {
            height = heightMeasureSpec & (~0xC0000000);
        }
        i(width, height);
    }

    @Override
    public final void a(DXWidgetNode widgetNode, boolean recursive) {
        dex2jar9.setEnabledState(dex2jar9.isEnabled() ? 1 : 0);
        super.a(widgetNode, recursive);

        if (widgetNode instanceof TextInputWidgetNode) {
            TextInputWidgetNode input = (TextInputWidgetNode) widgetNode;
            this.text = input.text;
            this.textColor = input.textColor;
            this.textSize = input.textSize;
            this.gravity = input.gravity;
            this.inputType = input.inputType;
            this.hint = input.hint;
            this.maxLength = input.maxLength;
            this.hintColor = input.hintColor;
        }
    }

    @Override
    public final int a(long key) {
        // Default values for the text color and text size keys; other keys defer to the base
        // class.
        if (5737767606580872653L == key) {
            return Color.BLACK;
        } else if (6751005219504497256L == key) {
            return defaultFontSize;
        }
        return super.a(key);
    }

    @Override
    public final void a(long key, int value) {
        // Ints are stored raw; meanings such as gravity 0 to 2 or a maxLength of 0 or less are
        // resolved at bind time.
        if (5737767606580872653L == key) {
            this.textColor = value;
        } else if (-1564827143683948874L == key) {
            this.gravity = value;
        } else if (-2628107586387168847L == key) {
            this.maxLength = value;
        } else if (1205272363096125842L == key) {
            this.hintColor = value;
        } else if (6751005219504497256L == key) {
            this.textSize = value;
        } else if (4100686809917705561L == key) {
            this.inputType = value;
        } else {
            super.a(key, value);
        }
    }

    @Override
    protected final void a(long key, String value) {
        // String keys set the text and the hint; unknown keys reach the base class.
        if (38178040921L == key) {
            this.text = value;
        } else if (5980555813819279758L == key) {
            this.hint = value;
        } else {
            super.a(key, value);
        }
    }

    @Override
    public final void b(View view) {
        super.b(view);
        // Unless J is set, the EditText's default background is replaced with transparent.
        if (!J) {
            view.setBackgroundColor(Color.TRANSPARENT);
        }
    }

    @Override
    protected final void a(Context context, View view) {
        dex2jar9.setEnabledState(dex2jar9.isEnabled() ? 1 : 0);
        if (view != null && view instanceof EditText) {
            final EditText tv = (EditText) view;
            tv.setHint(hint);
            tv.setHintTextColor(hintColor);
            tv.setText(text);
            tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
            tv.setTextColor(textColor);
            // 0 aligns left, 1 centers and 2 aligns right, each centered vertically; other values
            // center only vertically.
            if (gravity == 0) {
                tv.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
            } else if (gravity == 1) {
                tv.setGravity(Gravity.CENTER);
            } else if (gravity == 2) {
                tv.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
            } else {
                //default
                tv.setGravity(Gravity.CENTER_VERTICAL);
            }
            // 0 is text, 1 is numbers and 2 is phone; unknown values fall back to plain text.
            switch (inputType) {
                case 0: {
                    tv.setInputType(InputType.TYPE_CLASS_TEXT);
                    break;
                }
                case 1: {
                    tv.setInputType(InputType.TYPE_CLASS_NUMBER);
                    break;
                }
                case 2: {
                    tv.setInputType(InputType.TYPE_CLASS_PHONE);
                    break;
                }
                default:
                    tv.setInputType(InputType.TYPE_CLASS_TEXT);
            }

            // The cursor stays hidden until a touch is released on the view, and the next bind
            // hides it again.
            tv.setCursorVisible(false);
            tv.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    dex2jar9.setEnabledState(dex2jar9.isEnabled() ? 1 : 0);
                    final int action = event.getActionMasked();
                    if (action == MotionEvent.ACTION_UP) {
                        tv.setCursorVisible(true);
                    }

                    // Returning false leaves the touch to EditText's own processing.
                    return false;
                }
            });
            // setFilters replaces all filters. A limit of 0 or less installs an Integer.MAX_VALUE
            // length filter, which lets any length through.
            if (maxLength <= 0) {
                tv.setFilters(new InputFilter[]{new InputFilter.LengthFilter(Integer.MAX_VALUE)});
            } else {
                tv.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
            }
        }
    }

    @Override
    protected final void a(Context context, View view, long eventId) {
        if (eventId == 5288679823228297259L) {
            // The watcher kept in the view tag is removed first, so rebinding the same view does
            // not stack watchers and fire duplicate events.
            TextInputWatcher textWatcher = (TextInputWatcher) view.getTag(TagKeys.textWatcherTagKey);
            if (textWatcher != null) {
                ((EditText) view).removeTextChangedListener(textWatcher);
            }
            // The view must be an EditText, as the casts assume.
            textWatcher = new TextInputWatcher(this, view);
            view.setTag(TagKeys.textWatcherTagKey, textWatcher);
            ((EditText) view).addTextChangedListener(textWatcher);
            return;
        }
        super.a(context, view, eventId);
    }

    public static final class TextInputWidgetNodeFactory implements WidgetNodeFactory {
        @Override
        public final DXWidgetNode a() {
            return new TextInputWidgetNode();
        }
    }

    public static final class TextInputWatcher implements TextWatcher {

        private View view;
        private TextInputWidgetNode node;

        /**
         * One event object per watcher is reused for every change, so a handler that keeps it sees
         * its text replaced by later edits.
         */
        EditableEvent changeEvent = new EditableEvent(5288679823228297259L);

        public TextInputWatcher(TextInputWidgetNode node, View view) {
            this.node = node;
            this.view = view;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            dex2jar9.setEnabledState(dex2jar9.isEnabled() ? 1 : 0);
            // Reads the view's live Editable rather than s, then hands the event to the owning
            // node's c.
            changeEvent.text = ((EditText) view).getText();
            node.c(changeEvent);
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    }
}
