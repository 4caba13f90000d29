/*
 * Sizes six rounded image cells for a post with six pictures. onCommentClick looks up the cells
 * and the group holding the first three, sizes everything from one small-cell width and the
 * content gap, and sets one rounded corner on four of the cells. recycleLikeAvatars returns the
 * six cells in order. The fields stay null until onCommentClick has run, so a call before that
 * returns six nulls.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;

import com.alibaba.android.dingtalk.circle.widget.CircleRoundedImageView;

import java.util.ArrayList;

public final class SixImageHolder extends BasePicAndTxtViewHolder {

    private View groupOneTwoThree;

    private CircleRoundedImageView imageOne;
    private CircleRoundedImageView imageTwo;
    private CircleRoundedImageView imageThree;
    private CircleRoundedImageView imageFour;

    private CircleRoundedImageView imageFive;
    private CircleRoundedImageView imageSix;

    public SixImageHolder(View itemView, ViewGroup parent) {
        super(itemView, 6);
    }

    @Override
    public void onCommentClick() {
        imageOne = (CircleRoundedImageView) itemView.findViewById(R.id.layout_one);
        imageTwo = (CircleRoundedImageView) itemView.findViewById(R.id.layout_two);
        imageThree = (CircleRoundedImageView) itemView.findViewById(R.id.layout_three);
        imageFour = (CircleRoundedImageView) itemView.findViewById(R.id.layout_four);
        imageFive = (CircleRoundedImageView) itemView.findViewById(R.id.layout_five);
        imageSix = (CircleRoundedImageView) itemView.findViewById(R.id.layout_six);
        groupOneTwoThree = itemView.findViewById(R.id.layout_one_two_three);

        // image size
        int sg1 = CircleImageUtils.gridWidthWithMargin(2, CircleLayoutSizes.extraContentMarginDouble * 2);
        // Worked numbers: with sg1 = 100 and a gap of 8, smallGridSpan is 208 (two cells and one
        // gap) and smallGridWidth is 316 (three cells and two gaps).
        int smallGridSpan = sg1 * 2+ CircleLayoutSizes.extraContentMarginDouble;
        int smallGridWidth = sg1 * 3+ CircleLayoutSizes.extraContentMarginDouble * 2;

        // shape
        setViewSize(groupOneTwoThree, smallGridWidth, smallGridSpan);
        setViewSize(imageOne, smallGridSpan, smallGridSpan);

        // Images two and three fill that column: two takes the gap only in the first margin slot,
        // and three takes it in both slots. Their heights plus the gap add up to the group's
        // height.
        setViewSizeAndMargin(imageTwo, sg1, sg1, CircleLayoutSizes.extraContentMarginDouble, 0);
        setViewSizeAndMargin(imageThree, sg1, sg1, CircleLayoutSizes.extraContentMarginDouble, CircleLayoutSizes.extraContentMarginDouble);
        // In the remaining row, image four has no margin, and five and six each take the gap in
        // the first margin slot, so the row is also three cells and two gaps wide.
        setViewSize(imageFour, sg1, sg1);
        setViewSizeAndMargin(imageFive, sg1, sg1, CircleLayoutSizes.extraContentMarginDouble, 0);
        setViewSizeAndMargin(imageSix, sg1, sg1, CircleLayoutSizes.extraContentMarginDouble, 0);

        // rounded corners
        imageOne.setRoundedCorners(CircleLayoutSizes.imgCornerRadius, true, false, false, false);
        imageTwo.setRoundedCorners(CircleLayoutSizes.imgCornerRadius, false, true, false, false);
        imageFour.setRoundedCorners(CircleLayoutSizes.imgCornerRadius, false, false, false, true);
        imageSix.setRoundedCorners(CircleLayoutSizes.imgCornerRadius, false, false, true, false);
    }

    @Override
    public ArrayList<CircleRoundedImageView> recycleLikeAvatars() {
        ArrayList<CircleRoundedImageView> list = new ArrayList<CircleRoundedImageView>();
        list.add(imageOne);
        list.add(imageTwo);
        list.add(imageThree);
        list.add(imageFour);
        list.add(imageFive);
        list.add(imageSix);
        return list;
    }
}
