/*
 * Describes a countdown widget that shows hours, minutes and seconds separated by colon views,
 * with an optional millisecond field and an optional trailing text view. Attribute values arrive
 * through the typed a(long, ...) setters keyed by numeric IDs, are kept in fields, and can be
 * copied onto another node of the same type. At render time a(Context, View) pushes every stored
 * style onto the child TextViews of a DXNativeCountDownTimerView through styleTextView. It then
 * hands the view the current and end times, and either starts counting or fires the finish event
 * at once.
 */
package unnamed;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pnf.dex2jar9;
import com.taobao.android.dinamicx.view.DXNativeCountDownTimerView;
import com.taobao.android.dinamicx.widget.DXWidgetNode;

/**
 *
 *  一个时分秒分割的倒计时WidgetNode。
 *
 */

public final class CountDownTimerWidgetNode extends DXWidgetNode {


    private long currentTime;// 当前时间
    private long futureTime;//未来的结束时间

    /**
     * Applied to all three colon views, including the third one while it is hidden; only the
     * string attribute in a(long, String) replaces it.
     */
    private String colonText = ":";
    private int colonTextColor = Color.BLACK; //不设置的话，默认为黑色
    private int colonMarginLeft;
    private int colonMarginTop;
    private int colonMarginRight;
    private int colonMarginBottom;
    /**
     * Holds a pixel value once the constructor has converted it; without a context it stays the
     * raw number 10 and is still read as pixels.
     */
    private double colonTextSize = 10;//不设置的话，默认为10

    private String seeMoreText;
    private double seeMoreTextSize = 12;
    private int seeMoreTextColor = Color.BLACK;
    private int seeMoreMarginLeft;
    private int seeMoreMarginTop;
    private int seeMoreMarginRight;
    private int seeMoreMarginBottom;

    private int backgroundColor = Color.BLACK; //整个数字背景颜色
    private int cornerRadius;   //数字左右两边圆角
    private int digitTextColor = Color.WHITE;//数字的颜色
    /**
     * A value of 0 reaches styleTextView, which then leaves the view's existing layout height or
     * width untouched.
     */
    private int digitHeight = 0;//不设置的话默认是自适应
    private int digitWidth = 0;//不设置的话默认是自适应
    private int digitMarginLeft;
    private int digitMarginTop;
    private int digitMarginRight;
    private int digitMarginBottom;
    private double digitTextSize = 12;

    private boolean showSeeMoreText = true; //是否展示"查看更多"
    private boolean showMilliSecond = false; //是否毫秒计时
    /**
     * Any integer is stored, but only the value 1 enables the half-width case when rendering.
     */
    private int milliSecondDigitCount = 1; //毫秒显示位数
    private boolean milliSecondHalfWidth = false;//是否毫秒取一半

    /**
     * The defaults of 10 and 12 are dp values. With a context they are turned into pixels here,
     * because styleTextView applies sizes in pixel units.
     */
    public CountDownTimerWidgetNode(){
        if (AppEnvironment.getContext() != null){
            colonTextSize = DensityUtil.dpToPx(AppEnvironment.getContext(),10.0F);//转成像素px
            digitTextSize = DensityUtil.dpToPx(AppEnvironment.getContext(),12.0F);
            seeMoreTextSize = DensityUtil.dpToPx(AppEnvironment.getContext(),12.0F);
        }
    }

    @Override
    public DXWidgetNode a() {
        // Returns a fresh node with the constructor defaults; no attribute values are carried over
        // by this call.
        return new CountDownTimerWidgetNode();
    }

