/*
 * Draws camera-detected faces over the preview. setFaces stores the latest Camera.Face array, and
 * onDraw maps each face rectangle from camera coordinates into view pixels. It then paints a box
 * drawable, an optional scan animation and an optional decoration drawable around each face.
 * Mirror, display orientation and view orientation feed the mapping matrix; setDisplayOrientation
 * and setMirror do not invalidate, so they take effect on the next redraw. reset clears both the
 * faces and the scan progress.
 */
package com.alibaba.dingtalk.facebox.camera.view.facetrack;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.Xfermode;
import android.graphics.drawable.Drawable;
import android.hardware.Camera;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;

import com.alibaba.android.rimet.R;
import unnamed.LevelClipDrawable;

public class FaceView extends View {
	/**
	 * While true, each face gets the scan drawable plus a fading mask, and scanProgress sets the
	 * drawable's level.
	 */
	public boolean scanning = false;

	private Matrix matrix = new Matrix();
	private RectF faceRect = new RectF();
	private boolean mirror;
	private int displayOrientation;
	private int orientation;

	private Camera.Face[] faces;

	public FaceView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// A software layer gives the view its own bitmap, so the DST_IN mask drawn in onDraw fades
		// this view's pixels.
		setLayerType(LAYER_TYPE_SOFTWARE, null);
		paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		xfermode = new PorterDuffXfermode(PorterDuff.Mode.DST_IN);
	}

	private Xfermode xfermode;
	private Paint paint;

	/**
	 * Multiplied by 100 for Drawable.setLevel, whose range is 0 to 10000, so a value of 100
	 * reaches the top level.
	 */
	public int scanProgress = 0;

	/**
	 * 设置人脸的坐标数组
	 *
	 * @param faces 人脸坐标
	 */
	public void setFaces(Camera.Face[] faces) {
		this.faces = faces;
		invalidate();
	}

	/**
	 * 设置摄像头的展示方向
	 *
	 * @param displayOrientation 展示方向
	 */
	public void setDisplayOrientation(int displayOrientation) {
		this.displayOrientation = displayOrientation;
	}

	/**
	 * 设置View方向
	 *
	 * @param orientation 角度
	 */
	public final void setOrientation(int orientation) {
		this.orientation = orientation;
		invalidate();
	}

	/**
	 * 设置是否镜像
	 *
	 * @param mirror 是否镜像
	 */
	public void setMirror(boolean mirror) {
		this.mirror = mirror;
	}

	/**
	 * 重置人脸坐标
	 */
	public final void reset() {
		this.faces = null;
		this.scanProgress = 0;
		invalidate();
	}

	/**
	 * Gradient stops for the scan mask: transparent at the top edge and opaque white from the
	 * quarter point. MIRROR tiling makes the lower half fade back out.
	 */
	private int[] gradientColors = {Color.TRANSPARENT, Color.WHITE, Color.WHITE};
	private final Drawable scanDrawable = new LevelClipDrawable(getResources().getDrawable(R.drawable.face_scan));
	private Drawable faceBoxDrawable = getResources().getDrawable(R.drawable.sign);

	public void setDecorateEnabled(boolean enabled) {
		decorateEnabled = enabled;
	}

	private boolean decorateEnabled;

	/**
	 * Returns the shared Rect that onDraw rewrites for each decorated face, so it holds the last
	 * face's bounds. It stays null until a decoration has been drawn.
	 */
	public final Rect getDecorateBounds() {
		invalidate();
		return decorateBounds;
	}

	public void setDecorateDrawable(Drawable decorateDrawable) {
		this.decorateDrawable = decorateDrawable;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		if (faces != null && faces.length > 0) {
			Matrix matrix = this.matrix;
			boolean mirror = this.mirror; // 是否是镜像显示
			int displayOrientation = this.displayOrientation;
			final int viewWidth = getWidth();
			final int viewHeight = getHeight();
			// setScale replaces the previous frame's matrix. Face rects span -1000..1000 on each
			// axis; after mirror and rotation, they are scaled by size/2000 and shifted by half
			// the size into the view. Example: in a 1000x2000 view with no mirror or rotation,
			// (-1000,-1000,0,0) becomes (-500,-1000,0,0) and then (0,0,500,1000).
			matrix.setScale(mirror ? -1 : 1, 1);
			matrix.postRotate(displayOrientation);
			matrix.postScale(viewWidth / 2000f, viewHeight / 2000f);
			matrix.postTranslate(viewWidth / 2f, viewHeight / 2f);
			canvas.save();
			// The matrix turns by orientation while the canvas turns back by the same angle. Box
			// positions therefore land where the unrotated mapping puts them, and only the
			// drawables' content appears turned.
			matrix.postRotate(orientation);
			canvas.rotate(-orientation);
			for (int i = 0; i < faces.length; i++) {
				if (Build.VERSION.SDK_INT >= 14) {
					// Camera.Face exists from API 14 on.
					faceRect.set(faces[i].rect);// 得到人脸区域
				}
				// mapRect writes the mapped box back into faceRect in place.
				matrix.mapRect(faceRect);

				int left = Math.round(faceRect.left);
				int top = Math.round(faceRect.top);
				int right = Math.round(faceRect.right);
				int bottom = Math.round(faceRect.bottom);

				faceBoxDrawable.setBounds(
						left,
						top,
						right,
						bottom
				);
				faceBoxDrawable.draw(canvas);

				// 扫描动画
				int scanLeft = left + 5;
				int scanTop = top + 5;
				int scanRight = right - 5;
				int scanBottom = bottom - 5;
				if (scanning) {
					scanDrawable.setBounds(scanLeft, scanTop, scanRight, scanBottom);
					scanDrawable.setLevel(scanProgress * 100);
					scanDrawable.draw(canvas);

					paint.setXfermode(xfermode);
					// DST_IN keeps the existing pixels in the rect scaled by the gradient's alpha,
					// so the scan fades at its top and bottom. The xfermode is cleared afterwards
					// so later draws with this paint behave normally.
					Shader shader = new LinearGradient(
							scanLeft, scanTop,
							scanLeft,
							scanTop + (scanBottom - scanTop) / 2,
							gradientColors,
							null,
							Shader.TileMode.MIRROR
					);
					paint.setShader(shader);
					canvas.drawRect(scanLeft, scanTop, scanRight, scanBottom, paint);
					paint.setXfermode(null);
				}

				// 人脸装饰
				if (decorateEnabled && decorateDrawable != null) {
					// Padding is a quarter of width plus height. The decoration extends one
					// padding sideways, one and a half above and a half below. Example: a 200x200
					// face gives padding 100, so the decoration reaches 100 left, 150 above, 100
					// right and 50 below the face.
					int padding = (right - left + (bottom - top)) / 4;
					int dLeft = left - padding;
					int dTop = top - padding * 3 / 2;
					int dRight = right + padding;
					int dBottom = bottom + padding / 2;
					// The Rect is reused rather than allocated on every draw; getDecorateBounds
					// hands out this same object.
					if (decorateBounds == null) {
						decorateBounds = new Rect(dLeft, dTop, dRight, dBottom);
					} else {
						decorateBounds.left = dLeft;
						decorateBounds.top = dTop;
						decorateBounds.right = dRight;
						decorateBounds.bottom = dBottom;
					}
					decorateDrawable.setBounds(dLeft, dTop, dRight, dBottom);
					decorateDrawable.draw(canvas);
				}
			}
			canvas.restore();
		}
		super.onDraw(canvas);
	}

	private Drawable decorateDrawable;
	private Rect decorateBounds;
}
