/*
 * Uploads a video file and, optionally, its cover image, then saves the uploaded video through one
 * of three publish requests and returns a Promise of the updated ShareVideoInfo. Each publish
 * entry point zips the video and cover upload promises, which both write their results into the
 * same ShareVideoInfo instance, and it issues the save request only after both emit. Upload
 * progress flows from DataService progress subjects into UploadCallbackImpl, which blends the
 * video and cover percentages into one value for the TaskManager. Tracker calls mark the start,
 * success and failure of each upload and save step.
 */
package com.taobao.taopai.business.module.upload;

import android.support.annotation.NonNull;

import com.taobao.taopai.business.request.DataService;
import com.taobao.taopai.business.share.model.ShareVideoInfo;
import com.taobao.taopai.business.ut.PublishModuleTracker;
import com.taobao.taopai.logging.Log;
import com.taobao.taopai.tracking.PublishTracker;

import io.reactivex.subjects.PublishSubject;

import unnamed.JsonUtils;
import unnamed.Promise;

public class UploadObservables {
	private static final String TAG = "TaoPai_mj";

	/**
	 * The zip combiner ignores both upload results and builds the save promise, so zip yields a
	 * Promise of a Promise that the final flatMap(s -> s) unwraps. The publish hooks sit on that
	 * inner promise, so they cover only the save request, not the uploads. A null tracker skips
	 * the PublishTracker calls, but PublishModuleTracker is still notified.
	 */
	public static Promise<ShareVideoInfo> forMaterialSave(TaskManager taskManager, final ShareVideoInfo video, PublishTracker tracker) {
		DataService dataService = DataService.newInstance(null);
		UploadCallbackImpl callback = new UploadCallbackImpl(taskManager, video, tracker);

		return Promise.zip(videoObservable(video, callback), coverObservable(video, callback),
			(v, i) -> dataService.saveMaterialVideo(v)
				.map(result -> {
					// Whatever the save response holds in data.result is stored in its string form
					// as the video id.
					video.videoId = String.valueOf(result.data.result);
					return video;
				})
				.doOnSubscribe(d -> {
					PublishModuleTracker.TRACKER.onPublishStart(video, "MaterialSave");
					if (tracker != null) {
						tracker.publishBegin();
					}
				})
				.doOnError(e -> {
					PublishModuleTracker.TRACKER.onPublishError(video, "MaterialSave", e);
					if (tracker != null) {
						tracker.publishFailed(e);
					}
				})
				.doOnNext(saved -> {
					PublishModuleTracker.TRACKER.onPublishSuccess(video, "MaterialSave");
					if (tracker != null) {
						tracker.publishSuccess(video.videoId);
					}
				}))
			.flatMap(s -> s);
	}

	/**
	 * Same zip-then-save flow with no PublishTracker. Here the response is mapped after flattening
	 * and fills in both the video id and the share URL.
	 */
	public static Promise<ShareVideoInfo> forGoHi(TaskManager taskManager, final ShareVideoInfo video) {
		DataService dataService = DataService.newInstance(null);
		UploadCallbackImpl callback = new UploadCallbackImpl(taskManager, video, null);

		Promise<ShareVideoInfo> result = Promise.zip(
			videoObservable(video, callback),
			coverObservable(video, callback),
			(v, i) -> dataService.saveGoHiVideo(video)
		)
			.flatMap(s -> s)
			.map(response -> {
				video.videoId = response.data.videoId;
				video.shareUrl = response.data.shareUrl;

				return video;
			});

		return result;
	}

	/**
	 * Same flow as forMaterialSave but through saveVideo. The success hook reads the id from the
	 * emitted item, which is the video instance mutated by the map above.
	 */
	public static Promise<ShareVideoInfo> forWeitao(TaskManager taskManager, final ShareVideoInfo video,
													PublishTracker tracker) {
		DataService dataService = DataService.newInstance(null);
		UploadCallbackImpl callback = new UploadCallbackImpl(taskManager, video, tracker);

		Promise<ShareVideoInfo> result = Promise.zip(videoObservable(video, callback), coverObservable(video, callback),
			(v, i) -> dataService.saveVideo(video)
				.map(publishData -> {
					video.videoId = publishData.videoId;
					return video;
				})
				.doOnSubscribe(d -> {
					PublishModuleTracker.TRACKER.onPublishStart(video, "Weitao");
					if (tracker != null) {
						tracker.publishBegin();
					}
				})
				.doOnError(e -> {
					PublishModuleTracker.TRACKER.onPublishError(video, "Weitao", e);
					if (tracker != null) {
						tracker.publishFailed(e);
					}
				})
				.doOnNext(saved -> {
					PublishModuleTracker.TRACKER.onPublishSuccess(saved, "Weitao");
					if (tracker != null) {
						tracker.publishSuccess(saved.videoId);
					}
				}))
			.flatMap(s -> s);

		return result;
	}

