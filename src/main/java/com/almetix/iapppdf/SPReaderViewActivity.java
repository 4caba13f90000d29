/*
 * Opens a PDF from a file Uri in a full-screen viewer with handwriting, and asks before leaving if
 * the document has changed. onCreate reads the path, then has the inner fragment build its view,
 * which calls drawView to create the IAppPDFView, open the file, lay a button bar over it and turn
 * on handwriting once a page has loaded. The activity and the inner fragment share mPdfView,
 * mFilePath and the password dialog built in onCreate, so drawView and handlePassword rely on
 * onCreate having run first. onBackPressed and onDestroy later save or close that same view.
 */
package com.almetix.iapppdf;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.text.InputType;
import android.text.method.PasswordTransformationMethod;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.istyle.pdf.core.SPDocument;
import com.istyle.pdf.viewer.OnPageLoadFinishListener;
import com.almetix.iapppdf.ui.viewer.IAppPDFView;
import com.almetix.iapppdf.ui.viewer.PDFHandWriteView;
import com.almetix.iapppdf.util.SPLayoutUtil;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONArray;

@SuppressLint("ValidFragment")
public class SPReaderViewActivity extends FragmentActivity {

	private final static String LOG_TAG = "SPReaderViewActivity";

	private SPViewerPreferences mViewerPreferences;

	/**
	 * Static, so the path outlives this activity instance; drawView reads it when it opens the
	 * document.
	 */
	private static String mFilePath;

	private AlertDialog mPasswordEntry;
	private AlertDialog.Builder mPasswordEntryBuilder;
	private EditText mPasswordText;

	/**
	 * Created in drawView and read by the back, destroy, pen width and handwriting handlers; null
	 * before drawView runs and again after onDestroy.
	 */
	private IAppPDFView mPdfView;
	private SPDocument mDoc;///<document

	public Button btnClose;
	public Button btnPen;
	public Button btnEarse;
	public Button btnUndo;
	public Button btnRedo;
	public Button btnClear;
	public Button btnSave;
	private PDFHandWriteView full_handWriteView;
	private View handwriteView_layout;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The layout and every string are looked up by name through SPResource rather than through
		// R constants.
		super.onCreate(savedInstanceState);
		
		setContentView(SPResource.getIdByName(getApplicationContext(),
				"layout", "sp_reader_activity"));
		
		Intent intent = getIntent();
		// The path is taken only for the file scheme.
		Uri data = intent.getData();
		if (data.getScheme().equals("file")) {
				mFilePath = data.getPath();
		}
		
		mViewerPreferences = new SPViewerPreferences(this);///<viewer preference

