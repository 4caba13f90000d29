/*
 * Shows the user's favourite custom emotions in a grid and lets them add a picture from the album,
 * sync the list by hand, or pick several and delete them. Adding runs in a chain: addClickListener
 * opens the album, then onActivityResult takes the chosen path. A worker thread checks the file or
 * downscales it and posts the path to cb on the main thread. cb uploads the file through
 * MediaUploader, then registers the result with EmotionPackageManager, then reloads the list. The
 * fields isEditMode, emotions and selectedEmotions drive the adapter, the bottom bar and the
 * options menu, so each change to them is followed by notifyDataSetChanged and refreshBottomBar.
 */
package com.alibaba.android.dingtalkim.activities;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.dingtalkbase.widgets.appcompatdialog.DDAppCompatAlertDialog;
import com.alibaba.android.dingtalkim.IMBaseActivity;
import com.alibaba.android.dingtalkim.base.model.EmotionDetailObject;
import com.alibaba.dingtalk.launcherbase.MainModuleInterface;
import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.DoraemonSwitch;
import com.alibaba.doraemon.image.ImageMagician;
import com.alibaba.doraemon.performance.DDStringBuilder;
import com.alibaba.doraemon.performance.DDStringBuilderProxy;
import com.alibaba.laiwang.photokit.bitmaps.BitmapsFactory;
import com.alibaba.laiwang.photokit.utils.ImageUtils;
import com.alibaba.wukong.Callback;
import com.alibaba.wukong.upload.UploadParams;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import unnamed.AppUtils;
import unnamed.AppContextHolder;
import unnamed.CallbackProxyFactory;
import unnamed.ConversationHub;
import unnamed.AsyncCallback;
import unnamed.EmotionPackageManager;
import unnamed.EmotionPackageManager$4;
import unnamed.StorageUtils;
import unnamed.Logger4;
import unnamed.MainHandler;
import unnamed.MediaCallback;
import unnamed.MediaUploader;
import unnamed.R;
import unnamed.RequestParamsBuilder;
import unnamed.RichTextParser;
import unnamed.UploadResponse;

public class EmotionFavActivity extends IMBaseActivity {
	/**
	 * Taken from the Doraemon "IMAGE" artifact in onCreate; the adapter uses it to reset and load
	 * each cell's image against gridView.
	 */
	private ImageMagician imageLoader;
	private GridView gridView;
	private TextView bottomLeftTip;
	private TextView bottomRightTip;