	/**
	 * onVideoStart fires as soon as the promise is built, before any subscription, while the
	 * start, completion and error hooks fire only once the promise is subscribed. With a null
	 * callback, no progress subject is created and null is passed to sendVideo.
	 */
	public static Promise<ShareVideoInfo> videoObservable(final ShareVideoInfo video, final UploadCallback callback) {
		PublishSubject<Integer> progressSubject = null;
		if (callback != null) {
			progressSubject = PublishSubject.create();
			// Progress values pushed by the upload go straight to the callback, and an error on
			// the subject goes to onVideoError.
			progressSubject.subscribe(callback::onVideoProgress, callback::onVideoError);
		}

		if (callback != null) {
			callback.onVideoStart();
		}
		return DataService.newInstance(null).sendVideo(
			video.mLocalVideoPath,
			video.mUploadVideoBizCode,
			progressSubject)
			.map(result -> {
				String bizResultContent = result.getBizResult();
				// When parsing yields null, fileId is left null instead of failing the upload, and
				// fileUrl is still taken from the upload result.
				UploadBizResult bizResult = JsonUtils.parseObject(bizResultContent, UploadBizResult.class);
				video.fileId = bizResult != null ? bizResult.mediaCloudFileId : null;
				video.fileUrl = result.getFileUrl();
				return video;
			})
			.doOnSubscribe(d -> {
				PublishModuleTracker.TRACKER.onVideoUploadStart(video);
			})
			.doOnNext(v -> {
				if (callback != null) {
					callback.onVideoUploadCompleted(v.fileId, v.fileUrl);
				}
				PublishModuleTracker.TRACKER.onVideoUploadSuccess(video);
			})
			.doOnError(e -> {
				PublishModuleTracker.TRACKER.onVideoUploadError(video, e);
				if (callback != null) {
					callback.onVideoError(e);
				}
			});
	}

	private static Promise<ShareVideoInfo> coverObservable(final ShareVideoInfo video, final UploadCallback callback) {
		// Without a cover upload, the cover URL is set to empty and an already-resolved promise is
		// returned, so no cover callbacks fire and the callback's coverProgress stays 0.
		if (!video.uploadCover) {
			video.coverUrl = "";
			return Promise.just(video);
		}
		PublishSubject<Integer> progressSubject = null;
		if (callback != null) {
			progressSubject = PublishSubject.create();
			progressSubject.subscribe(callback::onCoverProgress, callback::onCoverError);
		}

		// The path is captured so the error hook can report which file failed.
		String path = video.mLocalVideoCoverPath;
		if (callback != null) {
			callback.onCoverStart();
		}
		return DataService.newInstance(null).sendImage(path, progressSubject)
			.map(result -> {
				video.coverUrl = result.getFileUrl();
				return video;
			})
			.doOnSubscribe(d -> {
				PublishModuleTracker.TRACKER.onPosterUploadStart(video);
			})
			.doOnError(e -> {
				PublishModuleTracker.TRACKER.onPosterUploadError(video, e, path);
				if (callback != null) {
					callback.onCoverError(e);
				}
			})
			.doOnNext(v -> {
				PublishModuleTracker.TRACKER.onPosterUploadSuccess(video);
				if (callback != null) {
					callback.onCoverUploadCompleted(video.coverUrl);
				}
			});
	}

	////////////////////////////////////////////////////////////////////////
	///////////////////////////// inner class and interface ////////////////
	////////////////////////////////////////////////////////////////////////

	public interface UploadCallback {
		void onVideoStart();

		void onVideoUploadCompleted(String fileId, String fileUrl);

		void onVideoProgress(int progress);

		void onVideoError(Throwable throwable);

		void onCoverStart();

		void onCoverUploadCompleted(String coverUrl);

