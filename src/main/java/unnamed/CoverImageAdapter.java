/*
 * Shows cover thumbnails as square RecyclerView cells and reports taps on them. The constructor
 * builds one LayoutParams from the screen width, and each new holder sizes its image from it and
 * gets the single click handler. Binding stores the adapter position as the image view's tag
 * before loading the cover's thumbnailUrl. On a tap the handler reads that tag back and passes the
 * whole covers list and the position to clickListener; covers and clickListener are public fields
 * the caller sets.
 */
package unnamed;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.alibaba.android.dingtalk.feedscore.idl.objects.SNCoverObject;
import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.image.ImageMagician;

import java.util.List;

public final class CoverImageAdapter extends RecyclerView.Adapter {
    private final ImageMagician imageLoader;
    private final Activity activity;

    /**
     * A tag that is missing or not an Integer throws here and is only logged; with no
     * clickListener set, a tap does nothing.
     */
    private View.OnClickListener itemClickHandler = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            try {
                int position = (Integer) v.getTag();

                if (clickListener != null)
                    clickListener.onCoverClick(covers, position);
                return;

            } catch (Exception e) {
                e.printStackTrace();
                return;
            }
        }
    };
    private RecyclerView.LayoutParams itemLayoutParams;
    public List<SNCoverObject> covers;

    public CoverImageAdapter(Activity activity) {
        this.activity = activity;
        this.imageLoader = (ImageMagician) Doraemon.getArtifact("IMAGE");
        int screenWidth = AppUtils.getScreenWidth(this.activity);
        int padding = AppUtils.dpToPx(this.activity, 8.0F);
        // Five paddings are taken from the width before dividing among four cells: a 1080 px
        // screen with 8 dp at 24 px gives (1080 - 120) / 4 = 240 px per side.
        int imageWidth = (screenWidth - 5 * padding) / 4;
        // Each holder gets its own copy of this LayoutParams object.
        itemLayoutParams = new RecyclerView.LayoutParams(imageWidth, imageWidth);
        itemLayoutParams.topMargin = padding;
        itemLayoutParams.leftMargin = padding;
    }

    public interface CoverClickListener {
        void onCoverClick(List<SNCoverObject> mData, int position);
    }


    public CoverImageAdapter.CoverClickListener clickListener;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder h, int position) {
        CoverViewHolder holder = (CoverViewHolder) h;
        holder.cover.setTag(position);
        ImageMagician loader = this.imageLoader;
        ImageView coverView = holder.cover;
        String thumbnailUrl = null;
        SNCoverObject coverObject;
        // A null or too-short list, or a null entry, leaves the URL null, yet the loader is still
        // called for this view.
        if (covers != null && covers.size() > position) {
            coverObject = covers.get(position);
            if (coverObject != null) {
                thumbnailUrl = coverObject.thumbnailUrl;
            }
        }

        loader.setImageDrawable(coverView, thumbnailUrl, null);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = activity.getLayoutInflater()
                .inflate(R.layout.item_circle_cover_image, parent, false);
        CoverViewHolder holder = new CoverViewHolder(view);
        holder.cover.setOnClickListener(this.itemClickHandler);
        return holder;
    }

    @Override
    public int getItemCount() {
        return covers != null ? covers.size() : 0;
    }

    final class CoverViewHolder extends RecyclerView.ViewHolder {
        ImageView cover;

        CoverViewHolder(View itemView) {
            super(itemView);
            cover = (ImageView) itemView.findViewById(R.id.iv_cover);
            cover.setLayoutParams(new RecyclerView.LayoutParams(itemLayoutParams));
        }
    }
}
