/*
 * Keeps the geometry and text layout of one text sticker placed on an image: a transform matrix,
 * the content rect, a border rect 25 px larger on each side, and corner rects for the delete and
 * rotate handles. translate shifts all of these together, and scale turns a drag of the
 * bottom-right rotate handle into a scale plus a rotation about the sticker centre. After either
 * call, layoutText fits the font size to the content rect and writes each line's baseline, path
 * and text, plus size, rotation and centre, into the shared TextAction. The matrix, initialWidth
 * and the rects are not created here, so a caller must assign them before any of these methods
 * run.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.text.TextUtils;

import com.pnf.dex2jar9;

import java.util.ArrayList;
import java.util.List;

/**
 * 一个文本Sticker
 */
public final class TextSticker {

    private Paint redPaint, greenPaint;

    /**
     * Dashed white 6 px stroke for the border outline.
     */
    public Paint borderPaint;

    public Paint textPaint;

    public Matrix transformMatrix;

    public boolean selected = false;
    public boolean pressed = false;

    /**
     * Static, so the handle icons are decoded once and shared by every sticker.
     */
    public static Bitmap deleteIcon, rotateIcon;

    // 记录角度
    public float rotationAngle = 0;

    /**
     * Reference width for the 15% minimum size enforced in scale().
     */
    public float initialWidth;

    // 可显示区域
    public RectF stickerRect;
    // 边框区域
    public RectF borderRect;
    public RectF topLeftDeleteRect;
    public RectF bottomRightDeleteRect;
    public RectF bottomRightRotateRect;
    public RectF topLeftRotateRect;

    public Rect bounds;

    /**
     * Reused scratch path; layoutText stores a copy for each line, so resetting it does not change
     * lines already stored.
     */
    Path linePath = new Path();

    /**
     * Both values shrink in layoutText to fit the rect and are multiplied by each scale step in
     * scale().
     */
    private float textSize = 50;
    private float lineSpacing = 5;

    private ArrayList<String> textLines = new ArrayList<String>();

    public TextAction textAction;

    /**
     * Placeholder line that is laid out while no text has been set.
     */
    private ArrayList<String> defaultTexts = new ArrayList<String>();

    private Matrix scaleMatrix = new Matrix();
    
    public RectF initialRect = new RectF(0, 0, 100, 100);
    public RectF bufferRect = new RectF(0, 0, 100, 100);


    /**内部使用变量begin################################*/
    private static final float SCALE_FACTOR_NEWSECE = 6 / 7.0f;

    public Matrix tempMatrix = new Matrix();
    public float[] pointBuf1 = new float[2];
    public float[] pointBuf2 = new float[2];
    public float[] pointBuf3 = new float[2];
    public float[] pointBuf4 = new float[2];

    public Matrix inverseMatrix = new Matrix();

    public RectF tempRectF = new RectF();
    /**内部使用变量finish################################*/
    
    public TextSticker(Context context,TextAction textAction) {

        this.textAction = textAction;

        borderPaint = new Paint();
        borderPaint.setColor(Color.WHITE);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setAntiAlias(true);
        borderPaint.setStrokeWidth(6);
        borderPaint.setPathEffect(new DashPathEffect(new float[] {12, 12}, 0));

        redPaint = new Paint();
        redPaint.setColor(Color.RED);
        redPaint.setAlpha(120);

        greenPaint = new Paint();
        greenPaint.setColor(Color.GREEN);
        greenPaint.setAlpha(120);

        textPaint = new Paint();
        textPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setDither(true);
        textPaint.setAntiAlias(true);
        textPaint.setColor(Color.WHITE);

        // Decoded only when still null, because the icons are shared statically.
        if (deleteIcon == null) {
            deleteIcon = BitmapFactory.decodeResource(context.getResources(), R.drawable.aliwx_photo_deal_sticker_delete);
        }

        if (rotateIcon == null) {
            rotateIcon = BitmapFactory.decodeResource(context.getResources(), R.drawable.aliwx_photo_deal_sticker_rotate);
        }

        // The prompt string becomes the placeholder, so an empty sticker still lays out one line.
        String inputTips = context.getString(R.string.dt_photo_click_input);

        defaultTexts.add(inputTips);
    }