    @Override
    public void a(DXWidgetNode dxWidgetNode, boolean deep) {
        dex2jar9.b(dex2jar9.a() ? 1 : 0);
        super.a(dxWidgetNode, deep);
        // Fields are copied only when the source is of this same type; for any other node only the
        // base class copy in super.a runs. Every field is a primitive or a String, so the deep
        // flag changes nothing for this class's own fields.
        if (dxWidgetNode instanceof CountDownTimerWidgetNode) {
            CountDownTimerWidgetNode dxCountDownTimerView = (CountDownTimerWidgetNode)dxWidgetNode;
            this.currentTime = dxCountDownTimerView.currentTime;
            this.futureTime = dxCountDownTimerView.futureTime;
            this.colonTextColor = dxCountDownTimerView.colonTextColor;
            this.colonText=dxCountDownTimerView.colonText;
            this.colonMarginBottom=dxCountDownTimerView.colonMarginBottom;
            this.colonMarginLeft=dxCountDownTimerView.colonMarginLeft;
            this.colonMarginRight=dxCountDownTimerView.colonMarginRight;
            this.colonMarginTop=dxCountDownTimerView.colonMarginTop;
            this.colonTextSize=dxCountDownTimerView.colonTextSize;
            this.seeMoreText=dxCountDownTimerView.seeMoreText;
            this.seeMoreTextSize=dxCountDownTimerView.seeMoreTextSize;
            this.seeMoreTextColor=dxCountDownTimerView.seeMoreTextColor;
            this.seeMoreMarginLeft=dxCountDownTimerView.seeMoreMarginLeft;
            this.seeMoreMarginTop=dxCountDownTimerView.seeMoreMarginTop;
            this.seeMoreMarginRight=dxCountDownTimerView.seeMoreMarginRight;
            this.seeMoreMarginBottom=dxCountDownTimerView.seeMoreMarginBottom;
            this.backgroundColor=dxCountDownTimerView.backgroundColor;
            this.cornerRadius=dxCountDownTimerView.cornerRadius;
            this.digitTextColor=dxCountDownTimerView.digitTextColor;
            this.digitHeight=dxCountDownTimerView.digitHeight;
            this.digitWidth=dxCountDownTimerView.digitWidth;
            this.digitMarginBottom=dxCountDownTimerView.digitMarginBottom;
            this.digitMarginLeft=dxCountDownTimerView.digitMarginLeft;
            this.digitMarginTop=dxCountDownTimerView.digitMarginTop;
            this.digitMarginRight=dxCountDownTimerView.digitMarginRight;
            this.digitTextSize=dxCountDownTimerView.digitTextSize;
            this.showSeeMoreText=dxCountDownTimerView.showSeeMoreText;
            this.showMilliSecond=dxCountDownTimerView.showMilliSecond;
            this.milliSecondDigitCount=dxCountDownTimerView.milliSecondDigitCount;
            this.milliSecondHalfWidth=dxCountDownTimerView.milliSecondHalfWidth;
        }
    }

    @Override
    protected void a(int widthMeasureSpec, int heightMeasureSpec) {
        dex2jar9.b(dex2jar9.a() ? 1 : 0);
        // The top two bits of a measure spec hold the mode and the low 30 bits hold the size. Only
        // an EXACTLY spec keeps its size; an AT_MOST spec of 300 px leaves width at 0, and so does
        // UNSPECIFIED.
        boolean isExactlyWidth = (widthMeasureSpec & 0xC0000000) == View.MeasureSpec.EXACTLY;
        boolean isExactlyHeight = (heightMeasureSpec & 0xC0000000) == View.MeasureSpec.EXACTLY;

        int width = 0;
        int height = 0;

        if (isExactlyWidth) {
            width = widthMeasureSpec & 0x3FFFFFFF;
        }
        if (isExactlyHeight) {
            height = heightMeasureSpec & 0x3FFFFFFF;
        }
        i(width, height);
    }