	@SuppressWarnings("unused")
	private final int defaultMode = 1;
	/**
	 * When false, the grid starts with an "add" cell and the right tip triggers a sync. When true,
	 * the add cell is gone, cells can be selected and the right tip deletes them. It changes only
	 * through the options menu and exitEditMode.
	 */
	private boolean isEditMode = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.emotion_fav);

		// Must be set before the adapter is attached, because getView dereferences it for every
		// cell.
		imageLoader = (ImageMagician) Doraemon.getArtifact("IMAGE");

		emotions = loadFavEmotions();

		DisplayMetrics outMetrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(outMetrics);
		// Cell height is one fifth of the screen width, e.g. 1080 px wide gives 216 px. It is set
		// before setAdapter because getView reads it when it creates cells.
		itemHeight = outMetrics.widthPixels / 5;

		gridView = (GridView) findViewById(R.id.gv_face);
		bottomLeftTip = (TextView) findViewById(R.id.bottom_left_tip);
		bottomRightTip = (TextView) findViewById(R.id.bottom_right_tip);

		gridView.setAdapter(adapter);

		// Needs both tip views, so it runs only after they are looked up.
		refreshBottomBar();
	}

	/**
	 * Copies the manager's list into a new ArrayList, so the adapter works on a list of its own;
	 * the ArrayList constructor requires the manager to return a non-null list.
	 */
	private static List<EmotionDetailObject> loadFavEmotions() {
		List<EmotionDetailObject> ret = EmotionPackageManager.getInstance().getFavEmotions();
		return new ArrayList<EmotionDetailObject>(ret);
	}

	/**
	 * Membership is tested with contains and remove, so selection matches by EmotionDetailObject
	 * equality. exitEditMode clears it.
	 */
	List<EmotionDetailObject> selectedEmotions = new ArrayList<EmotionDetailObject>();
	List<EmotionDetailObject> emotions = new ArrayList<EmotionDetailObject>();
	private int itemHeight;
	/**
	 * In normal mode position 0 is the add cell and emotion i sits at position i + 1; in edit mode
	 * positions map directly. With 3 emotions, normal mode has 4 cells and position 2 shows
	 * emotions.get(1), while edit mode has 3 cells.
	 */
	BaseAdapter adapter = new BaseAdapter() {
		private final int viewTypeItem = 0;
		private final int viewTypeAdd = 1;
		@Override
		public final int getCount() {
			return isEditMode ? emotions.size(): emotions.size() + 1;
		}

		@Override
		public final Object getItem(int position) {
			Object result = null;
			if (isEditMode) {
				if (position >= 0 && position < emotions.size()) {
					result = emotions.get(position);
				}
			} else {
				// Returns null for the add cell at position 0 and for any position outside the
				// list, and getView clears the cell in that case.
				if (position > 0 && position <= emotions.size()) {
					result = emotions.get(position - 1);
				}
			}
			return result;
		}

		@Override
		public final int getItemViewType(int position) {
			if (!isEditMode && position == 0) {
				return viewTypeAdd;
			} else {
				return viewTypeItem;
			}
		}

		@Override
		public final long getItemId(int position) {
			return position;
		}

		@Override
		public final View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			int type = getItemViewType(position);
			if (convertView == null) {
				// Inflated without a parent; the cell height comes from the layout params set on
				// the image just below, not from the item layout.
				convertView = View.inflate(EmotionFavActivity.this, R.layout.emotion_fav_item, null);
				holder = new ViewHolder();
				holder.image = (ImageView) convertView.findViewById(R.id.face);
				holder.selectIcon = (ImageView) convertView.findViewById(R.id.face_select);
				convertView.setTag(holder);

				RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, itemHeight);
				holder.image.setLayoutParams(params);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			if (type == viewTypeAdd) {
				// The loader gets a null url for this view before the static add drawable is set,
				// the same reset done before each emotion load below.
				imageLoader.setImageDrawable(holder.image, null, gridView);
				holder.image.setImageResource(R.drawable.emotion_bg_fav_add_no_border);
				holder.image.setBackgroundDrawable(null);

				holder.selectIcon.setVisibility(View.GONE);
				// Clearing the held emotion keeps a recycled add cell from carrying a stale
				// emotion into itemClickListener.
				holder.emotion = null;

				convertView.setOnClickListener(addClickListener);
			} else {
				EmotionDetailObject emotionObj = (EmotionDetailObject) getItem(position);
				if (emotionObj != null) {
					imageLoader.setImageDrawable(holder.image, null, gridView);

					Map<String, String> fetchParams = RequestParamsBuilder.build("CUSTOM_EMOTION", null, null, null);
					imageLoader.setImageDrawable(holder.image, RichTextParser.getEmotionUrl(emotionObj), gridView, fetchParams, null);

					// The highlight and tick show only in edit mode; selections are cleared when
					// edit mode ends, so normal mode never shows them.
					if (isEditMode && selectedEmotions.contains(emotionObj)) {
						holder.image.setBackgroundResource(R.color.uidic_global_color_c5);
						holder.selectIcon.setVisibility(View.VISIBLE);
					} else {
						holder.image.setBackgroundDrawable(null);
						holder.selectIcon.setVisibility(View.GONE);
					}
					holder.emotion = emotionObj;

					// itemClickListener finds the emotion through this holder, which is stored as
					// the view's tag.
					convertView.setOnClickListener(itemClickListener);
				} else {
					imageLoader.setImageDrawable(holder.image, null, gridView);
					holder.image.setBackgroundDrawable(null);
					holder.selectIcon.setVisibility(View.GONE);
					holder.emotion = null;

					convertView.setOnClickListener(null);
				}
			}

			return convertView;
		}
	};

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (resultCode == Activity.RESULT_OK) {
			List<String> ret = data.getStringArrayListExtra("choose_picture_ids");
			if (ret != null && ret.size() != 0 && !TextUtils.isEmpty(ret.get(0))) {
				String bigImagePath = ret.get(0);
				// cb receives either the original path or the path of a downscaled copy written to
				// the cache dir. Its exceptions carry the ERROR_* codes set by the worker thread.
				final Callback cb = CallbackProxyFactory.getInstance().newCallback(new Callback() {
					@Override
					public void onSuccess(Object data) {
						final String imageFilePath = (String) data;
						if (!TextUtils.isEmpty(imageFilePath)) {
							UploadParams params = new UploadParams();
							params.data = null;
							params.filePath = imageFilePath;
							// The file is uploaded at original quality with login-only auth under
							// the "emotion" biz type, so the worker's downscaling is the only
							// resizing in this path.
							params.setAuthType(UploadParams.AuthType.ONLY_LOGIN_AUTH);
							params.setOriginal(true);
							params.bizType = "emotion";
							MediaUploader.getInstance().upload(params, CallbackProxyFactory.wrapCallback(new MediaCallback() {
								@Override
								public void onSuccess(Object data) {
									UploadResponse uploadResponse = (UploadResponse) data;
									// A missing upload response is reported as an unknown error
									// with code "0" and logged, and the favourite is not added.
									if (uploadResponse == null) {
										dismissLoadingDialog();
										AppUtils.showError("0", AppContextHolder.getInstance().getContext().getString(R.string.unknown_error));
										Logger4.log("im", "traceEmotion", "addEmotionNatively uploadResponse null");
										return;
									}
									// Runs once the server has stored the favourite. It reloads
									// from the manager rather than appending locally, so the grid
									// shows the manager's list.
									final AsyncCallback callback = CallbackProxyFactory.wrapCallback(new AsyncCallback() {
										@Override
										public void onDataReceived(Object data) {
											dismissLoadingDialog();
											List<EmotionDetailObject> reloadedFavEmotions = loadFavEmotions();
											emotions = reloadedFavEmotions;
											adapter.notifyDataSetChanged();
											refreshBottomBar();
										}

										@Override
										public void onProgress(Object data, int progress) {
										}

										@Override
										public void onException(String errorCode, String reason) {
											dismissLoadingDialog();
											// Error code "060002" gets a dedicated over-limit
											// toast; any other code is shown with its server
											// reason.
											if (TextUtils.equals(errorCode, "060002")) {
												AppUtils.showToast(R.string.dt_emotion_add_fail_exceedlimiterror);
											} else {
												AppUtils.showError(errorCode, reason);
											}
										}
									}, AsyncCallback.class, EmotionFavActivity.this);

									// The media id and url from the upload become the new
									// favourite; the list reloads only in the callback above.
									EmotionPackageManager.getInstance().addFavEmotion(uploadResponse.mediaId, uploadResponse.mediaUrl, callback);
								}

								@Override
								public void onProgress(long completed, long total, int percent) {
								}

								@Override
								public void onException(int errorCode, String reason) {
									dismissLoadingDialog();
									AppUtils.showError(String.valueOf(errorCode), reason);
								}
							}, MediaCallback.class, EmotionFavActivity.this), null);
						}
					}

					@Override
					public void onProgress(Object data, int progress) {
					}

					@Override
					public void onException(String code, String reason) {
						dismissLoadingDialog();
						if (EmotionFavActivity.ERROR_TOO_LARGE.equals(code)) {
							AppUtils.showToast(R.string.and_emotion_fav_too_large);
						} else if (EmotionFavActivity.ERROR_NOT_FOUND.equals(code)) {
							AppUtils.showToast(R.string.file_upload_error_not_found);
						} else {
							AppUtils.showToast(R.string.unknown_error);
						}
					}
				}, Callback.class, EmotionFavActivity.this);

				// The loading dialog is shown only when the worker thread was started, so a null
				// cb or an empty path leaves no dialog to dismiss.
				boolean needShowLoadingDialog = false;
				if (!TextUtils.isEmpty(bigImagePath) && cb != null) {
					final String srcPath = bigImagePath;
					// File checks and decoding run off the UI thread. Every outcome is posted back
					// through MainHandler because cb shows toasts and dismisses the loading
					// dialog.
					AppUtils.newThread(EmotionFavActivity.class.getName(), 1).start(new Runnable() {
						@Override
						public void run() {
							File file = new File(srcPath);
							if (!file.exists()) {
								MainHandler.getHandler().post(new Runnable() {
									@Override
									public void run() {
										cb.onException(EmotionFavActivity.ERROR_NOT_FOUND, null);
									}
								});
							} else if (srcPath.endsWith(".gif")) {
								// GIFs are never re-encoded. They pass unchanged if they are at
								// most 500 * 1024 = 512000 bytes; larger ones fail with
								// ERROR_TOO_LARGE.
								if (file.length() > 500 * 1024) {
									MainHandler.getHandler().post(new Runnable() {
										@Override
										public void run() {
											cb.onException(EmotionFavActivity.ERROR_TOO_LARGE, null);
										}
									});
								} else {
									try {
										BitmapsFactory.DecodeOptions op = new BitmapsFactory.DecodeOptions();
										// The bounds-only decode result is not used; if decoding
										// throws, the file is reported as ERROR_UNKNOWN instead of
										// being uploaded.
										op.inJustDecodeBounds = true;
										BitmapsFactory.decodeFile(srcPath, op);

										MainHandler.getHandler().post(new Runnable() {
											@Override
											public void run() {
												cb.onSuccess(srcPath);
											}
										});
									} catch (Exception e) {
										e.printStackTrace();
										MainHandler.getHandler().post(new Runnable() {
											@Override
											public void run() {
												cb.onException(EmotionFavActivity.ERROR_UNKNOWN, null);
											}
										});
									}
								}
							} else {
								try {
									BitmapsFactory.DecodeOptions op = new BitmapsFactory.DecodeOptions();
									op.inJustDecodeBounds = true;
									BitmapsFactory.decodeFile(srcPath, op);
									// Pictures that fit in 300 x 300 are uploaded as they are,
									// with no copy.
									if (op.outWidth <= 300 && op.outHeight <= 300) {
										MainHandler.getHandler().post(new Runnable() {
											@Override
											public void run() {
												cb.onSuccess(srcPath);
											}
										});
									} else {
										// The divisor is the smallest power of two whose ceiling
										// fits the larger side ratio. For 700 x 400, xPower = 3
										// and yPower = 2, so power = 3; ceil(log2 3) = 2 gives 4,
										// and the requested size is 175 x 100.
										int xPower = (int) Math.ceil(op.outWidth / 300.0);
										int yPower = (int) Math.ceil(op.outHeight / 300.0);
										int power = Math.max(xPower, yPower);

										// round the scale factor up to a power of two
										int dstWidth = 1 << ((int) Math.ceil(Math.log(power) / Math.log(2)));
										int requestWidth = op.outWidth / dstWidth;
										int requestHeight = op.outHeight / dstWidth;

										op.requestWidth = requestWidth;
										op.requestHeight = requestHeight;

										op.inJustDecodeBounds = false;
										Bitmap bitmap = BitmapsFactory.decodeFile(srcPath, op);

										// If the decoded bitmap still exceeds 300 on either side,
										// the requested size is halved and the file decoded once
										// more. There is only one retry, so the result is not
										// forced under 300.
										if (bitmap.getWidth() > 300 || bitmap.getHeight() > 300) {
											op.requestWidth /= 2;
											op.requestHeight /= 2;
											if (!DoraemonSwitch.isBitmapRecycleForbidden()) {
												bitmap.recycle();
											}
											bitmap = BitmapsFactory.decodeFile(srcPath, op);
										}
										if (bitmap != null) {
											bitmap.setDensity(1);
										}

										// PNG input stays PNG and everything else is written as
										// JPEG. The quality is floor(100 * 0.8f) = 80, which
										// Android ignores for lossless PNG.
										boolean isPngFormat = srcPath.endsWith(".png");
										String dstPath;
										if (TextUtils.isEmpty(srcPath)) {
											dstPath = null;
										} else {
											// The copy goes to the cache dir as base name +
											// current millis + original suffix, e.g. ".../cat.jpg"
											// becomes "<cache>/cat<millis>.jpg". The timestamp
											// keeps repeated adds of one file apart, and a name
											// with no dot gets no suffix.
											int idx = srcPath.lastIndexOf(File.separator);
											String folder = StorageUtils.getCacheDir(Doraemon.getContext()).getAbsolutePath();
											String filename = "";
											String suffix = "";
											if (idx >= 0) {
												String sourceFileName = srcPath.substring(idx + 1);
												idx = sourceFileName.lastIndexOf(".");
												if (idx >= 0) {
													filename = sourceFileName.substring(0, idx);
													suffix = sourceFileName.substring(idx);
												} else {
													filename = sourceFileName;
												}
											}
											DDStringBuilder sb = DDStringBuilderProxy.getDDStringBuilder();

											sb.append(folder);
											sb.append(File.separator);
											sb.append(filename);
											sb.append("");
											sb.append(System.currentTimeMillis());
											sb.append(suffix);

											dstPath = sb.toString();
										}

										// save bitmap to file
										ByteArrayOutputStream bos = null;
										// Compresses into memory first, then ImageUtils.saveToFile
										// writes the bytes. Only a true result posts dstPath as
										// success; false or an exception posts ERROR_UNKNOWN.
										try {
											bos = new ByteArrayOutputStream();
											if (isPngFormat) {
												bitmap.compress(Bitmap.CompressFormat.PNG, (int) Math.floor(100 * 0.8f), bos);
											} else {
												bitmap.compress(Bitmap.CompressFormat.JPEG, (int) Math.floor(100 * 0.8f), bos);
											}
											if (ImageUtils.saveToFile(dstPath, bos)) {
												MainHandler.getHandler().post(new Runnable() {
													@Override
													public void run() {
														cb.onSuccess(dstPath);
													}
												});
											} else {
												MainHandler.getHandler().post(new Runnable() {
													@Override
													public void run() {
														cb.onException(EmotionFavActivity.ERROR_UNKNOWN, null);
													}
												});
											}
										} catch (Exception e) {
											e.printStackTrace();
											MainHandler.getHandler().post(new Runnable() {
												@Override
												public void run() {
													cb.onException(EmotionFavActivity.ERROR_UNKNOWN, null);
												}
											});
										} finally {
											// The bitmap is recycled after the save whatever the
											// outcome, unless the Doraemon switch forbids
											// recycling. Only the saved file is used from here on.
											if (bitmap != null && !DoraemonSwitch.isBitmapRecycleForbidden()) {
												bitmap.recycle();
											}

											if (bos != null) {
												try {
													bos.close();
												} catch (IOException e) {
													e.printStackTrace();
												}
											}
										}
									}
								} catch (Exception e) {
									// Catches failures of the decode and resize steps above the
									// save, reporting them as ERROR_UNKNOWN on the main thread.
									e.printStackTrace();
									MainHandler.getHandler().post(new Runnable() {
										@Override
										public void run() {
											cb.onException(EmotionFavActivity.ERROR_UNKNOWN, null);
										}
									});
								}
							}
						}
					});
					needShowLoadingDialog = true;
				}

				if (needShowLoadingDialog) {
					showLoadingDialog();
				}
			}
		}
	}

	/**
	 * The left tip always shows the total count. The right tip and its listener switch with the
	 * mode: "Delete(n)" bound to deleteClickListener in edit mode, the sync label bound to
	 * manualSyncClickListener otherwise.
	 */
	final void refreshBottomBar() {
		bottomLeftTip.setText(getString(R.string.and_im_emotion_fav_total_at_emotions, String.valueOf(emotions.size())));
		if (isEditMode) {
			bottomRightTip.setText(getString(R.string.dt_common_delete) + "(" + selectedEmotions.size() + ")");
			bottomRightTip.setOnClickListener(deleteClickListener);
		} else {
			bottomRightTip.setText(R.string.dt_emotion_fav_manusync);
			bottomRightTip.setOnClickListener(manualSyncClickListener);
		}
	}

	/**
	 * Outside edit mode a tap does nothing. In edit mode it toggles the tapped emotion in
	 * selectedEmotions and redraws the grid and the delete count.
	 */
	private View.OnClickListener itemClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			if (isEditMode) {
				ViewHolder holder = (ViewHolder) v.getTag();
				if (holder != null && holder.emotion != null) {
					if (selectedEmotions.contains(holder.emotion)) {
						selectedEmotions.remove(holder.emotion);
					} else {
						selectedEmotions.add(holder.emotion);
					}
					adapter.notifyDataSetChanged();
					refreshBottomBar();
				}
			}
		}
	};

	/**
	 * Opens the album for a single original picture with no preview or crop, for a result with
	 * request code 0. The pick comes back in onActivityResult.
	 */
	private View.OnClickListener addClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			Bundle extras = new Bundle();
			extras.putBoolean("album_single", true);
			extras.putBoolean("send_origin_picture", true);
			extras.putBoolean("album_need_preview", false);
			extras.putBoolean("album_need_crop", false);
			extras.putBoolean("is_start_for_result", true);
			MainModuleInterface.getInstance().openAlbum(EmotionFavActivity.this, 0, extras);
		}
	};

	/**
	 * Success replaces emotions with a fresh copy from the manager. Failure only dismisses the
	 * dialog and leaves the list as it was.
	 */
	private View.OnClickListener manualSyncClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			showLoadingDialog();

			EmotionPackageManager.getInstance().syncFavEmotions(
					CallbackProxyFactory.getInstance().newCallback(new AsyncCallback() {
						@Override
						public void onDataReceived(Object data) {
							dismissLoadingDialog();
							emotions = EmotionFavActivity.loadFavEmotions();
							adapter.notifyDataSetChanged();
							refreshBottomBar();
						}

						@Override
						public void onProgress(Object data, int progress) {

						}

						@Override
						public void onException(String code, String reason) {
							dismissLoadingDialog();
						}
					}, AsyncCallback.class, EmotionFavActivity.this));
		}
	};

	/**
	 * String codes the worker thread passes to cb.onException, which compares them with equals to
	 * pick a toast.
	 */
	static String ERROR_UNKNOWN = "0";
	static String ERROR_NOT_FOUND = "1";
	static String ERROR_TOO_LARGE = "2";

	/**
	 * Asks for confirmation first. The confirm handler collects each selected emotionId and
	 * removes them through the emotion service, with EmotionPackageManager$4 holding the manager,
	 * the ids and the callback. On success the callback takes the manager's list and leaves edit
	 * mode, which clears the selection and redraws.
	 */
	private View.OnClickListener deleteClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			if (!selectedEmotions.isEmpty()) {
				new DDAppCompatAlertDialog.Builder(EmotionFavActivity.this)
						.setMessage(R.string.dt_emotion_fav_delete_confirm)
						.setPositiveButton(R.string.sure, new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								if (!selectedEmotions.isEmpty()) {
									List<Long> ids = new ArrayList<Long>();
									for (EmotionDetailObject object : selectedEmotions) {
										ids.add(object.emotionId);
									}

									showLoadingDialog();

									EmotionPackageManager manager = EmotionPackageManager.getInstance();
									AsyncCallback callback = CallbackProxyFactory.getInstance().newCallback(new AsyncCallback() {
										@Override
										public void onDataReceived(Object data) {
											dismissLoadingDialog();
											emotions = EmotionPackageManager.getInstance().getFavEmotions();
											exitEditMode();
										}

										@Override
										public void onProgress(Object data, int progress) {
										}

										@Override
										public void onException(String errorCode, String reason) {
											AppUtils.showError(errorCode, reason);
											dismissLoadingDialog();
										}
									}, AsyncCallback.class, EmotionFavActivity.this);

									if (ids.size() <= 0) {
										Logger4.log("im", "traceEmotion", "remove custom id empty");
									} else {
										ConversationHub.getInstance().getEmotionService().removeEmotions(ids,
												new EmotionPackageManager$4(manager, ids, callback));
									}
								}
							}
						})
						.setNegativeButton(R.string.cancel, new android.content.DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
							}
						}).show();
			}
		}
	};

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		if (isEditMode) {
			MenuItem cancelItem = menu.add(Menu.NONE, 1, Menu.NONE, null);
			cancelItem.setTitle(R.string.cancel);
			cancelItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
		} else {
			MenuItem editItem = menu.add(Menu.NONE, 1, Menu.NONE, null);
			editItem.setTitle(R.string.dt_common_edit);
			editItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
		}
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Item 1 toggles the mode. Entering edit mode also redraws the grid, so the add cell
		// disappears and the tip becomes a delete button.
		int id = item.getItemId();
		switch (id) {
			case 1:
				if (isEditMode) {
					exitEditMode();
				} else {
					isEditMode = true;
					supportInvalidateOptionsMenu();
					adapter.notifyDataSetChanged();
					refreshBottomBar();
				}
				break;
		}
		return super.onOptionsItemSelected(item);
	}

	/**
	 * The selection is cleared before the redraw, so no cell keeps its highlight once the add cell
	 * returns.
	 */
	final void exitEditMode() {
		isEditMode = false;
		selectedEmotions.clear();
		supportInvalidateOptionsMenu();
		adapter.notifyDataSetChanged();
		refreshBottomBar();
	}

	@Override
	public void onBackPressed() {
		// Back leaves edit mode first; only a second press in normal mode closes the activity.
		if (isEditMode) {
			exitEditMode();
		} else {
			super.onBackPressed();
		}
	}

	/**
	 * Stored as each cell's tag. emotion links the cell to its data for itemClickListener and is
	 * null for the add cell and for empty cells.
	 */
	static final class ViewHolder {
		public ImageView image;
		public ImageView selectIcon;
		public EmotionDetailObject emotion;
	}
}