		// The fragment is used only as a view factory here: calling its onCreateView runs
		// drawView, so the viewer is built during onCreate.
		PlaceholderFragment placeholderFragment = new PlaceholderFragment(this);
		// Only configurate fragment at the first time
		if (savedInstanceState == null) {
			// The support library refuses a non-static inner fragment, so the placeholder's view is
			// made and put in the container directly.
			((ViewGroup) findViewById(SPResource.getIdByName(getApplicationContext(),
												"id", "container"))).addView(placeholderFragment.onCreateView(getLayoutInflater(), null, null));
		}

		
		// The password dialog is built once here with just a Cancel button; handlePassword later
		// replaces its title and both buttons before showing it again.
		mPasswordText = new EditText(this);
		mPasswordText.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD);
		mPasswordText.setTransformationMethod(new PasswordTransformationMethod());
		mPasswordEntryBuilder = new AlertDialog.Builder(this);
		mPasswordEntryBuilder.setTitle(getString(SPResource.getIdByName(this,
				"string", "enter_cert_pwd")));
		mPasswordEntryBuilder.setView(mPasswordText);
		mPasswordEntryBuilder.setNegativeButton(
				SPResource.getIdByName(this, "string", "cancel"),
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				});

		mPasswordEntry = mPasswordEntryBuilder.create();
		
	}

	@Override
	protected void onDestroy() {
		// The document is closed before super.onDestroy, and the field is cleared so later null
		// checks skip the gone view.
		if (mPdfView != null) {
			mPdfView.closeDocument();
			mPdfView = null;
		}
		
		super.onDestroy();
	}

	@Override
	public void onBackPressed() {

		// One listener serves both buttons: OK saves and then finishes, Cancel finishes without
		// saving, so either choice leaves the screen.
		if (mPdfView != null && mPdfView.isDocumentModified()) // 文档被修改，需要是否提示保存
		{
			DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					if (which == AlertDialog.BUTTON_POSITIVE) {
						mPdfView.saveDocument();
					}

					finish();

				}
			};

			AlertDialog alert = new AlertDialog.Builder(this).create();

			alert.setTitle("iStylePDF");
			alert.setMessage(getString(SPResource.getIdByName(this, "string",
					"save_file")));
			alert.setButton(DialogInterface.BUTTON_POSITIVE, getString(SPResource.getIdByName(getApplicationContext(), "string", "ok")), listener);
			alert.setButton(DialogInterface.BUTTON_NEGATIVE, getString(SPResource.getIdByName(getApplicationContext(), "string", "cancel")), listener);
			alert.show();

		} else // 文档没有被修改，不用提示保存
		{
			super.onBackPressed();
		}
	}
	
	/**
	 * A placeholder fragment containing a simple view.
	 * 
	 */
	@SuppressLint("ValidFragment")
	public class PlaceholderFragment extends Fragment {
		/**
		 * Every view and dialog the fragment builds uses this context, which is the activity
		 * passed in from onCreate.
		 */
		private Context mContext;

		public PlaceholderFragment(Context context) {
			mContext = context;
		}

		@Override
		public View onCreateView(LayoutInflater inflater, ViewGroup container,
				Bundle savedInstanceState) {
			
			
			// The returned view is only a plain gray background; drawView puts the PDF view and
			// the button bar straight into the activity's content, not under this view.
			View rootView = new View(mContext);
			rootView.setBackgroundColor(Color.GRAY);

			Long errCode = 0L;
			
			
			// errCode picks the path: 0 opens and draws the document, 3 shows the damaged-file
			// dialog, and any other value shows nothing.
			if (errCode == 0L) // successful
			{
				drawView();
			} else if (errCode == 3L) {
				showDocumentDamaged();
			}

			return rootView;
		}
		
		/**
		 * Returns the fixed string that both IAppPDFView and PDFHandWriteView receive through
		 * setCopyRight.
		 */
		private String getCopyRight() {
			return "SxD/phFsuhBWZSmMVtSjKZmm/c/3zSMrkV2Bbj5tznSkEVZmTwJv0wwMmH/+p6wLiUHbjadYueX9v51H9GgnjUhmNW1xPkB++KQqSv/VKLDsR8V6RvNmv0xyTLOrQoGzAT81iKFYb1SZ/Zera1cjGwQSq79AcI/N/6DgBIfpnlwiEiP2am/4w4+38lfUELaNFry8HbpbpTqV4sqXN1WpeJ7CHHwcDBnMVj8djMthFaapMFm/i6swvGEQ2JoygFU3MLqfdggb/D24BVZAYtYNPgDmZtCX5uh1jzRYD+dvwPaVFihhgv7gZfkpfJMSm/MmYngL2kv2tNxddviuwBCLi6BI6KYwFlcBYnKg15z7MpURxqn7OINtot8w+O62sCtGZyZT2umSeN/3tBNrXvDACvANk6qiXn/OBCU3QRIhmiAc/5/+UjdElADYFbJfzSv3tZ1mvv9V0elKLYOqzl0iR8tCvrboxvznvW9K4CSNvk29q6P0lp+QMvtZ8FsQQ1fAzNTOulVyP8KCTl7pA3dliZzLpYkotk/oVHnj1o8SzgfWxxw/16+gMbwZLOwu+zg7zeCBkqp0V3QDJtH3vo+lHuHR8z0bXnNyxWpWpFFdE88=";
		}
		
		/**
		 * Sets a black pen of size 4 and pen type 0, with the Eben T7 mode off, on the given
		 * handwriting view.
		 */
		private void initHandWriteView(PDFHandWriteView pdfHandWriteView){
			pdfHandWriteView.setCopyRight(null, getCopyRight());
			pdfHandWriteView.setPenColor(Color.BLACK);
			pdfHandWriteView.setPenSize(4.0f);
			pdfHandWriteView.setPenType(0);
			pdfHandWriteView.setSupportEbenT7Mode(false);
			
		}

		public void drawView() {

			// Fills the whole window, so the button bar added after it sits on top.
			ViewGroup.LayoutParams docLayoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.MATCH_PARENT);

			mPdfView = new IAppPDFView(mContext);
			mPdfView.setCopyRight(getCopyRight());
			mPdfView.setUserName("Jordan");
			mPdfView.setSupportEbenT7Mode(true);

			mPdfView.setVectorSign(true);
			// The open result is only printed; the steps below run whatever value it has.
			int result = mPdfView.openDocument(mFilePath);
			System.out.println("====open result:" + result);
			
			mPdfView.setOnHandwritingSavedListener(new OnHandwritingSavedListener() {
				
				@Override
				public void onHandwritingSaved(JSONArray saveBoxInfo) {
					
				}
			});
			// Handwriting is turned on from the page-load callback, so it starts only after the
			// first page has been loaded.
			mPdfView.setOnPageLoadFinishListener(new OnPageLoadFinishListener() {
				
				@Override
				public void onPageLoadFinish() {
					//开启手写
					mPdfView.openHandwriting();
					
				}
			});

			// Records the Uri this activity was started with in the viewer's recent list.
			mViewerPreferences.addRecent(getIntent().getData());	
			
			LinearLayout btnLayout = new LinearLayout(mContext);
			ViewGroup.LayoutParams btnParams = new ViewGroup.LayoutParams(
					ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			btnLayout.setLayoutParams(btnParams);
			// The 92 px top padding is in raw pixels, not dp, so the bar's offset from the top
			// differs between screen densities.
			btnLayout.setPadding(0, 92, 0, 0);
			btnLayout.setOrientation(LinearLayout.HORIZONTAL);
			
			final Button btnSave = new Button(mContext);
			btnSave.setText("保存");
			btnSave.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View view) {
					SimpleDateFormat df = new SimpleDateFormat(       
			                 "yyyy-MM-dd HH:mm:ss");//设置日期格式  
			                // new Date()为获取当前系统时间
			        df.format(new Date()); //得到时间戳
					
				}
			});
			
			final Button btnPenWidth = new Button(mContext);
			btnPenWidth.setText("笔宽");
			// The pen width button opens the slider dialog, which is the only path in this file
			// that changes the pen width.
			btnPenWidth.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View view) {
					showBorderDialog();
				}
			});
			
			btnSave.setLayoutParams(btnParams);
			btnLayout.addView(btnSave);
			
			btnPenWidth.setLayoutParams(btnParams);
			btnLayout.addView(btnPenWidth);

			// Order matters: the PDF view goes in first and the button bar second, so the bar is
			// drawn above the page.
			addContentView(mPdfView, docLayoutParams);

			addContentView(btnLayout, btnParams);
		}
		
		/**
		 * The width chosen in the dialog, from 1 to 15; the slider writes it and the OK button
		 * reads it.
		 */
		private int penWidth; 

		/**
		 * Builds the pen width dialog in code: a large number label centred at the top and a
		 * slider below it, with margins and padding converted from dp.
		 */
		private void showBorderDialog(){
			AlertDialog.Builder b = new AlertDialog.Builder(mContext, AlertDialog.THEME_HOLO_LIGHT);
			RelativeLayout.LayoutParams rl = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
			RelativeLayout content = new RelativeLayout(mContext);
			content.setLayoutParams(rl);
			content.setPadding(0, 0, 0, SPLayoutUtil.dip2px(mContext, 16.0f));
			final TextView showSeek = new TextView(mContext);
			final int showSeekViewID = SPLayoutUtil.generateViewId();
			RelativeLayout.LayoutParams textRl = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			textRl.addRule(RelativeLayout.CENTER_HORIZONTAL);
			textRl.addRule(RelativeLayout.ALIGN_PARENT_TOP);
			textRl.topMargin = SPLayoutUtil.dip2px(mContext, 20.0f);
			showSeek.setLayoutParams(textRl);
			showSeek.setId(showSeekViewID);
			showSeek.setTextColor(Color.BLACK);
			showSeek.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
			SharedPreferences sharedPreferences = mContext.getSharedPreferences("com.almetix.iapppdf", Context.MODE_PRIVATE);
			// Starts from the width saved under the key Pen in this app's private preferences, or
			// 3 if none has been saved.
			penWidth = sharedPreferences.getInt("Pen", 3);
			showSeek.setText(String.valueOf(penWidth));
			SeekBar sb = new SeekBar(mContext);
			RelativeLayout.LayoutParams sbRl = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			sbRl.addRule(RelativeLayout.BELOW,showSeekViewID);
			sbRl.leftMargin = SPLayoutUtil.dip2px(mContext, 20.0f);
			sbRl.rightMargin = SPLayoutUtil.dip2px(mContext, 20.0f);
			int sbID = SPLayoutUtil.generateViewId();
			sb.setId(sbID);
			sb.setLayoutParams(sbRl);
			// A maximum of 14 with an offset of one maps the slider to widths 1 to 15; the default
			// width 3 puts the thumb at progress 2.
			sb.setMax(14);
			sb.setProgress(penWidth-1);
			sb.setProgressDrawable(SPLayoutUtil.getSeekBarProgress(mContext));
			sb.setThumb(SPLayoutUtil.getSeekBarThumb(mContext));
			content.addView(showSeek);
			content.addView(sb);

			sb.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
				@Override
				public void onStopTrackingTouch(SeekBar seekBar) {
					
				}
				
				@Override
				public void onStartTrackingTouch(SeekBar seekBar) {
					
				}
				
				@Override
				public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
					// The label follows the slider live, e.g. progress 9 shows 10, but the view
					// keeps its old width until OK is pressed.
					penWidth = seekBar.getProgress()+1;
					showSeek.setText(String.valueOf(penWidth));
				}
			});

			b.setView(content);
			b.setTitle("笔宽选择");
			b.setPositiveButton("确定", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					// Only OK applies the width to the view and saves it under Pen, so the next
					// dialog opens at this value; Cancel leaves both as they were.
					mPdfView.setPenWidth(penWidth);
					SharedPreferences sharedPreferences = mContext.getSharedPreferences("com.almetix.iapppdf", Context.MODE_PRIVATE);
					SharedPreferences.Editor prefsE = sharedPreferences.edit();
					prefsE.putInt("Pen", penWidth);
					prefsE.commit();
				}
			});

			b.setNegativeButton("取消", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
				}
			});

			AlertDialog dialog = b.create();

			dialog.show();
		}
		
		/**
		 * Binds the handwriting toolbar found in the given layout, by its R ids, and stores the
		 * buttons in the outer class fields, so btnSave here is the field, not drawView's local
		 * button.
		 */
		private void initBtnView(final View layout) {
			btnClose = (Button) layout.findViewById(R.id.back_btn);
			
			btnClose.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View view) {
					
					// In erase mode, Close only cancels erasing and shows the hidden buttons
					// again; outside erase mode it asks the PDF view to close the handwriting
					// layout.
					if(full_handWriteView.getEarseState()){
						full_handWriteView.cancelEarseHandwriteInfo();
						btnUndo.setVisibility(View.VISIBLE);
						btnRedo.setVisibility(View.VISIBLE);
						btnClear.setVisibility(View.VISIBLE);
						btnPen.setVisibility(View.VISIBLE);
						btnSave.setVisibility(View.VISIBLE);
						
						btnEarse.setVisibility(View.VISIBLE);
					}else{
						mPdfView.doCloseHandwriteInfo(layout, full_handWriteView);
					}
					
				}
			});
			
			btnSave = (Button) layout.findViewById(R.id.back_save_btn);
			btnSave.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					System.out.println("====save full_handWriteView:" + full_handWriteView);
					// Saves through the PDF view only when the handwriting view reports something
					// to save; otherwise a short toast tells the user there is nothing to save.
					if(full_handWriteView.canSave()){
						System.out.println("====getPenType:" + full_handWriteView.getPenType());
						
						mPdfView.doSaveHandwriteInfo(true, true, full_handWriteView);
					}else{
						Toast.makeText(mContext, "没有保存内容", Toast.LENGTH_SHORT).show();
					}
					
				}
			});
			btnEarse = (Button) layout.findViewById(R.id.back_earse_btn);
			btnEarse.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View view) {
					// Entering erase mode hides every other tool, so the only way back is the
					// Close button, which undoes this.
					full_handWriteView.doEarseHandwriteInfo();
					
					btnUndo.setVisibility(View.GONE);
					btnRedo.setVisibility(View.GONE);
					btnClear.setVisibility(View.GONE);
					btnPen.setVisibility(View.GONE);
					btnSave.setVisibility(View.GONE);
					
					btnEarse.setVisibility(View.GONE);
				}
			});
			
			btnUndo = (Button) layout.findViewById(R.id.back_undo_btn);
			btnUndo.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View view) {
					full_handWriteView.doUndoHandwriteInfo();
					
				}
			});
			
			btnRedo = (Button) layout.findViewById(R.id.back_redo_btn);
			btnRedo.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View view) {
					full_handWriteView.doRedoHandwriteInfo();
					
				}
			});
			
			btnClear  = (Button) layout.findViewById(R.id.back_clear_btn);
			btnClear.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View view) {
					full_handWriteView.doClearHandwriteInfo();
				}
			});

			btnPen = (Button) layout.findViewById(R.id.back_pen_btn);
			btnPen.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View view) {
					
				}
			});
			
		}

		// 处理加密文件的密码
		public String handlePassword(final SPDocument mDoc) {
			// Shows the password dialog with the keyboard forced open, replacing its OK and Cancel
			// handlers each time; show() does not block, so the value returned is the text from an
			// earlier OK, or null before the first one.
			mPasswordEntry.getWindow().setSoftInputMode(
					WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
			mPasswordEntry.setTitle(getString(SPResource.getIdByName(mContext,
					"string", "enter_password")));

			mPasswordEntry.setButton(DialogInterface.BUTTON_POSITIVE, 
					getString(SPResource.getIdByName(mContext, "string", "ok")), 
					new DialogInterface.OnClickListener() {

				public void onClick(DialogInterface dialog, int whichButton) {
					dialog.dismiss();

					mPass = mPasswordText.getText().toString();

					// A wrong password is mapped to error 2 and leads to the failure dialog, whose
					// OK reopens this dialog, so the user can retry until a match or Cancel.
					Long errCode = mDoc.authenticate(mPass) ? 0L : 2L;
					if (errCode == 0L) {
						drawView();
					} else {
						showOpenDocumentFailed();
					}
				}
			});
			mPasswordEntry.setButton(DialogInterface.BUTTON_NEGATIVE, 
					getString(SPResource.getIdByName(mContext, "string", "cancel")), 
					new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int whichButton) {
					dialog.dismiss();
					// Cancel finishes the activity and closes the document.
					finish();
					mDoc.close();
				}
			});
			mPasswordEntry.show();

			return mPass;
		}

		private TextView mPasswdErrorView;
		/**
		 * Holds the text from the last OK in the password dialog, which handlePassword returns.
		 */
		private String mPass;

		public void showOpenDocumentFailed() {
			// Each call builds a new white centred message, 100 px high, and a new dialog around
			// it.
			mPasswdErrorView = new TextView(mContext);
			mPasswdErrorView.setText(SPResource.getIdByName(getApplicationContext(), "string", "password_error"));
			mPasswdErrorView.setTextColor(Color.WHITE);
			mPasswdErrorView.setHeight(100);
			mPasswdErrorView.setGravity(Gravity.CENTER);

			new AlertDialog.Builder(mContext)
					.setView(mPasswdErrorView)
					.setPositiveButton(
							getString(SPResource.getIdByName(getApplicationContext(), "string", "okay")),
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int whichButton) {
									// Retrying passes the activity's mDoc field, not the document
									// handlePassword was given.
									handlePassword(mDoc);
								}
							})
					.setNegativeButton(
							getString(SPResource.getIdByName(getApplicationContext(), "string", "cancel")),
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int whichButton) {
									finish();
									mDoc.close();
								}
							}).show();
		}

		public void showDocumentDamaged() {
			// Shares the message field with the password error; the only way out of this dialog is
			// OK, which finishes the activity.
			mPasswdErrorView = new TextView(mContext);
			mPasswdErrorView.setText(getString(SPResource.getIdByName(mContext,
					"string", "error_file")));
			mPasswdErrorView.setTextColor(Color.WHITE);
			mPasswdErrorView.setHeight(100);
			mPasswdErrorView.setGravity(Gravity.CENTER);

			new AlertDialog.Builder(mContext)
					.setView(mPasswdErrorView)
					.setTitle("错误")
					.setPositiveButton(
							getString(SPResource.getIdByName(getApplicationContext(), "string", "okay")),
							new DialogInterface.OnClickListener() {

								@Override
								public void onClick(DialogInterface dialog,	int which) {
									finish();
								}
							}).show();
		}

	}

}
