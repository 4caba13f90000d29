/*
 * Builds the five-image layout for a picture-and-text post: a row of two larger images above a row
 * of three smaller ones. onCommentClick finds the five CircleRoundedImageView children, sizes them
 * and rounds one corner on four of them. recycleLikeAvatars later returns the same fields in
 * order, which are null until onCommentClick has assigned them.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;

import com.alibaba.android.dingtalk.circle.widget.CircleRoundedImageView;
import com.pnf.dex2jar1;

import java.util.ArrayList;

public final class FivePhotoViewHolder extends BasePicAndTxtViewHolder {
    private CircleRoundedImageView imageOne;
    private CircleRoundedImageView imageTwo;
    private CircleRoundedImageView imageThree;
    private CircleRoundedImageView imageFour;
    private CircleRoundedImageView imageFive;

    public FivePhotoViewHolder(View root, ViewGroup parent) {
        // The count 5 matches the five image fields handled below.
        super(root, 5);
    }

    @Override
    public final void onCommentClick() {
        dex2jar1.b(dex2jar1.a() ? 1 : 0);
        this.imageOne = (CircleRoundedImageView) this.itemView.findViewById(R.id.layout_one);
        this.imageTwo = (CircleRoundedImageView) this.itemView.findViewById(R.id.layout_two);
        this.imageThree = (CircleRoundedImageView) this.itemView.findViewById(R.id.layout_three);
        this.imageFour = (CircleRoundedImageView) this.itemView.findViewById(R.id.layout_four);
        this.imageFive = (CircleRoundedImageView) this.itemView.findViewById(R.id.layout_five);
        int threeGridSize = CircleImageUtils.gridWidthWithMargin(3, CircleLayoutSizes.DpValueOfMargin);
        // The two sizes come from gridWidthWithMargin with three and two columns respectively; the
        // first row uses threeGridSize and the second row uses twoGridSize.
        int twoGridSize = CircleImageUtils.gridWidthWithMargin(2, 2 * CircleLayoutSizes.DpValueOfMargin);
        // Extra width that lets the two-image row line up with the three-image row
        int varDex = (3 * twoGridSize + 2 * CircleLayoutSizes.DpValueOfMargin - 2 * threeGridSize) - CircleLayoutSizes.DpValueOfMargin;
        this.setViewSize(this.imageOne, threeGridSize, threeGridSize);
        // The top row is widened to the width of the bottom row when varDex is positive. For
        // example, with twoGridSize 100, margin 4 and threeGridSize 150, varDex is 308 - 304 = 4,
        // so the margin becomes 8. Otherwise, imageTwo gets plain DpValueOfMargin.
        int marginRight = varDex > 0 ? varDex + CircleLayoutSizes.DpValueOfMargin : CircleLayoutSizes.DpValueOfMargin;
        this.setViewSizeAndMargin(this.imageTwo, threeGridSize, threeGridSize, marginRight, 0);
        // imageThree starts the second row, so it gets no margin.
        this.setViewSize(this.imageThree, twoGridSize, twoGridSize);
        this.setViewSizeAndMargin(this.imageFour, twoGridSize, twoGridSize, CircleLayoutSizes.DpValueOfMargin, 0);
        this.setViewSizeAndMargin(this.imageFive, twoGridSize, twoGridSize, CircleLayoutSizes.DpValueOfMargin, 0);
        // Four images each get one rounded corner with a different flag set; imageFour, in the
        // middle of the lower row, gets none.
        this.imageOne.setRoundedCorners(CircleLayoutSizes.imgCornerRadius, true, false, false, false);
        this.imageTwo.setRoundedCorners(CircleLayoutSizes.imgCornerRadius, false, true, false, false);
        this.imageThree.setRoundedCorners(CircleLayoutSizes.imgCornerRadius, false, false, false, true);
        this.imageFive.setRoundedCorners(CircleLayoutSizes.imgCornerRadius, false, false, true, false);
    }

    @Override
    public final ArrayList<CircleRoundedImageView> recycleLikeAvatars() {
        dex2jar1.b(dex2jar1.a() ? 1 : 0);
        // The list holds all five fields in order and is rebuilt on every call.
        ArrayList<CircleRoundedImageView> imageViewList = new ArrayList<>();
        imageViewList.add(this.imageOne);
        imageViewList.add(this.imageTwo);
        imageViewList.add(this.imageThree);
        imageViewList.add(this.imageFour);
        imageViewList.add(this.imageFive);
        return imageViewList;
    }
}
