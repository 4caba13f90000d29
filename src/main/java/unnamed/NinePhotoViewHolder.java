/*
 * Lays out nine images for a picture-and-text post as a square three-by-three grid of equal cells.
 * onCommentClick looks up the nine CircleRoundedImageView children, gives every one the same size,
 * adds a margin before each image that is not first in its row, and rounds the four outer corners
 * of the grid. recycleLikeAvatars returns the nine fields in order, so it depends on
 * onCommentClick having run; otherwise every entry is null.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;

import com.alibaba.android.dingtalk.circle.widget.CircleRoundedImageView;
import com.pnf.dex2jar1;

import java.util.ArrayList;

public final class NinePhotoViewHolder extends BasePicAndTxtViewHolder {
    private CircleRoundedImageView imageOne;
    private CircleRoundedImageView imageTwo;
    private CircleRoundedImageView imageThree;
    private CircleRoundedImageView imageFour;
    private CircleRoundedImageView imageFive;
    private CircleRoundedImageView imageSix;
    private CircleRoundedImageView imageSeven;
    private CircleRoundedImageView imageEight;
    private CircleRoundedImageView imageNine;

    public NinePhotoViewHolder(View root, ViewGroup parent) {
        // The 9 given to the base constructor matches the nine image fields below.
        super(root, 9);
    }

    @Override
    public final void onCommentClick() {
        dex2jar1.b(dex2jar1.a() ? 1 : 0);
        this.imageOne = (CircleRoundedImageView) this.itemView.findViewById(R.id.layout_one);
        this.imageTwo = (CircleRoundedImageView) this.itemView.findViewById(R.id.layout_two);
        this.imageThree = (CircleRoundedImageView) this.itemView.findViewById(R.id.layout_three);
        this.imageFour = (CircleRoundedImageView) this.itemView.findViewById(R.id.layout_four);
        this.imageFive = (CircleRoundedImageView) this.itemView.findViewById(R.id.layout_five);
        this.imageSix = (CircleRoundedImageView) this.itemView.findViewById(R.id.layout_six);
        this.imageSeven = (CircleRoundedImageView) this.itemView.findViewById(R.id.layout_seven);
        this.imageEight = (CircleRoundedImageView) this.itemView.findViewById(R.id.layout_eight);
        this.imageNine = (CircleRoundedImageView) this.itemView.findViewById(R.id.layout_nine);
        // A single size serves all nine cells, so no extra width correction is needed, unlike the
        // mixed layouts. It comes from gridWidthWithMargin with three images per row and the same
        // column and margin arguments as the three-image rows elsewhere.
        int imageViewSize = CircleImageUtils.gridWidthWithMargin(2, 2 * CircleLayoutSizes.DpValueOfMargin);
        // imageOne, imageFour and imageSeven start the three rows and get no margin. The second
        // and third images in each row get DpValueOfMargin, so a row spans three cells plus two
        // margins.
        this.setViewSize(this.imageOne, imageViewSize, imageViewSize);
        this.setViewSizeAndMargin(this.imageTwo, imageViewSize, imageViewSize, CircleLayoutSizes.DpValueOfMargin, 0);
        this.setViewSizeAndMargin(this.imageThree, imageViewSize, imageViewSize, CircleLayoutSizes.DpValueOfMargin, 0);
        this.setViewSize(this.imageFour, imageViewSize, imageViewSize);
        this.setViewSizeAndMargin(this.imageFive, imageViewSize, imageViewSize, CircleLayoutSizes.DpValueOfMargin, 0);
        this.setViewSizeAndMargin(this.imageSix, imageViewSize, imageViewSize, CircleLayoutSizes.DpValueOfMargin, 0);
        this.setViewSize(this.imageSeven, imageViewSize, imageViewSize);
        this.setViewSizeAndMargin(this.imageEight, imageViewSize, imageViewSize, CircleLayoutSizes.DpValueOfMargin, 0);
        this.setViewSizeAndMargin(this.imageNine, imageViewSize, imageViewSize, CircleLayoutSizes.DpValueOfMargin, 0);
        // Only the grid's corner cells, imageOne, imageThree, imageSeven and imageNine, get a
        // rounded corner, each with a different flag. Every edge and middle cell stays square.
        this.imageOne.setRoundedCorners(CircleLayoutSizes.imgCornerRadius, true, false, false, false);
        this.imageThree.setRoundedCorners(CircleLayoutSizes.imgCornerRadius, false, true, false, false);
        this.imageSeven.setRoundedCorners(CircleLayoutSizes.imgCornerRadius, false, false, false, true);
        this.imageNine.setRoundedCorners(CircleLayoutSizes.imgCornerRadius, false, false, true, false);
    }

    @Override
    public final ArrayList<CircleRoundedImageView> recycleLikeAvatars() {
        dex2jar1.b(dex2jar1.a() ? 1 : 0);
        // Built fresh on every call in field order one to nine. The returned list is separate from
        // the fields, but it holds the same view instances.
        ArrayList<CircleRoundedImageView> imageViewList = new ArrayList<>();
        imageViewList.add(this.imageOne);
        imageViewList.add(this.imageTwo);
        imageViewList.add(this.imageThree);
        imageViewList.add(this.imageFour);
        imageViewList.add(this.imageFive);
        imageViewList.add(this.imageSix);
        imageViewList.add(this.imageSeven);
        imageViewList.add(this.imageEight);
        imageViewList.add(this.imageNine);
        return imageViewList;
    }
}
