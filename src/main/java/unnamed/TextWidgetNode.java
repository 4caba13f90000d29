/*
 * Widget node for a text label. It measures itself with a TextView shared per thread and per
 * class, then binds the same settings onto its own DXNativeTextView. Attributes come in by key
 * through a(long, int) and a(long, String), where style and decoration flags accumulate as bits,
 * and a(DXWidgetNode, boolean) copies them between nodes. Measuring reconfigures the shared view
 * from this node, gets layout params from the parent ContainerWidgetNode, and reports the measured
 * size to i. a(Context, View) applies text, color, size, style, lines, alignment, ellipsizing,
 * width and paint flags, and a(View) sets accessibility.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Build;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pnf.dex2jar9;
import com.taobao.android.dinamicx.view.DXMeasuredTextView;
import com.taobao.android.dinamicx.view.DXNativeTextView;
import com.taobao.android.dinamicx.widget.DXWidgetNode;

import java.util.HashMap;

/**
 * 文本
 * text 默认显示的文本，默认为空
 * textColor 文本颜色，ARGB格式，默认黑色
 * textSize 文本大小，dp
 * maxLines 最大行数，默认1行
 * textStyle 文本风格，可选值为0，1，2，3分别表示常规，加粗，斜体，粗+斜体。
 * paintFlags 文字装饰线,默认为0,可选值为8 下划线 16 中划线
 */
public class TextWidgetNode extends DXWidgetNode {
    /**
     * Pixel size for 12dp, filled by the first constructor that has a context and cleared by
     * resetThreadCache.
     */
    public static int defaultTextSize = 0;

    /**
     * Returned as the default for the max-lines key.
     */
    public static int defaultMaxLines = 1;

    /**
     * Per-thread scratch objects: every node built on a thread points at that thread's MeasureInfo
     * and, for each runtime class, at one measuring view.
     */
    private static ThreadLocal<MeasureInfo> sharedLayoutState = new ThreadLocal();
    private static ThreadLocal<HashMap<Class, DXMeasuredTextView>> measuredTextViewCache = new ThreadLocal();

    private DXMeasuredTextView measuredTextView;
    private MeasureInfo layoutState;
    /**
     * Paint flags of the most recently created measuring view, used as the baseline that
     * decoration bits are ORed onto.
     */
    private static int defaultPaintFlags = 0;

    public TextWidgetNode() {

        if (defaultTextSize == 0 && AppEnvironment.getContext() != null) {
            TextWidgetNode.defaultTextSize = DensityUtil.dpToPx(AppEnvironment.getContext(), 12.0F);
        }

        HashMap<Class, DXMeasuredTextView> measuredTextViewHashMap = measuredTextViewCache.get();
        if (measuredTextViewHashMap == null) {
            measuredTextViewHashMap = new HashMap<>();
            measuredTextViewCache.set(measuredTextViewHashMap);
        }

        // Keyed by runtime class, so subclasses get their own measuring view.
        measuredTextView = measuredTextViewHashMap.get(this.getClass());
        if (measuredTextView == null) {
            measuredTextView = new DXMeasuredTextView(AppEnvironment.getContext());
            // Captured before any decoration is applied, so it reflects the new view's untouched
            // flags.
            defaultPaintFlags = measuredTextView.getPaintFlags();
            measuredTextViewHashMap.put(this.getClass(), measuredTextView);
        }

        layoutState = sharedLayoutState.get();
        if (layoutState == null) {
            layoutState = new MeasureInfo();
            sharedLayoutState.set(layoutState);
        }

        textSize = defaultTextSize;

        textStyle = 0; // bold和italic均为false
        // A lineBreakMode or maxWidth of -1 makes the bind skip that setting; maxLines starts at
        // one line.
        lineBreakMode = -1;
        gravity = 0;
        maxLines = 1;
        maxWidth = -1;
    }

    @Override
    public DXWidgetNode a() {
        return new TextWidgetNode();
    }