		void onCoverProgress(int progress);

		void onCoverError(Throwable throwable);

		void onSuccess();

		void onError();

		/**
		 * Receives the combined percentage; UploadCallbackImpl calls it from updateProgress.
		 */
		void onProgress(int progress);
	}

	/**
	 * Merges progress from both uploads into one figure that it sends to the TaskManager for the
	 * video being published, and relays the start, success and failure of each upload to the
	 * optional PublishTracker.
	 */
	public static class UploadCallbackImpl implements UploadCallback {
		/**
		 * Last reported percentages; both start at 0 and are set to 100 when their upload
		 * completes.
		 */
		int videoProgress;
		int coverProgress;

		private final TaskManager taskManager;
		ShareVideoInfo video;
		private PublishTracker tracker;

		public UploadCallbackImpl(@NonNull TaskManager taskManager, @NonNull final ShareVideoInfo video,
								  PublishTracker tracker) {
			this.taskManager = taskManager;
			this.video = video;
			this.tracker = tracker;
		}

		@Override
		public void onVideoStart() {
			if (tracker != null) {
				tracker.uploadVideoBegin(video.mLocalVideoPath);
			}
		}

		@Override
		public void onVideoUploadCompleted(String fileId, String fileUrl) {
			Log.d(TAG, "视频上传完成 onVideoUploadCompleted: ");
			// Forcing 100 lets the combined value reach the full video share even if the last
			// progress event was below 100.
			videoProgress = 100;
			updateProgress();

			if (tracker != null) {
				tracker.uploadVideoSuccess(video.mLocalVideoPath, fileUrl, fileId);
			}
		}

		@Override
		public void onVideoProgress(int progress) {
			Log.d(TAG, "视频上传进度 progress = [" + progress + "]");
			videoProgress = progress;
			updateProgress();
		}

		@Override
		public void onVideoError(Throwable throwable) {
			Log.e(TAG, "视频上传失败", throwable);
			if (tracker != null) {
				tracker.uploadVideoFailed(throwable);
			}
		}

		@Override
		public void onCoverStart() {
			if (tracker != null) {
				tracker.uploadImageBegin(video.mLocalVideoCoverPath);
			}
		}

		@Override
		public void onCoverUploadCompleted(String coverUrl) {
			Log.d(TAG, "封面上传成功 onCoverUploadCompleted: ");
			// As with the video, completion pins the cover share at its maximum whatever the last
			// progress event said.
			coverProgress = 100;
			updateProgress();

			if (tracker != null) {
				tracker.uploadImageSuccess(video.mLocalVideoCoverPath, coverUrl);
			}
		}

		@Override
		public void onCoverProgress(int progress) {
			Log.d(TAG, "封面上传进度 progress = [" + progress + "]");
			coverProgress = progress;
			updateProgress();
		}

		@Override
		public void onCoverError(Throwable throwable) {
			Log.e(TAG, "封面上传失败 onCoverError() called", throwable);
			if (tracker != null) {
				tracker.uploadImageFailed(throwable);
			}
		}

		@Override
		public void onSuccess() {
			Log.d(TAG, "上传全都 ok!");
		}

		@Override
		public void onError() {
			Log.e(TAG, "上传失败 ok!");
		}

		@Override
		public void onProgress(int progress) {
			// Progress is keyed by the video this callback was built for.
			taskManager.updateProgress(video, progress);
		}

		private void updateProgress() {
			// Both fields are read under the instance lock, so each combined value comes from one
			// consistent pair.
			synchronized (UploadCallbackImpl.this) {
				// The values -1 and -2 are passed through unweighted, so they reach the
				// TaskManager as given, and coverProgress is ignored.
				if (videoProgress == -1 || videoProgress == -2) {
					int currProgress = videoProgress;
					onProgress(currProgress);
				} else {
					// Video weighs 0.69 and cover 0.3, and the result is truncated. Video 100 with
					// cover 100 gives 99, video 50 with cover 100 gives 64 (34.5 + 30), and video
					// 100 with no cover upload gives 69.
					int currProgress = (int) (videoProgress * 0.69 + coverProgress * 0.3);
					Log.fd(TAG, "updateProgress: %d-%d-%d", videoProgress, coverProgress, currProgress);
					onProgress(currProgress);
				}
			}
		}
	}
}
