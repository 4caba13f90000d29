/*
 * Shows TrackModel items from the public mItems list in a RecyclerView. getItemViewType maps each
 * model's bizType range to a view type, onCreateViewHolder inflates the matching layout and holder
 * for that type, and onBindViewHolder passes the position and model to the holder.
 */
package unnamed;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public final class TrackRecyclerAdapter extends RecyclerView.Adapter {
    private Activity mActivity;
    private LayoutInflater mInflater;

    public List<TrackModel> mItems = new ArrayList<TrackModel>();

    public TrackRecyclerAdapter(Activity activity) {
        this.mActivity = activity;
        mInflater = LayoutInflater.from(activity);
    }

    @Override
    public final long getItemId(int position){
        // Ids equal positions, so an item's id changes when it moves.
        return position;
    }
    @Override
    public final int getItemCount() {
        return mItems == null ? 0 : mItems.size();
    }

    @Override
    public final int getItemViewType(int position) {
        // Ranges: 1 conversation, 2 to 31000 recent use, 31001 to 33000 picture and video, 33001
        // to 34000 link (type 5), 34001 to 39999 file (type 4); anything else, a null item or an
        // out-of-range position gives 0. Example: bizType 33500 returns 5.
        TrackModel item = mItems == null ? null : position < 0 || position >= mItems.size() ? null : mItems.get(position);
        if(item != null) {
            if(item.bizType == 1) {
                return 1;
            } else if(item.bizType >= 2 && item.bizType < 31001) {
                return 2;
            } else if(item.bizType >= 31001 && item.bizType < 33001) {
                return 3;
            } else if(item.bizType >= 33001 && item.bizType < 34001) {
                return 5;
            } else if(item.bizType  >= 34001 && item.bizType < 40000) {
                return 4;
            }
        }
        return 0;
    }

    @Override
    @NonNull
    public final RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Types 0 and 2 both fall to the default recent-use holder.
        switch (viewType) {
            case 1:
                return new TrackConversationViewHolder(mActivity, this,
                        (ViewGroup) mInflater.inflate(R.layout.track_item_recent_conversation,
                                parent, false));
            case 3:
                return new TrackPicVideoViewHolder(mActivity, this,
                        (ViewGroup) mInflater.inflate(R.layout.track_item_pic_video,
                                parent, false));
            case 4:
                    return new TrackFileViewHolder(mActivity, this,
                            (ViewGroup) mInflater.inflate(R.layout.track_item_file,
                                    parent, false));
            case 5:
                return new TrackLinkViewHolder(mActivity, this,
                        (ViewGroup) mInflater.inflate(R.layout.track_item_link,
                                parent, false));
            default:
                return new TrackUseViewHolder(mActivity, this,
                        (ViewGroup) mInflater.inflate(R.layout.track_item_recent_use,
                                parent, false));
        }
    }

    @Override
    public final void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Expects every holder created above to be a TrackViewHolder; unlike the methods above,
        // this does not check mItems for null.
        TrackViewHolder trackViewHolder = (TrackViewHolder) holder;
        trackViewHolder.bindModel(position, mItems.get(position));
    }
}
