/*
 * Shows a single photo for a picture-and-text post. It inflates one image view into a container
 * and sizes it from the photo's scaled dimensions. onCommentClick must run first, because it looks
 * up the container that bindContent clears and fills. The image view is created only during a
 * successful bindContent, so recycleLikeAvatars returns a one-element list whose entry is null
 * until then.
 */
package unnamed;

import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.alibaba.android.dingtalk.circle.widget.CircleRoundedImageView;
import com.alibaba.android.dingtalk.feedscore.idl.objects.SNPhotoObject;
import com.alibaba.android.dingtalk.feedscore.idl.objects.SNPostObject;
import com.alibaba.android.dingtalkbase.uidic.cells.Cell;
import com.pnf.dex2jar1;

import java.util.ArrayList;
import java.util.List;

public final class PicAndTxtOneViewHolder extends BasePicAndTxtViewHolder {
    private LinearLayout photoContainer;
    private CircleRoundedImageView photoImage;

    public PicAndTxtOneViewHolder(View root, ViewGroup parent) {
        // The 1 given to the base constructor matches the single photo this holder displays.
        super(root, 1);
    }

    @Override
    public final void onCommentClick() {
        dex2jar1.b(dex2jar1.a() ? 1 : 0);
        this.photoContainer = (LinearLayout) this.itemView.findViewById(R.id.content_img);
    }

    @Override
    public final ArrayList<CircleRoundedImageView> recycleLikeAvatars() {
        dex2jar1.b(dex2jar1.a() ? 1 : 0);
        ArrayList<CircleRoundedImageView> imageViewList = new ArrayList<>();
        // The list always has exactly one entry, the most recently inflated photoImage, which may
        // be null.
        imageViewList.add(this.photoImage);
        return imageViewList;
    }

    @Override
    protected final void bindContent(@NonNull SNPostObject post) {
        dex2jar1.b(dex2jar1.a() ? 1 : 0);
        if (post != null) {
            // Only the first photo is used; any further photos in the post are ignored here.
            List<SNPhotoObject> photos = CirclePostUtil.getPhotos(post);
            if (photos != null && !photos.isEmpty()) {
                SNPhotoObject photo = photos.get(0);
                // Cleared first so a rebound holder neither stacks images nor keeps the previous
                // post's image when this post's photo can't be shown.
                this.photoContainer.removeAllViews();
                if (photo != null) {
                    long postId = post.postId;
                    ImageLoadParams params = CircleImageUtils.buildPhotoParams(photo, postId);
                    // If no load parameters can be built, the failure is logged with the post id.
                    // The container is left empty and super.bindContent is not called.
                    if (params == null) {
                        CircleLogger.logCircleMessage("[PicAndTxtOneViewHolder] onBindItem imgUrl = null, postId=", String.valueOf(postId));
                    } else {
                        Cell.CellSize size = CircleLayoutSizes.scaleSize(params.size);
                        // The view is inflated with attachToRoot false, so it can be added to
                        // photoContainer with explicit layout params of the scaled width and
                        // height.
                        View view = LayoutInflater.from(this.activity).inflate(R.layout.item_circle_feed_image, (ViewGroup) this.itemView, false);
                        this.photoImage = (CircleRoundedImageView) view.findViewById(R.id.item_circle_round_image_layout);
                        this.photoImage.setRoundedCornerRadius(CircleLayoutSizes.imgCornerRadius);
                        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(size.width, size.height);
                        this.photoContainer.addView(view, lp);
                        // The base bindContent runs only on this success path, after photoImage
                        // exists. A null photo or null params skip it entirely.
                        super.bindContent(post);
                    }
                }
            } else {
                // An empty or missing photo list clears the container and reports an error instead
                // of logging.
                this.photoContainer.removeAllViews();
                ErrorReporter.reportError("[PicAndTxtOneViewHolder] photos is null or empty");
            }
        }

    }
}