    @Override
    protected void a(Context context, View view) {
        // A null view is ignored, and any view that is not a DXNativeCountDownTimerView gets no
        // styling at all.
        if (view == null) {
            return;
        }
        if (view instanceof DXNativeCountDownTimerView) {
            DXNativeCountDownTimerView countDownTimerView = (DXNativeCountDownTimerView) view;

            countDownTimerView.setShowMilliSecond(showMilliSecond);
            countDownTimerView.setMilliSecondDigitCount(milliSecondDigitCount);

            // These are local copies of the digit style. Only digitWidth is changed below, so
            // halving it does not alter the field for the next render.
            int digitMarginLeft  = this.digitMarginLeft;
            int digitMarginTop    = this.digitMarginTop;
            int digitMarginRight  = this.digitMarginRight;
            int digitMarginBottom = this.digitMarginBottom;
            int digitWidth = this.digitWidth;
            int digitHeight = this.digitHeight;
            double digitTextSize = this.digitTextSize;
            int digitTextColor = this.digitTextColor;
            int backgroundColor = this.backgroundColor;
            int cornerRadius = this.cornerRadius;

            TextView hourTextView = countDownTimerView.getHour();
            TextView minuteTextView =countDownTimerView.getMinute();
            TextView secondTextView =countDownTimerView.getSecond();
            TextView milliSecondTv = countDownTimerView.getMilli();

            styleTextView(hourTextView, digitMarginLeft, digitMarginTop, digitMarginRight, digitMarginBottom, digitWidth, digitHeight, digitTextSize, digitTextColor);
            styleTextView(minuteTextView, digitMarginLeft, digitMarginTop, digitMarginRight, digitMarginBottom, digitWidth, digitHeight, digitTextSize, digitTextColor);
            styleTextView(secondTextView, digitMarginLeft, digitMarginTop, digitMarginRight, digitMarginBottom, digitWidth, digitHeight, digitTextSize, digitTextColor);
            if (showMilliSecond) {
                // 如果当前毫秒需要显示，设置展示，并设置宽度
                milliSecondTv.setVisibility(View.VISIBLE);

                // 如果毫秒只显示一位且取一半宽度，宽度减半
                if (milliSecondDigitCount == 1 && milliSecondHalfWidth && digitWidth > 0) {
                    digitWidth = digitWidth / 2;
                }
                styleTextView(milliSecondTv, digitMarginLeft, digitMarginTop, digitMarginRight, digitMarginBottom, digitWidth, digitHeight, digitTextSize, digitTextColor);
            } else {
                // 如果当前毫秒不显示，则隐藏掉 毫秒textView
                milliSecondTv.setVisibility(View.GONE);
            }

            // One drawable instance becomes the background of hour, minute and second, so all
            // three share its corner radius and color.
            GradientDrawable cornerRadiusDrawable = new GradientDrawable();
            cornerRadiusDrawable.setCornerRadius(cornerRadius);
            cornerRadiusDrawable.setColor(backgroundColor);

            hourTextView.setBackgroundDrawable(cornerRadiusDrawable);
            minuteTextView.setBackgroundDrawable(cornerRadiusDrawable);
            secondTextView.setBackgroundDrawable(cornerRadiusDrawable);
            if (showMilliSecond) {
                // 毫秒只显示一位且取一半宽度时，使用单独的背景
                if (milliSecondDigitCount == 1 && milliSecondHalfWidth) {
                    GradientDrawable milliCornerDrawable = new GradientDrawable();
                    milliCornerDrawable.setCornerRadius(cornerRadius);
                    milliCornerDrawable.setColor(backgroundColor);
                    milliSecondTv.setBackgroundDrawable(milliCornerDrawable);
                } else {
                    // 如果不是，则设置为通用背景
                    milliSecondTv.setBackgroundDrawable(cornerRadiusDrawable);
                }
            }

            //冒号
            int colonMarginLeft = this.colonMarginLeft;
            int colonMarginTop =this.colonMarginTop;
            int colonMarginRight=this.colonMarginRight;
            int colonMarginBottom = this.colonMarginBottom;

            //冒号文本大小
            double colonTextSize = this.colonTextSize;

            //冒号文本颜色
            int colonTextColor = this.colonTextColor;

            String colonText = this.colonText;
            TextView colonFirst= countDownTimerView.getColonFirst();
            TextView colonSecond= countDownTimerView.getColonSecond();
            TextView colonThird= countDownTimerView.getColonThird();
            // Colons pass width and height 0, so styleTextView keeps their layout sizes and only
            // sets text size, color and margins.
            styleTextView(colonFirst, colonMarginLeft, colonMarginTop, colonMarginRight, colonMarginBottom, 0, 0, colonTextSize, colonTextColor);
            styleTextView(colonSecond, colonMarginLeft, colonMarginTop, colonMarginRight, colonMarginBottom, 0, 0, colonTextSize, colonTextColor);
            if (showMilliSecond) {
                // 如果毫秒需要显示，则显示第三个冒号并设置样式
                colonThird.setVisibility(View.VISIBLE);

                styleTextView(colonThird, colonMarginLeft, colonMarginTop, colonMarginRight, colonMarginBottom, 0, 0, colonTextSize, colonTextColor);
            } else {
                colonThird.setVisibility(View.GONE);
            }
            colonFirst.setText(colonText);
            colonSecond.setText(colonText);
            // The text is set on the third colon even while it is GONE.
            colonThird.setText(colonText);

            //查看更多
            String seeMoreText = this.seeMoreText;
            //查看更多margin
            int seeMoreMarginLeft = this.seeMoreMarginLeft;
            int seeMoreMarginTop =this.seeMoreMarginTop;
            int seeMoreMarginRight=this.seeMoreMarginRight;
            int seeMoreMarginBottom = this.seeMoreMarginBottom;

            //查看更多文本大小
            double seeMoreTextSize = this.seeMoreTextSize;

            //查看更多颜色
            int seeMoreTextColor = this.seeMoreTextColor;

            TextView seeMoreTextView= countDownTimerView.getSeeMoreView();
            // seeMoreText stays null if its string attribute was never set; TextView treats a null
            // text as empty.
            seeMoreTextView.setText(seeMoreText);
            styleTextView(seeMoreTextView, seeMoreMarginLeft, seeMoreMarginTop, seeMoreMarginRight, seeMoreMarginBottom, 0,0, seeMoreTextSize, seeMoreTextColor);

            // The trailing view is styled above whatever this flag is; the flag is handed to the
            // view only afterwards.
            countDownTimerView.setShowSeeMoreText(showSeeMoreText);

            // 开始计时
            long futureTime = this.futureTime;
            long currentTime = this.currentTime;
            // getLastTime() is read only after both times have been set on the view in this
            // render.
            countDownTimerView.setFutureTime(futureTime);
            countDownTimerView.setCurrentTime(currentTime);
            // 判断是否需要计时以及计时结束事件的派发
            if (countDownTimerView.getLastTime() > 0) {
                // A positive value takes the counting branch. That branch calls c(), a() and
                // getTimer().a() in this order, then installs a finish listener that dispatches
                // the finish event later.
                countDownTimerView.c();
                countDownTimerView.a();
                countDownTimerView.getTimer().a();
                countDownTimerView.setOnFinishListener(new DXNativeCountDownTimerView.a_2() {
                    @Override
                    public void a() {
                        dex2jar9.b(dex2jar9.a() ? 1 : 0);
                        // 计时完成之后触发事件
                        BaseEvent onFinishEv = new BaseEvent(-6786364507638278416L);
                        // The event ID here is the same one the else branch sends, so handlers
                        // bound to it run whichever way the countdown ends.
                        c(onFinishEv);
                    }
                });
            } else {
                // With no positive time left, b() and getTimer().b() are called instead, and the
                // finish event is dispatched during this render rather than later.
                countDownTimerView.b();
                countDownTimerView.getTimer().b();
                // 触发onFinish事件
                c(new BaseEvent(-6786364507638278416L));
            }
        }
    }