    @SuppressLint("WrongCall")
    @Override
    protected void a(int widthMeasureSpec, int heightMeasureSpec) {
        dex2jar9.setEnabledState(dex2jar9.isEnabled() ? 1 : 0);
        // When both sizes are fixed, the specs go straight to i and no text layout is done.
        if (View.MeasureSpec.getMode(widthMeasureSpec) == View.MeasureSpec.EXACTLY && View.MeasureSpec.getMode(heightMeasureSpec) == View.MeasureSpec.EXACTLY) {
            i(widthMeasureSpec, heightMeasureSpec);
        } else {
            // Because the measuring view is shared, each measure sets its properties again from
            // this node before onMeasure.
            TextView tv = measuredTextView;
            applyText(tv, text);

            if (tv.getTextSize() != textSize) {
                tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
            }

            applyTextStyle(tv, textStyle);
            applyMaxLines(tv, maxLines);
            applyEllipsize(tv, lineBreakMode);
            applyMaxWidth(tv, maxWidth);

            // A stored 0 means no decoration, so the baseline flags are restored instead;
            // paintFlags 8, for example, becomes baseline | 8 in applyPaintFlags.
            if (paintFlags != tv.getPaintFlags()) {
                applyPaintFlags(tv, paintFlags == 0 ? defaultPaintFlags : paintFlags);
            }

            layoutState.width = P;
            layoutState.height = Q;
            layoutState.weight = layoutWeight;

            // The mapped gravity is cached in the shared MeasureInfo and recomputed only when ab
            // differs from the value it was last computed for on this thread.
            if (ab != layoutState.lastIndex) {
                // 将节点的对齐方式映射为Android的Gravity
                int position = j(ab, q());
                int offset;
                if (position == 1) {
                    offset = Gravity.LEFT | Gravity.CENTER_VERTICAL;
                } else if (position == 2) {
                    offset = Gravity.LEFT | Gravity.BOTTOM;
                } else if (position == 3) {
                    offset = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
                } else if (position == 4) {
                    offset = Gravity.CENTER;
                } else if (position == 5) {
                    offset = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
                } else if (position == 6) {
                    offset = Gravity.TOP | Gravity.RIGHT;
                } else if (position == 7) {
                    offset = Gravity.RIGHT | Gravity.CENTER_VERTICAL;
                } else if (position == 8) {
                    offset = Gravity.RIGHT | Gravity.BOTTOM;
                } else {
                    // Values outside 1 to 8, including 0, fall back to top-left.
                    offset = Gravity.TOP | Gravity.LEFT;
                }
                layoutState.offset = offset;
                layoutState.lastIndex = ab;
            }

            // The parent must be a ContainerWidgetNode. Fresh params come from createLayoutParams
            // when the view has none; otherwise the existing params go to applyLayoutParams.
            ContainerWidgetNode parent = (ContainerWidgetNode) C;
            ViewGroup.LayoutParams layoutParams = tv.getLayoutParams();
            tv.setLayoutParams(layoutParams == null ? parent.createLayoutParams(layoutState) : parent.applyLayoutParams(layoutState, layoutParams));

            this.measuredTextView.onMeasure(widthMeasureSpec, heightMeasureSpec);
            // This applies only when Q is WRAP_CONTENT; a fixed height still uses the measured
            // value.
            if (TextUtils.isEmpty(text) && Q == ViewGroup.LayoutParams.WRAP_CONTENT) {
                // 文本为空时高度直接置为0
                i(measuredTextView.getMeasuredWidthAndState(), 0);
            } else {
                // The AndState values keep MeasureSpec state bits, such as too-small, alongside
                // the size.
                i(measuredTextView.getMeasuredWidthAndState(), measuredTextView.getMeasuredHeightAndState());
            }
        }
    }

