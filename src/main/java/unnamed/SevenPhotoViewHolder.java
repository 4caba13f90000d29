/*
 * Lays out seven images for a picture-and-text post: one wide image on top and two rows of three
 * equal squares below. onCommentClick finds the seven CircleRoundedImageView children, sizes the
 * top image to span a full row, sizes and spaces the six squares, and rounds the block's outer
 * corners. recycleLikeAvatars returns the seven fields in order and only holds real views after
 * onCommentClick has run.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;

import com.alibaba.android.dingtalk.circle.widget.CircleRoundedImageView;
import com.pnf.dex2jar1;

import java.util.ArrayList;

public final class SevenPhotoViewHolder extends BasePicAndTxtViewHolder {
    private CircleRoundedImageView imageOne;
    private CircleRoundedImageView imageTwo;
    private CircleRoundedImageView imageThree;
    private CircleRoundedImageView imageFour;
    private CircleRoundedImageView imageFive;
    private CircleRoundedImageView imageSix;
    private CircleRoundedImageView imageSeven;

    public SevenPhotoViewHolder(View root, ViewGroup parent) {
        // The 7 passed up matches the seven image fields sized below.
        super(root, 7);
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
        int twoGridSize = CircleImageUtils.gridWidthWithMargin(2, 2 * CircleLayoutSizes.DpValueOfMargin);
        // The top width equals one row of three squares plus two margins. For example, with
        // twoGridSize 100 and margin 4, that is 308. gapDp6 raises it if larger, so 320 would
        // replace 308.
        int width = 3 * twoGridSize + 2 * CircleLayoutSizes.DpValueOfMargin;
        if (CircleLayoutSizes.gapDp6 > width) {
            width = CircleLayoutSizes.gapDp6;
        }

        // The top image's height is the fixed gapDp3, independent of its width.
        this.setViewSize(this.imageOne, width, CircleLayoutSizes.gapDp3);
        // imageTwo and imageFive start the two square rows with no margin; the others take
        // DpValueOfMargin.
        this.setViewSize(this.imageTwo, twoGridSize, twoGridSize);
        this.setViewSizeAndMargin(this.imageThree, twoGridSize, twoGridSize, CircleLayoutSizes.DpValueOfMargin, 0);
        this.setViewSizeAndMargin(this.imageFour, twoGridSize, twoGridSize, CircleLayoutSizes.DpValueOfMargin, 0);
        this.setViewSize(this.imageFive, twoGridSize, twoGridSize);
        this.setViewSizeAndMargin(this.imageSix, twoGridSize, twoGridSize, CircleLayoutSizes.DpValueOfMargin, 0);
        this.setViewSizeAndMargin(this.imageSeven, twoGridSize, twoGridSize, CircleLayoutSizes.DpValueOfMargin, 0);
        // imageOne rounds two corners as the whole top edge. imageFive and imageSeven, at the ends
        // of the last row, round one corner each.
        this.imageOne.setRoundedCorners(CircleLayoutSizes.imgCornerRadius, true, true, false, false);
        this.imageFive.setRoundedCorners(CircleLayoutSizes.imgCornerRadius, false, false, false, true);
        this.imageSeven.setRoundedCorners(CircleLayoutSizes.imgCornerRadius, false, false, true, false);
    }

    @Override
    public final ArrayList<CircleRoundedImageView> recycleLikeAvatars() {
        dex2jar1.b(dex2jar1.a() ? 1 : 0);
        // A new list is built each call in field order; entries are null before onCommentClick
        // assigns them.
        ArrayList<CircleRoundedImageView> imageViewList = new ArrayList<>();
        imageViewList.add(this.imageOne);
        imageViewList.add(this.imageTwo);
        imageViewList.add(this.imageThree);
        imageViewList.add(this.imageFour);
        imageViewList.add(this.imageFive);
        imageViewList.add(this.imageSix);
        imageViewList.add(this.imageSeven);
        return imageViewList;
    }
}