    /**
     * Called after borderRect is reset from stickerRect, which keeps the border 25 px outside the
     * content on every side.
     */
    public void expandBorderRect() {
        dex2jar9.b(dex2jar9.a() ? 1 : 0);
        borderRect.left -= 25.0f;
        borderRect.right += 25.0f;
        borderRect.top -= 25.0f;
        borderRect.bottom += 25.0f;
    }

    /**
     * Every rect is offset by the same amount as the matrix, so hit areas stay aligned with what
     * is drawn.
     */
    public final void translate(float transX, float transY) {
        transformMatrix.postTranslate(transX, transY);

         stickerRect.offset(transX, transY);
         borderRect.offset(transX, transY);

         topLeftDeleteRect.offset(transX, transY);
         bottomRightDeleteRect.offset(transX, transY);
         bottomRightRotateRect.offset(transX, transY);
         topLeftRotateRect.offset(transX, transY);

        layoutText();
    }

    /**
     * Scale and rotation come from how the handle moves relative to the centre: (a,b) is the old
     * handle offset and (c,d) the new one. With centre (100,100) and handle (200,100) dragged by
     * (0,100), the distances 100 and 141.4 give a scale of 1.414, the cosine 0.707 gives 45°, and
     * the positive cross product keeps the angle positive.
     */
    public final void scale(float transX, float transY) {
        float newCenterX = stickerRect.centerX();
        float newCenterY = stickerRect.centerY();
        float oldRectCenterX = bottomRightRotateRect.centerX();
        float oldRectCenterY = bottomRightRotateRect.centerY();
        float newRectCenterX = oldRectCenterX + transX;
        float newRectCenterY = oldRectCenterY + transY;

        float a = oldRectCenterX - newCenterX;
        float b = oldRectCenterY - newCenterY;
        float c = newRectCenterX - newCenterX;
        float d = newRectCenterY - newCenterY;
        float distanceOld = (float) Math.sqrt(a * a + b * b);
        float distanceNew = (float) Math.sqrt(c * c + d * d);

        float deltaScale = distanceNew / distanceOld;

        float newWidth =  stickerRect.width() * deltaScale;
        float minScaleFactor = newWidth / initialWidth;
        
        // If the sticker would fall below 15% of initialWidth, the whole gesture is ignored,
        // rotation included.
        if (minScaleFactor < 0.15f) {
            return;
        }
        
        textSize = textSize * deltaScale;
        lineSpacing = lineSpacing * deltaScale;

        transformMatrix.postScale(deltaScale, deltaScale, stickerRect.centerX(),  stickerRect.centerY());

        RectF stickerRect = this.stickerRect;
        float width = stickerRect.width();
        float height = stickerRect.height();
        // Half of the growth goes to each side, so the rect scales about its centre.
        float deltaX = (width * deltaScale - width) / 2;
        float deltaY = (height * deltaScale - height) / 2;
        stickerRect.left -= deltaX;
        stickerRect.top -= deltaY;
        stickerRect.right += deltaX;
        stickerRect.bottom += deltaY;

        borderRect.set(this.stickerRect);
        expandBorderRect();

        // The handles are moved back to the new border corners as if unrotated; the rotate handles
        // receive the accumulated rotation below.
        bottomRightDeleteRect.offsetTo(borderRect.right - 35.0f, borderRect.bottom - 35.0f);
        topLeftDeleteRect.offsetTo(borderRect.left - 35.0f, borderRect.top - 35.0f);
        bottomRightRotateRect.offsetTo(borderRect.right - 35.0f, borderRect.bottom - 35.0f);
        topLeftRotateRect.offsetTo(borderRect.left - 35.0f, borderRect.top - 35.0f);

        // Float rounding can push the cosine outside [-1, 1], where acos returns NaN, so it is
        // clamped back into that range.
        double cosValue = (a * c + b * d) / (distanceOld * distanceNew);

        if (cosValue > 1 || cosValue < -1) {
            cosValue = Math.max(-1, Math.min(1, cosValue));
        }

        float angle = (float) Math.toDegrees(Math.acos(cosValue));
        float angle2 = (a * d - c * b > 0 ? 1 : -1);

        angle *= angle2;

        // rotationAngle accumulates across gestures; the rotate handles are turned by this total
        // because they were just reset to unrotated corners.
        rotationAngle += angle;
        transformMatrix.postRotate(angle, stickerRect.centerX(), stickerRect.centerY());

        // 缩放时，旋转角度，要联动变化
        rotateRect(bottomRightRotateRect, stickerRect.centerX(), stickerRect.centerY(), rotationAngle);
        // The delete rects are not rotated and stay at the unrotated corners.
        rotateRect(topLeftRotateRect, stickerRect.centerX(), stickerRect.centerY(), rotationAngle);

        layoutText();
    }