    /**
     * Sizes are applied as raw pixels through COMPLEX_UNIT_PX. The view's layout params must exist
     * and be MarginLayoutParams, or the cast or field access fails. A width or height of 0 keeps
     * the current value; any other value is written, including negative constants such as
     * MATCH_PARENT. Margins are always overwritten, and the params are set back on the view.
     */
    private static void styleTextView(TextView textView, int marginLeft, int marginTop, int marginRight, int marginBottom, int width, int height, double textSize, int color) {
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, (float) textSize);
        textView.setTextColor(color);

        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams)textView.getLayoutParams();
        if (width != 0) {
            layoutParams.width = width;
        }
        if (height != 0) {
            layoutParams.height = height;
        }
        layoutParams.setMargins(marginLeft, marginTop, marginRight, marginBottom);
        textView.setLayoutParams(layoutParams);
    }

    @Override
    protected View a(Context context) {
        // Creates the view type that a(Context, View) styles; any other view type would be skipped
        // there.
        return new DXNativeCountDownTimerView(context);
    }

    @Override
    protected void a(long attrId, String value) {
        // Only these two string attributes are handled; any other ID is ignored and leaves both
        // fields unchanged.
        if (7523271490450403529L==attrId){
            colonText = value;
        } else if (4189101800495477120L==attrId){
            seeMoreText = value;
        }
    }
    /**
     * 默认颜色为黑色
     */
    @Override
    public int a(long key) {
        // These keys match colonTextColor and seeMoreTextColor in a(long, int). The next ones
        // match digitTextColor, showSeeMoreText, milliSecondDigitCount and milliSecondHalfWidth,
        // so each default mirrors the field initializer: 1 means true or one digit, and 0 means
        // false.
        if (-7569082268550024243L == key||836506953899434884L==key) {
            return Color.BLACK;
        } else if (3586614778875286483L == key){
            return Color.WHITE;
        } else if (-502340563974947291L == key) {
            return 1;
        } else if (-7371269035395216254L == key) {
            return 1;
        } else if (-8574960089337605395L == key) {
            return 0;
        } else {
            return super.a(key);
        }
    }

    @Override
    protected void a(long key, int value) {
        // Any non-zero value counts as true for the three flag keys below. It is computed for
        // every key but used only by them, and keys not listed fall through with no effect.
        boolean boolValue = (value == 0 ? false : true);
        if (-7569082268550024243L == key) {
            colonTextColor = value;
        } else if (-5446467777356887384L == key) {
            colonMarginBottom = value;
        } else if (-2349968600282703684L == key) {
            colonMarginLeft = value;
        } else if (-4097512581907102928L == key) {
            colonMarginRight = value;
        } else if (2974479846771431523L == key) {
            colonMarginTop = value;
        } else if (836506953899434884L==key){
            seeMoreTextColor=value;
        } else if (-6389039416330352289L==key){
            seeMoreMarginBottom = value;
        } else if (-991465590347635341L==key){
            seeMoreMarginLeft = value;
        } else  if (6878642454060075239L==key){
            seeMoreMarginRight = value;
        } else if (-1982127542287307750L==key){
            seeMoreMarginTop = value;
        } else if (-2066932502216216012L==key){
            backgroundColor=value;
        }else if (-7541914668888054013L==key){
            cornerRadius=value;
        }else if (3586614778875286483L==key){
            digitTextColor=value;
        }else if (-5195705055003868114L==key){
            digitHeight=value;
        }else if (3588042683016644308L==key){
            digitWidth=value;
        }else if (4113718844605699246L==key){
            digitMarginBottom=value;
        }else if (4975799217651406530L==key){
            digitMarginLeft=value;
        }else if (-5434794314794449098L==key){
            digitMarginRight=value;
        }else if (-3498357187900469143L==key){
            digitMarginTop=value;
        }
        else if (-5268712888762272737L == key) {
            // Text sizes arrive as ints and are stored as doubles without conversion, then applied
            // as pixels; a value of 24 gives a 24 px font.
            seeMoreTextSize = value;
        } else if (9031654720231161192L == key) {
            colonTextSize = value;
        } else if (5087222913038931822L == key) {
            digitTextSize = value;
        }
        else if (-502340563974947291L == key) {
            showSeeMoreText = boolValue;
        } else if (-2361257553306292445L == key) {
            showMilliSecond = boolValue;
        } else if (-7371269035395216254L == key) {
            milliSecondDigitCount = value;
        } else if (-8574960089337605395L == key) {
            milliSecondHalfWidth = boolValue;
        }

    }

    @Override
    protected void a(long attrId, long value) {
        // The two long attributes are only stored here; they reach the view when a(Context, View)
        // runs.
        if (8195572952744500637L == attrId) {
            currentTime = value;
        } else if (8766053855851211060L == attrId) {
            futureTime = value;
        }
    }

    /**
     * Each a() call returns a new node with default values; nothing is shared between nodes.
     */
    public static final class CountDownTimerNodeFactory implements WidgetNodeFactory {
        /**
         * Produces the same result as the node's own a(): a node holding only the constructor
         * defaults.
         */
        @Override
        public DXWidgetNode a() {
            return new CountDownTimerWidgetNode();
        }
    }




}
