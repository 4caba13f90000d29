/*
 * Lays out an eight-image grid for a picture-and-text post and hands the image views back as a
 * list. onCommentClick looks up the eight CircleRoundedImageView children of itemView, sizes them
 * as a row of two larger images followed by two rows of three smaller ones, and rounds a single
 * corner on four of them. recycleLikeAvatars returns those same fields in order, so it yields real
 * views only after onCommentClick has run; before that every entry is null.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;

import com.alibaba.android.dingtalk.circle.widget.CircleRoundedImageView;
import com.pnf.dex2jar1;

import java.util.ArrayList;

public final class EightPhotoViewHolder extends BasePicAndTxtViewHolder {
    private CircleRoundedImageView imageOne;
    private CircleRoundedImageView imageTwo;
    private CircleRoundedImageView imageThree;
    private CircleRoundedImageView imageFour;
    private CircleRoundedImageView imageFive;
    private CircleRoundedImageView imageSix;
    private CircleRoundedImageView imageSeven;
    private CircleRoundedImageView imageEight;

    public EightPhotoViewHolder(View root, ViewGroup parent) {
        // The 8 given to the base constructor matches the eight image fields that onCommentClick
        // fills and recycleLikeAvatars returns.
        super(root, 8);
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
        // threeGridSize sizes the first two images and twoGridSize sizes the remaining six; both
        // come from CircleImageUtils.gridWidthWithMargin with different column counts and margins.
        int threeGridSize = CircleImageUtils.gridWidthWithMargin(3, CircleLayoutSizes.DpValueOfMargin);
        int twoGridSize = CircleImageUtils.gridWidthWithMargin(2, 2 * CircleLayoutSizes.DpValueOfMargin);
        // Extra width that lets the two-image row line up with the three-image rows
        int varDex = (3 * twoGridSize + 2 * CircleLayoutSizes.DpValueOfMargin - 2 * threeGridSize) - CircleLayoutSizes.DpValueOfMargin;
        this.setViewSize(this.imageOne, threeGridSize, threeGridSize);
        // Worked example with twoGridSize 100, DpValueOfMargin 4 and threeGridSize 150: a
        // three-image row spans 3*100+2*4 = 308 and the two-image row 2*150+4 = 304, so varDex is
        // 4 and imageTwo gets a margin of 8, giving 150+8+150 = 308. If varDex is zero or
        // negative, the margin stays at plain DpValueOfMargin.
        int marginRight = varDex > 0 ? varDex + CircleLayoutSizes.DpValueOfMargin : CircleLayoutSizes.DpValueOfMargin;
        this.setViewSizeAndMargin(this.imageTwo, threeGridSize, threeGridSize, marginRight, 0);
        // imageThree and imageSix use setViewSize with no margin because each starts a row; the
        // other images in those rows take DpValueOfMargin.
        this.setViewSize(this.imageThree, twoGridSize, twoGridSize);
        this.setViewSizeAndMargin(this.imageFour, twoGridSize, twoGridSize, CircleLayoutSizes.DpValueOfMargin, 0);
        this.setViewSizeAndMargin(this.imageFive, twoGridSize, twoGridSize, CircleLayoutSizes.DpValueOfMargin, 0);
        this.setViewSize(this.imageSix, twoGridSize, twoGridSize);
        this.setViewSizeAndMargin(this.imageSeven, twoGridSize, twoGridSize, CircleLayoutSizes.DpValueOfMargin, 0);
        this.setViewSizeAndMargin(this.imageEight, twoGridSize, twoGridSize, CircleLayoutSizes.DpValueOfMargin, 0);
        // Only imageOne, imageTwo, imageSix and imageEight get a rounded corner here, and each
        // sets a different one of the four flags.
        this.imageOne.setRoundedCorners(CircleLayoutSizes.imgCornerRadius, true, false, false, false);
        this.imageTwo.setRoundedCorners(CircleLayoutSizes.imgCornerRadius, false, true, false, false);
        this.imageSix.setRoundedCorners(CircleLayoutSizes.imgCornerRadius, false, false, false, true);
        this.imageEight.setRoundedCorners(CircleLayoutSizes.imgCornerRadius, false, false, true, false);
    }

    @Override
    public final ArrayList<CircleRoundedImageView> recycleLikeAvatars() {
        dex2jar1.b(dex2jar1.a() ? 1 : 0);
        // A new list is built on every call, in field order one to eight. Entries are whatever the
        // fields currently hold.
        ArrayList<CircleRoundedImageView> imageViewList = new ArrayList<>();
        imageViewList.add(this.imageOne);
        imageViewList.add(this.imageTwo);
        imageViewList.add(this.imageThree);
        imageViewList.add(this.imageFour);
        imageViewList.add(this.imageFive);
        imageViewList.add(this.imageSix);
        imageViewList.add(this.imageSeven);
        imageViewList.add(this.imageEight);
        return imageViewList;
    }
}