    /**
     * Maps src, shrunk by 6/7 about its centre, into dst and returns dst: a rect 700 wide becomes
     * 600 wide, 50 in from each side.
     */
    public RectF scaleRect(RectF src, RectF dst) {
        dex2jar9.b(dex2jar9.a() ? 1 : 0);
        scaleMatrix.reset();
        scaleMatrix.postScale(SCALE_FACTOR_NEWSECE, SCALE_FACTOR_NEWSECE, src.centerX(), src.centerY());
        scaleMatrix.mapRect(dst, src);
        return dst;
    }

    public final void layoutText() {

        ArrayList<String> showtexts = null;
        // With no user text, the placeholder lines are laid out instead.
        if (textLines.isEmpty()) {
            showtexts = defaultTexts;
        } else {
            showtexts = textLines;
        }

        // Cleared first so that the lists hold only the current layout.
        textAction.linePaths.clear();
        textAction.lineTexts.clear();
        textAction.lines.clear();

        int numOfTextLine = showtexts.size();

        // Reached only if both the user lines and the placeholder list are empty.
        if (numOfTextLine == 0) {
            return;
        }

        if (numOfTextLine > 0) {
            // Shrinks the font to fit the height while keeping the spacing proportional. Size 50
            // and spacing 5 (ratio 0.1) with 3 lines need 160 px; in a 120 px rect the size
            // becomes 120/3.2 = 37.5 and the spacing 3.75.
            float ratio = lineSpacing / textSize;

            if (textSize * numOfTextLine + lineSpacing * (numOfTextLine - 1) > stickerRect.height()) {
                textSize = stickerRect.height() / (numOfTextLine + numOfTextLine * ratio - ratio);
                lineSpacing = ratio * textSize;
            }

            int maxLongestLineTextNum = 0;
            for (String s : showtexts) {
                maxLongestLineTextNum = Math.max(s.length(), maxLongestLineTextNum);
            }

            // Treats each character as textSize wide: 10 characters at 37.5 in a rect 300 wide
            // drop the size to 30. The spacing is not recalculated here.
            if ((textSize * maxLongestLineTextNum) > stickerRect.width()) {
                textSize = stickerRect.width() / maxLongestLineTextNum;
            }
        }

        float startPointXFirstLine = stickerRect.centerX() - stickerRect.width() / 2.0f;
        float endPointXFirstLine = stickerRect.centerX() + stickerRect.width() / 2.0f;

        // Baseline of the middle line, half a text size below the centre.
        float startPointYFirstLine = stickerRect.centerY() + textSize / 2.0f;

        float startPointYCenterUpLine = 0.0f;
        float startPointYCenterDownLine = 0.0f;

        int indexCenterUpLine = 0;
        int indexCenterDownLine = 0;

        // An odd count puts the middle line on the centre (3 lines: indices 1 and 2). An even
        // count places the two middle lines on either side of it, each half a text size plus the
        // spacing away (4 lines: indices 1 and 2).
        if (numOfTextLine % 2 == 1) {
            indexCenterUpLine = (numOfTextLine + 1) / 2 - 1;
            indexCenterDownLine = indexCenterUpLine + 1;

            startPointYCenterUpLine = startPointYFirstLine;
            startPointYCenterDownLine = startPointYCenterUpLine + textSize + lineSpacing;
        } else {
            indexCenterUpLine = numOfTextLine / 2 - 1;
            indexCenterDownLine = indexCenterUpLine + 1;

            startPointYCenterUpLine = startPointYFirstLine - textSize / 2.0f - lineSpacing;
            startPointYCenterDownLine = startPointYFirstLine + textSize / 2.0f + lineSpacing;
        }

        float startPointX, endPointX, startPointY;
        int index;

        // Lines are appended from the middle upward, then from the middle downward, so for 4 lines
        // the lists hold indices 1, 0, 2, 3; lines, linePaths and lineTexts stay paired by
        // position.
        for (index = indexCenterUpLine; index >= 0; index--) {
            linePath.reset();
            startPointX = startPointXFirstLine;
            endPointX = endPointXFirstLine;
            startPointY = startPointYCenterUpLine + (textSize + lineSpacing) * (index - indexCenterUpLine);

            linePath.moveTo(startPointX, startPointY);
            linePath.lineTo(endPointX, startPointY);

            textAction.addLine(startPointX, startPointY, endPointX, startPointY);
            textAction.linePaths.add(new Path(linePath));
            textAction.lineTexts.add(showtexts.get(index));
        }

        for (index = indexCenterDownLine; index < numOfTextLine; index++) {
            linePath.reset();
            startPointX = startPointXFirstLine;
            endPointX = endPointXFirstLine;
            startPointY = startPointYCenterDownLine + (textSize + lineSpacing) * (index - indexCenterDownLine);

            linePath.moveTo(startPointX, startPointY);
            linePath.lineTo(endPointX, startPointY);
            textAction.addLine(startPointX, startPointY, endPointX, startPointY);
            textAction.linePaths.add(new Path(linePath));
            textAction.lineTexts.add(showtexts.get(index));
        }
        textAction.textSize = textSize;
        textAction.rotation = rotationAngle;
        // borderRect grows equally on all sides, so its centre equals the content centre.
        textAction.centerX = borderRect.centerX();
        textAction.centerY = borderRect.centerY();
    }

