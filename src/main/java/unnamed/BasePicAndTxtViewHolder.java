/*
 * Binds a post's photos into a subclass-supplied set of rounded image views and opens a photo
 * viewer when one is tapped. bindContent checks that the post has at least mode photos and at
 * least as many photos as image views, records the post, then sizes each view, picks a compress
 * level and URL, and starts the load. Each view gets a PhotoClickListener holding its index; on
 * tap it builds or reuses the post's photoCache array of viewer objects and opens the viewer at
 * that index. Subclasses supply the image views through recycleLikeAvatars, which both paths call,
 * and a comment-click hook run from the constructor.
 */
package unnamed;

import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;

import com.alibaba.android.dingtalk.circle.widget.CircleRoundedImageView;
import com.alibaba.android.dingtalk.feedscore.idl.objects.SNContentObject;
import com.alibaba.android.dingtalk.feedscore.idl.objects.SNPhotoContentObject;
import com.alibaba.android.dingtalk.feedscore.idl.objects.SNPhotoObject;
import com.alibaba.android.dingtalk.feedscore.idl.objects.SNPostObject;
import com.alibaba.android.dingtalkbase.uidic.cells.Cell;
import com.alibaba.laiwang.photokit.browser.PhotoObject;
import com.alibaba.laiwang.photokit.picker.PhotoPickResult;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public abstract class BasePicAndTxtViewHolder extends CirclePostViewHolder {
    /**
     * Minimum photo count for a bind and the display mode passed to layout sizing and
     * compress-level lookup; mode 1 also resizes each view to a thumbnail layout.
     */
    private int mode;

    public BasePicAndTxtViewHolder(View itemView, int mode) {
        super(itemView);
        this.mode = mode;
        // Runs while the constructor chain is still executing, so a subclass override runs before
        // that subclass's own field initializers and constructor body.
        onCommentClick();
    }

    @Override
    protected void bindContent(@NonNull SNPostObject postObject) {
        if (postObject == null) {
            return;
        }

        final List<SNPhotoObject> photos = CirclePostUtil.getPhotos(postObject);
        if (photos == null || photos.isEmpty()) {
            return;
        }
        // E.g. with mode 3 and two photos the bind stops here.
        if (photos.size() < mode) {
            return;
        }

        List<CircleRoundedImageView> imageViews = recycleLikeAvatars();
        int imageViewSize = imageViews.size();
        // Each image view needs its own photo: four views with three photos stop the bind. Every
        // early return above leaves post set to whatever an earlier bind stored.
        if (imageViewSize > photos.size()) {
            return;
        }

        // Stored only once the bind is known to proceed; the click listener reads the post from
        // this field rather than capturing it.
        post = postObject;

        for (int index = 0; index < imageViews.size(); index++) {
            final CircleRoundedImageView imageView = imageViews.get(index);
            if (imageView == null) {
                continue;
            }

            int displayMode = mode;
            long postId = postObject.postId;
            AbsListView listView = getListView();
            if (index >= photos.size()) {
                continue;
            }

            final SNPhotoObject photoObject = photos.get(index);
            if (photoObject == null) {
                continue;
            }

            final ImageLoadParams imageData = CircleImageUtils.buildPhotoParams(photoObject, postId);
            // A photo without a URL gets a null load, so the slot does not keep the previous
            // image, and the post id is reported.
            if (imageData == null || TextUtils.isEmpty(imageData.imgUrl)) {
                imageView.loadImage(null, listView, 0, null);
                ErrorReporter.reportError(AppStringUtils.concat(
                        "[BasePicAndTxtViewHolder] bindItem imgUrl = null,  postId=", String.valueOf(postId)));
                continue;
            }

            String url = imageData.imgUrl;
            Cell.CellSize itemSize = CircleLayoutSizes.getItemViewSize(displayMode, index, imageData.size);
            // No size for this slot means the view is neither resized nor loaded.
            if (null == itemSize) {
                continue;
            }

            // Only mode 1 overrides the view's size with the thumbnail layout; the cast requires
            // the parent to give the view LinearLayout params.
            if (displayMode == 1) {
                PhotoThumbSource.ThumbResult thumbResult = CircleImageUtils.calcThumbLayout(imageData.size);
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) imageView.getLayoutParams();
                layoutParams.width = thumbResult.width;
                layoutParams.height = thumbResult.height;
                imageView.setLayoutParams(layoutParams);
                imageView.setLongImage(thumbResult.mock);
            }
            // A new listener is set on every bind so the index and holder stay current for a
            // recycled view.
            imageView.setOnClickListener(new PhotoClickListener(index, this));

            boolean isGif = imageData.isGif;
            int compressLevel;
            // Static images: bindImageSizes decides from the original size, slot size and face
            // hint; true forces compress level 8, otherwise the mode's level is used, and the URL
            // is rewritten through the thumbnail builder. GIFs keep their original URL. Every
            // branch resets the image state before the load.
            if (!isGif) {
                // 长图判断时用原图大小
                String face = photoObject.extension != null ? photoObject.extension.get("face") : null;
                if (imageView.bindImageSizes(imageData.size, itemSize, face)) {
                    imageView.resetImageState();
                    compressLevel = 8;
                } else {
                    imageView.resetImageState();
                    compressLevel = CircleImageUtils.getCompressLevel(displayMode, isGif);
                }
                url = ImageThumbnailUrlBuilder.getInstance().buildThumbnailUrl(url, 790, 10000, true);
            } else {
                imageView.resetImageState();
                compressLevel = CircleImageUtils.getCompressLevel(displayMode, isGif);
            }
            imageView.loadImage(url, listView, compressLevel, imageData.requestParams);
        }
    }

    /**
     * Returns the image views to fill, in slot order. The click listener calls it again and pairs
     * view i with id nextIndex(i), the same id given to viewer photo i, so both calls must return
     * the views in the same order.
     */
    public abstract ArrayList<CircleRoundedImageView> recycleLikeAvatars();

    static final class PhotoClickListener implements View.OnClickListener {
        int position;

        /**
         * Weak so the listener set on a view does not keep the holder reachable; once the holder
         * is collected a tap does nothing.
         */
        private final WeakReference<BasePicAndTxtViewHolder> holderRef;

        PhotoClickListener(int position, BasePicAndTxtViewHolder holder) {
            this.position = position;
            holderRef = new WeakReference<>(holder);
        }

        @Override
        public final void onClick(View view) {
            BasePicAndTxtViewHolder holder = holderRef.get();
            if (holder == null) {
                return;
            }

            PhotoObject[] localPhotoObjects = null;
            SNPostObject postObject = holder.post;
            // A cached array from an earlier tap is reused as is, so later taps on the same post
            // object skip the rebuild.
            if (postObject.photoCache != null) {
                localPhotoObjects = postObject.photoCache;
            } else if (postObject.isMockPost()) {
                SNContentObject contentObject = postObject.content;
                if (contentObject != null) {
                    SNPhotoContentObject photoContentObject = contentObject.photoContent;
                    if (photoContentObject != null) {
                        List<SNPhotoObject> photoObjects = photoContentObject.photos;
                        if (!CollectionUtils.isEmpty(photoObjects)) {
                            int size = photoObjects.size();
                            PhotoObject[] photos = new PhotoObject[size];
                            for (int i = 0; i < size; i++) {
                                PhotoObject photoObject = new PhotoObject();
                                photoObject.id = CircleImageUtils.nextIndex(i);
                                SNPhotoObject sourcePhoto = photoObjects.get(i);
                                PhotoPickResult localPhoto = sourcePhoto.obtainLocalPhoto();
                                photoObject.url = localPhoto == null ? null : localPhoto.originUrl;
                                photos[i] = photoObject;
                            }
                            localPhotoObjects = photos;
                            postObject.photoCache = localPhotoObjects;
                        }
                    }
                }
            } else if (postObject != null && postObject.content != null && postObject.content.photoContent != null
                    && postObject.content.photoContent.photos != null && !postObject.content.photoContent.photos.isEmpty()) {
                // Remote photos: the small URL is the thumbnail, while big, origin and plain URL
                // all use the origin URL, each with request params built for this post id.
                List<SNPhotoObject> photoObjects = postObject.content.photoContent.photos;
                int size = photoObjects.size();
                localPhotoObjects = new PhotoObject[size];
                for (int i = 0; i < size; i++) {
                    PhotoObject photoObject = new PhotoObject();
                    localPhotoObjects[i] = photoObject;
                    SNPhotoObject sourcePhoto = photoObjects.get(i);
                    photoObject.id = CircleImageUtils.nextIndex(i);
                    photoObject.smallUrl = sourcePhoto.thumbnailUrl;
                    photoObject.smallUrlParams = (HashMap) sourcePhoto.getRequestParams(postObject.postId);
                    photoObject.bigUrl = sourcePhoto.originUrl;
                    photoObject.bigUrlParams = (HashMap) sourcePhoto.getRequestParams(postObject.postId);
                    photoObject.originUrl = sourcePhoto.originUrl;
                    photoObject.originUrlParams = (HashMap) sourcePhoto.getRequestParams(postObject.postId);
                    photoObject.url = sourcePhoto.originUrl;
                    photoObject.urlParams = (HashMap) sourcePhoto.getRequestParams(postObject.postId);
                }
                // Cached on the post so the next tap, from this or any holder bound to the same
                // post object, reuses it.
                postObject.photoCache = localPhotoObjects;
            }
            // No photos, or a tap on an index outside the built array, opens nothing.
            if (null == localPhotoObjects || position >= localPhotoObjects.length || position < 0) {
                return;
            }
            PhotoObject photoObject = localPhotoObjects[position];
            ArrayList swipeObjects = new ArrayList();
            List<CircleRoundedImageView> recycleAvatars = holder.recycleLikeAvatars();

            // Null views are skipped, so the swipe list can be shorter than the view list while
            // each entry keeps its own index's id.
            for (int i = 0; i < recycleAvatars.size(); i++) {
                CircleRoundedImageView likeImageView = recycleAvatars.get(i);
                if (likeImageView == null) {
                    continue;
                }
                swipeObjects.add(SwipeObjectHolder.create(CircleImageUtils.nextIndex(i), likeImageView));
            }
            // After the viewer opens, the comment guide is hidden and the tap is tracked with the
            // post and the holder's isDetail flag.
            CircleNavUtils.openPhotoViewer(view.getContext(), photoObject, localPhotoObjects, swipeObjects);
            holder.showGuideComment(false);
            CircleTracker.trackPhotoClick(holder.post, holder.isDetail);
        }
    }

    /**
     * Sets a view's width and height; a null view is ignored and the parent must give it
     * LinearLayout params. setLayoutParams is called again so the change triggers a new layout
     * pass.
     */
    protected static void setViewSize(View view, int width, int height) {
        if (null != view) {
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) view.getLayoutParams();
            layoutParams.width = width;
            layoutParams.height = height;
            view.setLayoutParams(layoutParams);
        }
    }

    /**
     * Same as setViewSize, also setting the left and top margins.
     */
    protected static void setViewSizeAndMargin(View view, int width, int height, int marginLeft, int marginTop) {
        if (null != view) {
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) view.getLayoutParams();
            layoutParams.width = width;
            layoutParams.height = height;
            layoutParams.leftMargin = marginLeft;
            layoutParams.topMargin = marginTop;
            view.setLayoutParams(layoutParams);
        }
    }

    public abstract void onCommentClick();
}
