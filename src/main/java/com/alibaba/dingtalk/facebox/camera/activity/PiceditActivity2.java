/*
 * Shows a captured attendance photo with time, date, username and address overlays, lets the user
 * retake it or confirm it, and reports the choice to the caller through setResult. onCreate reads
 * every input from the launching Intent and lays out the views by orientation and mode. In mode 1
 * it may also load a decoration image and show a recognition-failure dialog when photoStatus is
 * not 1. A background thread decodes the file at photoUri, mirroring it when "nonfacingback" is
 * set, and posts the bitmap to handler for display. Confirming renders regionView into
 * photoBitmap, saves it to a cache Uri and returns that Uri; onDestroy drops pending messages and
 * recycles photoBitmap.
 */
package com.alibaba.dingtalk.facebox.camera.activity;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.transition.Fade;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.dingtalk.userbase.ContactInterface;
import com.alibaba.android.dingtalkbase.iconfont.IconFontTextView;
import com.alibaba.android.dingtalkbase.widgets.appcompatdialog.DDAppCompatAlertDialog;
import com.alibaba.dingtalk.facebox.camera.presenter.FaceDecoratePresenter;
import com.alibaba.dingtalk.facebox.camera.presenter.SmileDetectPresenter;
import com.alibaba.dingtalk.facebox.camera.view.RecognizeErrorDialog;
import com.alibaba.dingtalk.facebox.model.UserFaceResult;
import com.alibaba.laiwang.photokit.utils.ImageUtils;

import unnamed.AppUtils;
import unnamed.CallbackProxyFactory;
import unnamed.AsyncCallback;
import unnamed.FaceRpcHelper;
import unnamed.ImageFileUtils;
import unnamed.Logger4;
import unnamed.MainHandler;
import unnamed.NumberUtils;
import unnamed.R;
import unnamed.SmileDetector;
import unnamed.ViewCaptureUtils;

public class PiceditActivity2 extends Activity {
	static final String TAG = PiceditActivity2.class.getSimpleName();
	private ImageView photoView;
	private TextView timeView;
	private TextView yearView;
	private TextView usernameView;
	private TextView locationView;
	private View locationLayout;
	private View usernameLayout;
	private View locationInfoLayout;
	private ImageView recInfoImage;
	private TextView retakeView;
	private View usePhotoView;
	View regionView;

	private IconFontTextView smileScore1View;
	private IconFontTextView smileScore2View;
	private IconFontTextView smileScore3View;
	View smileIndexLayout;
	View operationLayout;

	Uri photoUri;
	Bitmap photoBitmap;
	//判断是否为横拍  0：竖拍  90/270：横拍
	int orientation;
	/**
	 * A value of 1 means recognition succeeded. Any other value, including the default 0, takes
	 * the failure path when mode is 1.
	 */
	private int photoStatus;

	private String corpId;
	private String userId;

	/**
	 * Only 90 and 270 count as sideways, so a 180 photo is treated like an upright one: it gets
	 * the full-size region and has its button bar hidden on confirm.
	 */
	static boolean isSideways(int orientation){
		return orientation ==90 || orientation==270;
	}

	/**
	 * Mode 0 hides the recognition info and the smile index. Mode 1 enables the decoration, the
	 * smile score and the failure dialog. Any other value skips both branches.
	 */
	private int mode=0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// requestFeature has to run before setContentView at the bottom of this block; Android
		// throws if it is called after content is added.
		getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		if(Build.VERSION.SDK_INT >=Build.VERSION_CODES.LOLLIPOP) {
			// views appear
			getWindow().setEnterTransition(new Fade().setDuration(500));
			// views disappear
			getWindow().setExitTransition(new Fade().setDuration(500));
		}

		super.onCreate(savedInstanceState);
		setContentView(R.layout.picedit_activity2);

		regionView=findViewById(R.id.picedit_region);
		photoView = (ImageView)findViewById(R.id.picedit_photo);
		timeView = (TextView)this.findViewById(R.id.picedit_time);
		yearView = (TextView)this.findViewById(R.id.picedit_year);
		usernameView = (TextView)this.findViewById(R.id.picedit_username);
		locationView = (TextView)this.findViewById(R.id.picedit_location);
		locationLayout = this.findViewById(R.id.picedit_location_lly);
		usernameLayout = this.findViewById(R.id.picedit_username_lly);
		locationInfoLayout = this.findViewById(R.id.pic_location_info_lly);
		recInfoImage = (ImageView) findViewById(R.id.rec_info_image);
		retakeView = (TextView)findViewById(R.id.picedit_retake);
		