    /**
     * Moves the rect so its centre rotates by rotateAngle degrees about the fixed point, without
     * turning the rect itself; a centre at (200,100) rotated 90° about (100,100) ends at
     * (100,200).
     */
    private static void rotateRect(RectF rect, float fixPointX, float fixPointY, float rotateAngle) {
        float centerX = rect.centerX();
        float centerY = rect.centerY();
        float sinA = (float) Math.sin(Math.toRadians(rotateAngle));
        float cosA = (float) Math.cos(Math.toRadians(rotateAngle));

        float newCenterX = cosA * (centerX - fixPointX) + fixPointX - sinA * (centerY - fixPointY);
        float newCenterY = sinA * (centerX - fixPointX) + fixPointY + cosA * (centerY - fixPointY);

        float newOffsetX = newCenterX - centerX;
        float newOffsetY = newCenterY - centerY;

        rect.offset(newOffsetX, newOffsetY);
    }

    /**
     * Replaces all lines and lays them out at once, so stickerRect and borderRect must already be
     * set.
     */
    public final void setText(List<String> texts) {
        textLines.clear();
        textLines.addAll(texts);
        layoutText();
    }

    /**
     * Joins the lines with newlines and drops the trailing one: ["a","b"] gives "a\nb", and no
     * lines gives an empty string rather than the placeholder.
     */
    public final String getText() {
        dex2jar9.b(dex2jar9.a() ? 1 : 0);

        StringBuilder stringBuilder = new StringBuilder();

        for (String s : textLines) {
            stringBuilder.append(s).append("\n");
        }

        if (!TextUtils.isEmpty(stringBuilder.toString())) {
            stringBuilder.deleteCharAt(stringBuilder.length() - 1);
        }

        return stringBuilder.toString();
    }

}