    private static void applyTextStyle(TextView tv, int textStyle) {
        switch (textStyle) {
            case 0: {
                // Values 0 to 3 match Typeface NORMAL, BOLD, ITALIC and BOLD_ITALIC; other values
                // leave the typeface as it is.
                tv.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                break;
            }
            case 1: {
                tv.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                break;
            }
            case 2: {
                tv.setTypeface(Typeface.defaultFromStyle(Typeface.ITALIC));
                break;
            }
            case 3: {
                tv.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD_ITALIC));
                break;
            }
            default: {
                break;
            }
        }
    }

    private static void applyPaintFlags(TextView tv, int paintFlags) {
        // Zero or negative flags are ignored. Positive ones are ORed onto the baseline, so 16, for
        // example, adds strike-through to the default flags.
        if (paintFlags > 0) {
            tv.getPaint().setFlags(defaultPaintFlags | paintFlags);
        }
    }

    private static void applyText(TextView tv, CharSequence text) {
        // Null and empty text both become an empty string.
        if (TextUtils.isEmpty(text)) {
            tv.setText("");
        } else {
            tv.setText(text);
        }
    }

    private static void applyMaxLines(TextView tv, int maxLines) {
        if (maxLines > 0) {
            tv.setMaxLines(maxLines);
        } else {

            // 支持没单独传lines，要显示完的场景
            tv.setMaxLines(Integer.MAX_VALUE);
        }
    }

    private static void applyMaxWidth(TextView tv, int maxWidth) {
        // A value of 0 or less removes the width cap.
        if (maxWidth > 0) {
            tv.setMaxWidth(maxWidth);
        } else {
            tv.setMaxWidth(Integer.MAX_VALUE);
        }
    }

    /**
     * In textStyle, bit 0 is bold and bit 1 is italic; paintFlags uses Paint's underline (8) and
     * strike-through (16) bits.
     */
    int textStyle;
    int maxLines;
    int maxWidth;
    CharSequence text = "";
    public int textColor = Color.BLACK;
    float textSize;
    int paintFlags;
    int lineBreakMode;
    int gravity;

    @Override
    public final void a(DXWidgetNode widgetNode, boolean recursive) {
        dex2jar9.setEnabledState(dex2jar9.isEnabled() ? 1 : 0);
        super.a(widgetNode, recursive);

        // Only text attributes are copied here; the shared measuring view and MeasureInfo stay
        // those of this node's thread.
        if (widgetNode instanceof TextWidgetNode) {
            TextWidgetNode textView = (TextWidgetNode) widgetNode;

            this.textStyle = textView.textStyle;
            this.gravity = textView.gravity;
            this.maxLines = textView.maxLines;
            this.lineBreakMode = textView.lineBreakMode;
            this.maxWidth = textView.maxWidth;
            this.text = textView.text;
            this.textColor = textView.textColor;
            this.textSize = textView.textSize;
            this.paintFlags = textView.paintFlags;
        }
    }

    @Override
    public final int a(long key) {
        // Defaults for text color, text size and max lines; other keys come from the base class.
        if (5737767606580872653L == key) {
            return Color.BLACK;
        } else if (6751005219504497256L == key) {
            return defaultTextSize;
        } else if (4685059187929305417L == key) {
            return defaultMaxLines;
        }
        return super.a(key);
    }

    @Override
    public final String b(long key) {
        // The text key defaults to an empty string.
        if (38178040921L == key) {
            return "";
        }
        return super.b(key);
    }

    @Override
    public final void a(long key, int value) {
        // The bold and italic keys set bits 0 and 1 of textStyle independently, so setting both to
        // 1 yields 3, which applyTextStyle maps to BOLD_ITALIC.
        if (5737767606580872653L == key) {
            this.textColor = value;
        } else if (-1564827143683948874L == key) {
            this.gravity = value;
        } else if (4685059187929305417L == key) {
            // A value of 0 or less is normalised to unlimited, so maxLines 0 becomes
            // Integer.MAX_VALUE.
            this.maxLines = value > 0 ? value : Integer.MAX_VALUE;
        } else if (4685059378591825230L == key) {
            this.maxWidth = value > 0 ? value : Integer.MAX_VALUE;
        } else if (1650157837879951391L == key) {
            this.lineBreakMode = value;
        } else if (6751005219504497256L == key) {
            // Non-positive sizes fall back to the 12dp default.
            this.textSize = value > 0 ? value : defaultTextSize;
        } else if (9423384817756195L == key) {
            // textStyle枚举值常量,textStyle属性表示的数字参考Android中Typeface.NORMAL = 0 ;  BOLD = 1 ;  ITALIC = 2 ;  BOLD_ITALIC = 3;

            this.textStyle = value > 0 ? (this.textStyle | 0b0001) : (this.textStyle & ~0b0001);

        } else if (3527554185889034042L == key) {
            // textStyle枚举值常量,textStyle属性表示的数字参考Android中Typeface.NORMAL = 0 ;  BOLD = 1 ;  ITALIC = 2 ;  BOLD_ITALIC = 3;
            this.textStyle = value > 0 ? (this.textStyle | 0b0010) : (this.textStyle & ~0b0010);
        } else if (-1740854880214056386L == key) {
            // Each decoration key sets or clears one bit: this key 16, the next one 8, so both on
            // gives 24.
            this.paintFlags = value > 0 ? (this.paintFlags | 0b10000) : (this.paintFlags & ~0b10000);

        } else if (-8089424158689439347L == key) {
            this.paintFlags = value > 0 ? (this.paintFlags | 0b1000) : (this.paintFlags & ~0b1000);
        } else {
            super.a(key, value);
        }
    }

    @Override
    protected final void a(long key, double value) {

    }

    @Override
    protected final void a(long key, String value) {
        if (38178040921L == key) {
            this.text = value;
        } else {
            super.a(key, value);
        }
    }

    @Override
    protected View a(Context context) {
        return (View) new DXNativeTextView(context);
    }

    @Override
    protected void a(Context context, View view) {
        dex2jar9.setEnabledState(dex2jar9.isEnabled() ? 1 : 0);
        if (view != null && view instanceof TextView) {
            TextView tv = (TextView) view;
            applyText(tv, text);

            tv.setTextColor(textColor);
            tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);

            // A textStyle of -1 leaves the view's typeface as it is.
            if (textStyle != -1) {
                applyTextStyle(tv, textStyle);
            }

            applyMaxLines(tv, maxLines);
            int gravity2 = gravity;
            // When q() returns 1, the left and right choices swap, so gravity 0 aligns right and
            // gravity 2 aligns left.
            if (q() == 1) {
                if (gravity2 == 0) {
                    tv.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
                } else if (gravity2 == 1) {
                    tv.setGravity(Gravity.CENTER);
                } else if (gravity2 == 2) {
                    tv.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
                } else {
                    tv.setGravity(Gravity.CENTER_VERTICAL);
                }
            } else {
                if (gravity2 == 0) {
                    tv.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
                } else if (gravity2 == 1) {
                    tv.setGravity(Gravity.CENTER);
                } else if (gravity2 == 2) {
                    tv.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
                } else {
                    tv.setGravity(Gravity.CENTER_VERTICAL);
                }
            }

            // A value of -1 leaves the view's ellipsize, and likewise its max width below, as they
            // are.
            if (lineBreakMode != -1) {
                applyEllipsize(tv, lineBreakMode);
            }

            if (maxWidth != -1) {
                applyMaxWidth(tv, maxWidth);
            }

            // As in measure, a paintFlags of 0 here restores defaultPaintFlags.
            applyPaintFlags(tv, paintFlags == 0 ? defaultPaintFlags : paintFlags);
        }
    }

    @Override
    protected final void a(View target) {
        dex2jar9.setEnabledState(dex2jar9.isEnabled() ? 1 : 0);
        // setImportantForAccessibility needs API 16; older devices only get an empty content
        // description.
        if(Build.VERSION.SDK_INT >= 16) {
            if (ao != null) {
                target.setContentDescription(ao);
            }
            // When an is 3, importance is left untouched. Values 1 or -1 make the view important
            // and focusable, 2 hides it along with its descendants, and any other value marks it
            // unimportant.
            if (an != 3) {
                if (an != 1 && an != -1) {
                    if (an == 2) {
                        target.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO_HIDE_DESCENDANTS);
                    } else {
                        target.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO);
                    }
                } else {
                    target.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_YES);
                    target.setFocusable(true);
                }
            }
        } else {
            target.setContentDescription("");
        }
    }
    /**
     * SCROLLING = -1,文本不进行裁剪
     * CLIP = 0;  文本进行裁剪，不显示省略号
     * START = 1; .. Ellipsizes the string at the start of the line
     * MIDDLE = 2; .. Ellipsizes the string in the middle of the line
     * END = 3; .. Ellipsizes the string at the end of the line
     */
    private static void applyEllipsize(TextView tv, int lineBreakMode) {
        switch (lineBreakMode) {
            case -1: {

                break;
            }
            case 0: {
                tv.setEllipsize(null);
                break;
            }
            case 1: {
                tv.setEllipsize(TextUtils.TruncateAt.START);
                break;

            }
            case 2: {
                tv.setEllipsize(TextUtils.TruncateAt.MIDDLE);
                break;
            }
            case 3: {
                tv.setEllipsize(TextUtils.TruncateAt.END);
                break;
            }
            default: {
                break;
            }
        }
    }

    public static void resetThreadCache() {
        // Clearing defaultTextSize makes the next constructor recompute it. The new ThreadLocal
        // makes later constructors on every thread build fresh measuring views, while MeasureInfo
        // instances are kept.
        defaultTextSize = 0;
        TextWidgetNode.measuredTextViewCache = new ThreadLocal();
    }

    public static final class TextWidgetNodeFactory implements WidgetNodeFactory {
        @Override
        public final DXWidgetNode a() {
            return new TextWidgetNode();
        }
    }
}
