/*
 * Sizes two equal rounded square cells for a post with two pictures. onCommentClick looks up both
 * cells, gives them one side length with the content gap as image two's margin, and rounds two
 * corners on each. recycleLikeAvatars returns both, or two nulls before onCommentClick has run.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;

import com.alibaba.android.dingtalk.circle.widget.CircleRoundedImageView;

import java.util.ArrayList;

public final class TwoImageHolder extends BasePicAndTxtViewHolder {

    private CircleRoundedImageView imageOne;
    private CircleRoundedImageView imageTwo;

    public TwoImageHolder(View itemView, ViewGroup parent) {
        super(itemView, 2);
    }

    @Override
    public void onCommentClick() {
        imageOne = (CircleRoundedImageView) itemView.findViewById(R.id.layout_one);
        imageTwo = (CircleRoundedImageView) itemView.findViewById(R.id.layout_two);

        // image size
        int imageWidth = CircleImageUtils.gridWidthWithMargin(3, CircleLayoutSizes.extraContentMarginDouble);

        // shape
        setViewSize(imageOne, imageWidth, imageWidth);
        setViewSizeAndMargin(imageTwo, imageWidth, imageWidth, CircleLayoutSizes.extraContentMarginDouble, 0);

        // rounded corners
        imageOne.setRoundedCorners(CircleLayoutSizes.imgCornerRadius, true, false, false, true);
        imageTwo.setRoundedCorners(CircleLayoutSizes.imgCornerRadius, false, true, true, false);
    }

    @Override
    public ArrayList<CircleRoundedImageView> recycleLikeAvatars() {
        ArrayList<CircleRoundedImageView> list = new ArrayList<CircleRoundedImageView>();
        list.add(imageOne);
        list.add(imageTwo);
        return list;
    }
}
