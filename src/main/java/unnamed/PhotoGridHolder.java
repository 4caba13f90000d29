/*
 * Binds a post's photos into a grid of rounded image cells and opens a photo viewer when a cell is
 * tapped. bindContent stores the post in post6, then handles each photo in turn: it picks a source
 * URL (a locally picked photo for mock photos, a computed thumbnail otherwise), sizes the cell,
 * chooses a compress level and starts the load. Each cell gets a PhotoClickListener that holds the
 * cell index and a weak reference to this holder. On a tap, the listener reads post6, builds or
 * reuses the post's photoCache array, and hands the selected photo and the grid cells to the
 * viewer.
 */
package unnamed;

import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;

import com.alibaba.android.dingtalk.circle.widget.CircleGridView;
import com.alibaba.android.dingtalk.circle.widget.CircleRoundedImageView;
import com.alibaba.android.dingtalk.feedscore.idl.objects.SNPhotoContentObject;
import com.alibaba.android.dingtalk.feedscore.idl.objects.SNPhotoObject;
import com.alibaba.android.dingtalk.feedscore.idl.objects.SNPostObject;
import com.alibaba.android.dingtalkbase.uidic.cells.Cell;
import com.alibaba.laiwang.photokit.browser.PhotoObject;
import com.alibaba.laiwang.photokit.imageformat.ImageFormat;
import com.alibaba.laiwang.photokit.picker.PhotoPickResult;
import com.laiwang.protocol.media.MediaIdEncodingException;
import com.laiwang.protocol.media.MediaIdManager;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class PhotoGridHolder extends CirclePostViewHolder {

    /**
     * Looked up once in the constructor; every bind sets its mode from the photo count and fetches
     * cells by index.
     */
    private CircleGridView gridView;
    /**
     * Post from the latest bind that got past the empty-photo check; PhotoClickListener reads it
     * on tap, so a tap needs a completed bind first.
     */
    private SNPostObject post6;

    /**
     * whether user can click photos to enter image-viewer
     */
    boolean imageClickable;

    public PhotoGridHolder(View itemView, boolean imageClickable) {
        super(itemView);
        this.imageClickable = imageClickable;
        gridView = (CircleGridView) itemView.findViewById(R.id.item_circle_grid_view);
    }

    @Override
    protected void bindContent(@NonNull final SNPostObject post) {
        final List<SNPhotoObject> mockPhotos;
        // A null or empty photo list returns before post6 is replaced or any cell is touched, so
        // the grid is left as the previous bind set it.
        if ((mockPhotos = CirclePostUtil.getPhotos(post)) == null || mockPhotos.isEmpty()) {
            return;
        }

        this.post6 = post;
        loadImagesIn(gridView);

        // The mode is set before the loop asks the grid for each cell by index; a photo whose cell
        // comes back null is skipped.
        gridView.setMode(mockPhotos.size());

        for (int ix = 0; ix < mockPhotos.size(); ix++) {
            final SNPhotoObject mockPhoto = mockPhotos.get(ix);
            final CircleRoundedImageView roundedImageView = gridView.getImageView(ix);
            if (mockPhoto == null || roundedImageView == null) {
                continue;
            }

            // A new listener per bind replaces any listener left on this reused cell from an
            // earlier post, so the index refers to the current photo list.
            roundedImageView.setOnClickListener(new PhotoClickListener(ix, this));

            // Per-photo defaults: no URL, not a GIF, no request params, and a fresh CellSize. The
            // branches below fill these in.
            int compressLevel;
            Cell.CellSize mockSize = new Cell.CellSize();
            String imageUrl = null;
            boolean isGif = false;
            Map<String, String> requestParams = null;
            boolean isMockPost = false;

            // local
            if (mockPhoto.checkMockPhoto()) {
                PhotoPickResult localPhoto = mockPhoto.obtainLocalPhoto();
                if (localPhoto == null) {
                    // A mock photo without a pick result skips only this cell; later cells are
                    // still bound.
                    continue;
                }
                imageUrl = localPhoto.url;
                // A media-id URI is turned into an HTTP URL. If encoding fails, the stack trace is
                // printed and the original URI is kept and still goes on to be loaded.
                if (MediaIdManager.isMediaIdUri(imageUrl)) {
                    try {
                        imageUrl = MediaIdManager.transferToHttpUrl(imageUrl);
                    } catch (MediaIdEncodingException e) {
                        e.printStackTrace();
                    }
                }
                isMockPost = true;
                // For local photos, the size comes from the pick and GIF detection comes from the
                // image format of the resolved URL.
                mockSize = mockPhoto.getLocalSize();
                isGif = (ImageFormat.GIF == ImageFormatUtils.getImageFormat(imageUrl));
            }
            // not mock
            else {
                // For server photos, a null thumb result keeps the defaults: no request params and
                // an unfilled CellSize.
                PhotoThumbSource.ThumbResult thumbResult = mockPhoto.calcThumbResult();
                if (thumbResult != null) {
                    imageUrl = thumbResult.url;
                    // Here the thumb result's scaled flag is what marks the photo as a GIF.
                    isGif = thumbResult.scaled;
                    mockSize.width = thumbResult.width;
                    mockSize.height = thumbResult.height;
                    // Request params are keyed by post6.postId, which is why post6 is assigned
                    // before the loop starts.
                    requestParams = mockPhoto.getRequestParams(post6.postId);
                }
            }

            // 设置大小，就是 xml中的android:Height之类
            // 只显示一张时，进行长图的优化
            Cell.CellSize displaySize;
            // With exactly one photo, the cell's layout params take the width and height computed
            // by calcThumbLayout from the source size, and the same values become displaySize. The
            // result's mock flag switches the cell's long-image mode. The cast requires a
            // RelativeLayout parent.
            if (mockPhotos.size() == 1) {
                PhotoThumbSource.ThumbResult thumbResult = CircleImageUtils.calcThumbLayout(mockSize);
                RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) roundedImageView.getLayoutParams();
                lp.width = thumbResult.width;
                lp.height = thumbResult.height;
                roundedImageView.setLayoutParams(lp);
                roundedImageView.setLongImage(thumbResult.mock);

                displaySize = new Cell.CellSize();
                displaySize.width = thumbResult.width;
                displaySize.height = thumbResult.height;
            }
            // 显示多张时，按格子大小显示
            else {
                // With several photos, each cell's display size comes from the count and the
                // index. For example, the third of four photos asks getSizeForMode(4, 2).
                displaySize = CircleLayoutSizes.getSizeForMode(mockPhotos.size(), ix);
            }

            // 图片的压缩率
            if (!isGif) {
                String face = null;
                if (mockPhoto.extension != null) {
                    face = mockPhoto.extension.get("face");
                }
                // bindImageSizes gets the source size, the display size and an optional face entry
                // from the photo's extension map. If it reports a match, level 8 is used.
                // Otherwise the cell state is reset, and level 5 is used for mock photos or the
                // count-based level for the others.
                boolean find = roundedImageView.bindImageSizes(mockSize, displaySize, face);
                if (find) {
                    compressLevel = 8;
                } else if (isMockPost) {
                    roundedImageView.resetState();
                    compressLevel = 5;
                } else {
                    roundedImageView.resetState();
                    compressLevel = CircleImageUtils.getCompressLevel(mockPhotos.size(), isGif);
                }

                // 计算宽度进行裁剪
                imageUrl = ImageThumbnailUrlBuilder.getInstance().buildUrl(imageUrl, 790, 10000, true);
            }
            // gif不需要进行任何处理
            else {
                // GIFs skip bindImageSizes entirely and always take the count-based compress level
                // with isGif true.
                roundedImageView.resetState();
                compressLevel = CircleImageUtils.getCompressLevel(mockPhotos.size(), isGif);
            }
            // Load errors are caught and logged, so a failing cell does not stop the loop from
            // binding the remaining photos.
            if (!TextUtils.isEmpty(imageUrl)) {
                try {
                    loadImage(roundedImageView.getRoundedImageView(), imageUrl, getListView(), compressLevel, requestParams);
                } catch (Throwable e) {
                    CircleLogger.logCircleMessage(e.getMessage());
                }
            }
        }
    }

    /**
     * Static nested class holding only a weak holder reference, so a listener left on a cell does
     * not keep the holder reachable by itself.
     */
    static final class PhotoClickListener implements View.OnClickListener {
        /**
         * Index of the tapped cell in the post's photo list; it is checked against the built array
         * before use.
         */
        int position;
        private final WeakReference<PhotoGridHolder> holderRef;

        PhotoClickListener(int ix, PhotoGridHolder holder) {
            this.position = ix;
            this.holderRef = new WeakReference<>(holder);
        }

        @Override
        public void onClick(View v) {
            // A cleared reference means the holder is gone, and the tap is ignored.
            PhotoGridHolder holder = holderRef.get();
            if (holder == null) {
                return;
            }

            if (holder.imageClickable) {
                PhotoObject[] photos = null;
                SNPostObject post6 = holder.post6;

                // photoCache lives on the post object, so the array built on the first tap is
                // reused by later taps and by any holder bound to the same post.
                if (post6.photoCache != null) {
                    photos = post6.photoCache;
                }
                // mock本地图片，有缓存不再重新构造对象
                else if (post6.isMockPost()) {
                    // For mock posts, each entry gets a sequential id and the local pick's origin
                    // URL, or a null URL when that photo has no pick result.
                    if (post6.content != null) {
                        SNPhotoContentObject photoContent = post6.content.photoContent;
                        if (photoContent != null) {
                            List<SNPhotoObject> photoObjs = photoContent.photos;
                            if (photoObjs != null && !photoObjs.isEmpty()) {
                                int len = photoObjs.size();
                                photos = new PhotoObject[len];

                                for (int ix = 0; ix < len; ix++) {
                                    PhotoObject photo = new PhotoObject();
                                    photo.id = CircleImageUtils.nextIndex(ix);
                                    PhotoPickResult localPhoto = photoObjs.get(ix).localPhoto;
                                    photo.url = (localPhoto == null ? null : localPhoto.originUrl);
                                    photos[ix] = photo;
                                }
                                post6.photoCache = photos;
                            }
                        }
                    }
                } else {
                    // For server photos, the thumbnail becomes the small URL, and the origin URL
                    // is reused for big, origin and plain url. Each URL gets its own params map,
                    // built from the post id by a separate call.
                    if (post6 != null && post6.content != null && post6.content.photoContent != null
                            && post6.content.photoContent.photos != null && !post6.content.photoContent.photos.isEmpty()) {
                        List<SNPhotoObject> photoObjs = post6.content.photoContent.photos;
                        int len = photoObjs.size();
                        photos = new PhotoObject[len];

                        for (int ix = 0; ix < len; ix++) {
                            PhotoObject photo = photos[ix] = new PhotoObject();
                            SNPhotoObject photoObj = photoObjs.get(ix);
                            photo.id = CircleImageUtils.nextIndex(ix);
                            photo.smallUrl = photoObj.thumbnailUrl;
                            photo.smallUrlParams = (HashMap) photoObj.getRequestParams(post6.postId);
                            photo.bigUrl = photoObj.originUrl;
                            photo.bigUrlParams = (HashMap) photoObj.getRequestParams(post6.postId);
                            photo.originUrl = photoObj.originUrl;
                            photo.originUrlParams = (HashMap) photoObj.getRequestParams(post6.postId);
                            photo.url = photoObj.originUrl;
                            photo.urlParams = (HashMap) photoObj.getRequestParams(post6.postId);
                        }
                        post6.photoCache = photos;
                    }
                }

                // No array, or an index outside it, ends the tap without opening the viewer.
                if (photos == null || position >= photos.length || position < 0) {
                    return;
                }

                PhotoObject selectedPhoto = photos[position];
                // Each non-null grid cell is wrapped with the same nextIndex scheme used for the
                // photo ids, so a cell and a photo at the same index share an id.
                ArrayList positions = new ArrayList<>();
                if (holder.gridView != null) {
                    for (int i = 0; i < holder.gridView.getChildCount(); i++) {
                        CircleRoundedImageView imageView = holder.gridView.getImageView(i);
                        if (imageView != null) {
                            positions.add(SwipeObjectHolder.create(CircleImageUtils.nextIndex(i), imageView));
                        }
                    }
                }

                CircleNavUtils.openPhotoViewer(v.getContext(), selectedPhoto, photos, positions);
                // After the viewer opens, the comment guide is hidden and the click is tracked
                // with the post and the holder's detail flag.
                holder.showGuideComment(false);
                CircleTracker.trackPhotoClick(holder.post6, holder.isDetail);
            } else if (holder.itemView != null) {
                // With image clicks disabled, the tap is passed on as a click on the whole item
                // view.
                holder.itemView.performClick();
            }
        }
    }
}