		usePhotoView = findViewById(R.id.picedit_usephoto);
		smileScore1View = (IconFontTextView) findViewById(R.id.smile_score_num1);
		smileScore2View = (IconFontTextView) findViewById(R.id.smile_score_num2);
		smileScore3View = (IconFontTextView) findViewById(R.id.smile_score_num3);
		smileIndexLayout = findViewById(R.id.ll_smile_index);
		operationLayout = findViewById(R.id.operation_btn);

		// This is the incoming photo location. The confirm handlers later overwrite it with the
		// Uri of the saved capture.
		photoUri = getIntent().getData();
		corpId = getIntent().getStringExtra("corpId");
		userId  = getIntent().getStringExtra("userId");
		retakeView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				// Retake returns RESULT_CANCELED with an empty Intent, so the caller gets no data
				// Uri.
				setResult(RESULT_CANCELED, intent);
				CallbackProxyFactory.getStatistics().ctrlClicked(TAG, "oa_m2_attendance_facecheck_retake", null);
				finish();
			}
		});
		
		usePhotoView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				CallbackProxyFactory.getStatistics().ctrlClicked(TAG, "oa_m2_attendance_facecheck_confirm", null);
				// In mode 1, confirming a photo that was not recognized returns RESULT_OK with no
				// data Uri.
				if (mode == 1 && photoStatus != 1) {
					Logger4.log("facebox", TAG, "[Camera] confirm without recognize success");
					Intent intent = new Intent();
					setResult(RESULT_OK, intent);
					finish();
				} else {
					// For upright photos the smile index moves down 45dp and the button bar is
					// hidden before the capture, so the buttons are left out of the saved image.
					if(!isSideways(orientation)){
						smileIndexLayout.setTranslationY(AppUtils.dp2px(PiceditActivity2.this,45));
						setViewVisibility(operationLayout,View.GONE);
					}
					// The capture covers regionView with its text overlays, and it is kept in
					// photoBitmap so onDestroy can recycle it.
					photoBitmap=ViewCaptureUtils.captureView(regionView);
					photoUri=ImageFileUtils.saveBitmapToCacheUri(PiceditActivity2.this, photoBitmap);

					// When saving fails, a toast is shown and the activity stays open, with the
					// layout changes made above left in place.
					if(photoUri==null){
						Logger4.log("facebox", TAG, "[Camera] saveBitmapToUri, uri is null");
						AppUtils.showToast(R.string.sdcard_unavailable);
					}else {
						Logger4.log("facebox", TAG, "[Camera] UserPhoto OnClick");
						Intent intent = new Intent();
						intent.setData(photoUri);
						setResult(RESULT_OK, intent);
						finish();
					}
				}
			}
		});

		Intent intent = getIntent();
		if (intent != null) {
			timeView.setText(intent.getStringExtra("time"));
			String username=intent.getStringExtra("username");
			String address=intent.getStringExtra("address");
			photoStatus = intent.getIntExtra("photoStatus", 0);
			mode = intent.getIntExtra("mode",0);

			if(TextUtils.isEmpty(username)){
				setViewVisibility(usernameLayout,View.GONE);
			}else{
				// Names longer than 8 characters are cut, e.g. a 10-character name shows only its
				// first 8.
				if(username.length()>8){
					username=username.substring(0,8);
				}
				usernameView.setText(username);
			}
			orientation = intent.getIntExtra("orientation", 0);
			//竖拍时照片铺满整个区域
			if(!isSideways(orientation)) {
				// Both dimensions are set to -1 (MATCH_PARENT). Note that photoView receives the
				// same LayoutParams object that regionView holds.
				FrameLayout.LayoutParams layout = (FrameLayout.LayoutParams) regionView.getLayoutParams();
				layout.width = -1;
				layout.height = -1;
				photoView.setLayoutParams(layout);
			}

			if (mode == 0) {
				setViewVisibility(recInfoImage,View.GONE);
				setViewVisibility(smileIndexLayout,View.GONE);
			}else if(mode==1){
				// decorate is the rectangle where the decoration belongs; it is remapped below to
				// the screen for the photo's orientation.
				final Rect decorate=intent.getParcelableExtra("decorate");
				String decorateUri=intent.getStringExtra("decorateUri");
				if(decorate!=null&&!TextUtils.isEmpty(decorateUri)) {
					FaceDecoratePresenter.fetchDecorateDrawable(decorateUri,CallbackProxyFactory.wrap(new AsyncCallback() {
						@Override
						public void onDataReceived(Object data) {
							final Drawable drawable = (Drawable) data;
							if(drawable!=null) {
								// Views are touched only on the main handler, and the alive check
								// skips the update if the activity has finished in the meantime.
								MainHandler.getInstance().post(new Runnable() {
									@Override
									public void run() {
										if (AppUtils.isActivityAlive(PiceditActivity2.this)) {
											if (drawable != null && decorate != null) {
												ImageView imageView = (ImageView) findViewById(R.id.decorate_view);
												imageView.setImageDrawable(drawable);
												int width = AppUtils.getScreenWidth(PiceditActivity2.this);
												int height = AppUtils.getScreenHeight(PiceditActivity2.this);
												// For 90 the rect is scaled by width/height, then
												// shifted right by width. Example: a 1080x1920
												// screen gives scale 0.5625, so rect
												// (100,200,300,400) becomes
												// (56.25,112.5,168.75,225), then
												// (1136.25,112.5,1248.75,225). For 0 the matrix
												// stays identity, and for 180 it only translates.
												Matrix matrix=new Matrix();
												if(orientation==90){
													float scale = (float) width / (float) height;
													matrix.setScale(scale, scale);//设置放大倍数
													matrix.postTranslate(width,0);
												}else if(orientation==180){
													matrix.postTranslate(width,height);
												}else if(orientation==270){
													float scale = (float) width / (float) height;
													matrix.setScale(scale, scale);//设置放大倍数
													matrix.postTranslate(0,width*scale);
												}
												// mapRect replaces the rect with the bounding box of
												// its transformed corners. Its left and top become
												// the view position, and its extents become the view
												// size.
												RectF rect=new RectF(decorate);
												matrix.mapRect(rect);
												imageView.setX(rect.left);
												imageView.setY(rect.top);
												imageView.setLayoutParams(new FrameLayout.LayoutParams((int) (rect.right - rect.left), (int) (rect.bottom - rect.top)));
												imageView.setVisibility(View.VISIBLE);
											}
										}
									}
								});
							}
						}

						@Override
						public void onProgress(Object data, int progress) {

						}

						@Override
						public void onException(String code, String message) {
							Logger4.log("facebox",TAG,"[Camera] getDecorateDrawableAsync err, code="+code+" msg="+message);
						}
					},AsyncCallback.class,this));
				}
				// The score arrives as a string and is parsed with 0 supplied as the fallback
				// argument.
				int score=NumberUtils.parseInt(intent.getStringExtra("smileScore"),0);
				SmileDetectPresenter.showScore(smileScore1View,smileScore2View,smileScore3View,score);
				// The index is hidden when the caller asks for it or when the SmileDetector switch
				// is enabled.
				if(intent.getBooleanExtra("hideSmileScore",false)||SmileDetector.isSwitchEnabled()) {//隐藏笑脸指数
					setViewVisibility(smileIndexLayout, View.GONE);//笑脸指数
				}else{
					setViewVisibility(smileIndexLayout,View.VISIBLE);
				}

				if (photoStatus == 1) {					// 照片ok
					setViewVisibility(recInfoImage,View.GONE);
				}else {										// 照片异常
					setViewVisibility(recInfoImage, View.VISIBLE);
					// This switch chooses between the RecognizeErrorDialog, which is filled with
					// the user's stored face data, and a plain alert dialog.
					if (ContactInterface.getInstance().isSwitchOn("swork_facebox_recognition_error_v2", false)) {
						// onConfirm acts as retake (RESULT_CANCELED). onCancel gives up and
						// returns RESULT_OK without a photo Uri.
						final RecognizeErrorDialog.ActionListener listener = new RecognizeErrorDialog.ActionListener() {
							@Override public void onConfirm() {
								Intent intent = new Intent();
								setResult(RESULT_CANCELED, intent);
								finish();
							}
							@Override public void onCancel() {
								Intent intent = new Intent();
								setResult(RESULT_OK, intent);
								finish();
							}
						};
						AsyncCallback resultDataCallback3 = new AsyncCallback() {
							@Override public void onDataReceived(Object data) {
								UserFaceResult result = (UserFaceResult) data;
								RecognizeErrorDialog dialog = new RecognizeErrorDialog(PiceditActivity2.this, result);
								dialog.listener = listener;
								dialog.show();
							}
							@Override public void onProgress(Object o, int i) {
							}
							@Override
							public void onException(String errorCode, String errorMessage) {
								Logger4.log("facebox",TAG,"[Camera] getCurrentUserFace err, code="+errorCode+" msg="+errorMessage);
								// If the face lookup fails, the dialog is still shown with a null
								// result, so the user can still choose an action.
								RecognizeErrorDialog dialog = new RecognizeErrorDialog(PiceditActivity2.this, null);
								dialog.listener = listener;
								dialog.show();
							}
						};
						// corpId and userId come straight from the Intent extras and may be null
						// if the caller omitted them.
						FaceRpcHelper.getCurrentUserFace(MainHandler.getInstance(), corpId, userId, CallbackProxyFactory.wrap(resultDataCallback3, AsyncCallback.class, this));
					} else {
						final DDAppCompatAlertDialog.Builder builder = new DDAppCompatAlertDialog.Builder(this);
						builder.setTitle(R.string.dt_facebox_face_recognition_fail_title);
						builder.setMessage(R.string.dt_facebox_face_recognition_fail_content);
						// The "use photo" button appears only when this switch is on. It repeats
						// the confirm steps from the usePhotoView listener.
						if (ContactInterface.getInstance().isSwitchOn("facebox_recognition_use_photo", false)) {
							builder.setNeutralButton(R.string.dt_certify_use_photo, new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog, int which) {
									if(!isSideways(orientation)){
										smileIndexLayout.setTranslationY(AppUtils.dp2px(PiceditActivity2.this,45));
										setViewVisibility(operationLayout,View.GONE);
									}
									photoBitmap=ViewCaptureUtils.captureView(regionView);
									photoUri=ImageFileUtils.saveBitmapToCacheUri(PiceditActivity2.this, photoBitmap);

									if(photoUri==null){
										Logger4.log("facebox", TAG, "[Camera] saveBitmapToUri, uri is null");
										AppUtils.showToast(R.string.sdcard_unavailable);
									}else {
										Logger4.log("facebox", TAG, "[Camera] UserPhoto OnClick");
										Intent intent = new Intent();
										intent.setData(photoUri);
										setResult(RESULT_OK, intent);
										finish();
									}
									// The dialog is dismissed even when saving fails; the activity
									// then remains open without the dialog.
									builder.dismiss();
								}
							});
						}
						builder.setNegativeButton(R.string.dt_certify_take_photo_retake, new DialogInterface.OnClickListener() {
							@Override public void onClick(DialogInterface dialog, int which) {
								Intent intent = new Intent();
								setResult(RESULT_CANCELED, intent);
								finish();
								builder.dismiss();
							}
						});
						builder.setPositiveButton(R.string.dt_event_alert_give_up, new DialogInterface.OnClickListener() {
							@Override public void onClick(DialogInterface dialog, int which) {
								Intent intent = new Intent();
								setResult(Activity.RESULT_OK, intent);
								finish();
								builder.dismiss();
							}
						});

						final AlertDialog dialog = builder.create();
						if (dialog != null) {
							// Back presses and outside touches are disabled on the created dialog
							// so that a button choice is required.
							dialog.setCancelable(false);
							dialog.setCanceledOnTouchOutside(false);
							builder.show();
						}
					}
				}
			}

			// An empty address hides only the address row. The whole location block is hidden
			// below only when both the username and the address are empty.
			if (TextUtils.isEmpty(address)) {
				setViewVisibility(locationInfoLayout,View.GONE);
			}else{
				locationView.setText(address);
			}

			if (TextUtils.isEmpty(username) && TextUtils.isEmpty(address)) {
				setViewVisibility(locationLayout,View.GONE);
			}

			yearView.setText(intent.getStringExtra("dateWeather"));

			// With resize set, picWidth and picHeight are swapped and scaled by the screen's
			// width/height ratio. Example: on a 1080x1920 screen (scale 0.5625), a 1920x1080
			// picture gives width 607 and height 1080.
			boolean resize = intent.getBooleanExtra("resize", false);
			if (resize == true) {
				int maxheight = getWindowManager().getDefaultDisplay().getHeight();
				int width = intent.getIntExtra("picWidth", 0);
				int height = intent.getIntExtra("picHeight", 0);

				if (width > 0 && height > 0 && maxheight > 0) {
					float scale = (float) getWindowManager().getDefaultDisplay().getWidth() / (float) maxheight;
					// In the upright case this params object is the one taken from regionView
					// earlier, so changing it here also changes what regionView holds.
					FrameLayout.LayoutParams layout = (FrameLayout.LayoutParams) photoView.getLayoutParams();
					layout.width = (int) ((float) height * scale);
					layout.height = (int) ((float) width * scale);
					layout.gravity = Gravity.CENTER;
					photoView.setLayoutParams(layout);
				}
			}
			if(isSideways(orientation)){//横向拍摄的场景，笑脸指数需要下移
				// Sideways photos push the smile index down 56dp.
				smileIndexLayout.setTranslationY(AppUtils.dp2px(this,56));
			}
		}
		
		//后台解码照片，前置摄像头时镜像翻转
		AppUtils.newThread(TAG).start(new Runnable() {
			@Override
			public void run() {
				// A null photoUri yields an empty path. decodeFile then returns null, and the
				// handler falls back to setImageURI.
				String path=photoUri==null?"":photoUri.toString();
				boolean nonfacingback =getIntent().getBooleanExtra("nonfacingback", false);

				BitmapFactory.Options options = new BitmapFactory.Options();
				// This is a two-pass decode: first bounds only, to size the sample, then the real
				// decode at the reduced size.
				options.inJustDecodeBounds = true;
				BitmapFactory.decodeFile(path, options);
				int srcOriginalWidth = options.outWidth;
				int srcOriginalHeight = options.outHeight;
				options.inJustDecodeBounds = false;

				Matrix matrix=new Matrix();
				
				options.inSampleSize = ImageUtils.calculateInSampleSize(PiceditActivity2.this, srcOriginalWidth, srcOriginalHeight, 1.f);
				Bitmap matrixedWaterPhoto = null;
				Bitmap originalSBitmap = BitmapFactory.decodeFile(path, options);
				if (originalSBitmap != null){
					if (nonfacingback) {//前置摄像头
						// Scaling x by -1 mirrors front-camera shots horizontally. createBitmap
						// with the filter flag applies the matrix.
						matrix.postScale(-1, 1);  
					}
					matrixedWaterPhoto = Bitmap.createBitmap(originalSBitmap, 0, 0, originalSBitmap.getWidth(),
							originalSBitmap.getHeight(), matrix, true);
					// createBitmap can return the source itself (e.g. with an identity matrix), so
					// the source is recycled only when a new bitmap was made.
					if(matrixedWaterPhoto!=originalSBitmap){
						originalSBitmap.recycle();
					}
				}
				
				// A message is sent even when decoding produced null, so the handler can fall back
				// to loading the Uri directly.
				Message message = new Message();
				message.obj = matrixedWaterPhoto;
				handler.sendMessage(message);
			}
		});

	}
	
	/**
	 * Tolerates null views, so a view missing from the layout is simply skipped.
	 */
	static void setViewVisibility(View view,int visibility){
		if(view!=null){
			view.setVisibility(visibility);
		}
	}

	/**
	 * Receives the decoded bitmap from the background thread and shows it, or loads photoUri
	 * directly when the bitmap is null.
	 */
	Handler handler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if(msg != null){
				Bitmap b = (Bitmap)msg.obj;

				if(b != null){
					photoView.setImageBitmap(b);
				} else {
					photoView.setImageURI(photoUri);
				}
			}
		}
	};

	@Override
	protected void onDestroy() {
		if(handler!=null){
			// Clearing pending messages stops a late decode result from touching photoView after
			// destruction.
			handler.removeCallbacksAndMessages(null);
		}

		// photoBitmap is set only by a confirm capture. Errors while recycling it are swallowed so
		// that super.onDestroy still runs.
		if (photoBitmap != null) {
			try {
				photoBitmap.recycle();
			}catch (Throwable throwable){
			}
		}
		super.onDestroy();
	}
}
