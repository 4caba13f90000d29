/*
 * Sizes three rounded image cells: one large square and two smaller squares whose sides plus one
 * gap equal the large side. onCommentClick looks up the cells, sizes them and sets their corners.
 * recycleLikeAvatars returns them in order, or three nulls before onCommentClick has run.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;

import com.alibaba.android.dingtalk.circle.widget.CircleRoundedImageView;

import java.util.ArrayList;

public final class ThreeImageHolder extends BasePicAndTxtViewHolder {

    private CircleRoundedImageView imageOne;
    private CircleRoundedImageView imageTwo;
    private CircleRoundedImageView imageThree;

    public ThreeImageHolder(View itemView, ViewGroup parent) {
        super(itemView, 3);
    }

    @Override
    public void onCommentClick() {
        imageOne = (CircleRoundedImageView) itemView.findViewById(R.id.layout_one);
        imageTwo = (CircleRoundedImageView) itemView.findViewById(R.id.layout_two);
        imageThree = (CircleRoundedImageView) itemView.findViewById(R.id.layout_three);

        // image size
        int gridSpan = CircleImageUtils.gridWidthWithMargin(4, CircleLayoutSizes.extraContentMarginDouble);
        // Worked example: with gridSpan 300 and a gap of 8, smallGrid is (300 - 8) / 2 = 146, so
        // 146 + 8 + 146 matches the large side. An odd difference loses one pixel to integer
        // division.
        int smallGrid = (gridSpan - CircleLayoutSizes.extraContentMarginDouble) / 2;

        // shape
        setViewSize(imageOne, gridSpan, gridSpan);

        // Image two takes the gap only in the first margin slot, and image three takes it in both,
        // which puts the gap between the two small cells as well.
        setViewSizeAndMargin(imageTwo, smallGrid, smallGrid, CircleLayoutSizes.extraContentMarginDouble, 0);
        setViewSizeAndMargin(imageThree, smallGrid, smallGrid, CircleLayoutSizes.extraContentMarginDouble, CircleLayoutSizes.extraContentMarginDouble);

        // rounded corners
        imageOne.setRoundedCorners(CircleLayoutSizes.imgCornerRadius, true, false, false, true);
        imageTwo.setRoundedCorners(CircleLayoutSizes.imgCornerRadius, false, true, false, false);
        imageThree.setRoundedCorners(CircleLayoutSizes.imgCornerRadius, false, false, true, false);
    }

    @Override
    public ArrayList<CircleRoundedImageView> recycleLikeAvatars() {
        ArrayList<CircleRoundedImageView> list = new ArrayList<CircleRoundedImageView>();
        list.add(imageOne);
        list.add(imageTwo);
        list.add(imageThree);
        return list;
    }
}
