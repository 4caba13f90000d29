/*
 * Binds search-result entries to list rows, showing the name with the keyword highlighted, a type
 * icon or thumbnail, an encryption badge and a location description. getView reuses a row only
 * when its tag holds a SearchViewHolder. It resets the row's visuals before filling them in. It
 * then chooses between a static icon, a video thumbnail, or an image thumbnail taken from a local
 * file or built as a server URL sent with a token header. When the shared space cache has no org
 * name for an entry's space, the space is fetched asynchronously, and the description is rewritten
 * only if the row still shows that entry.
 */
package com.alibaba.dingtalk.cspace.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.alimei.cspace.model.DentryModel;
import com.alibaba.dingtalk.cspace.listbase.ArrayListAdapter;
import com.alibaba.dingtalk.cspace.model.SpaceAlbumModel;
import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.image.ImageMagician;
import com.pnf.dex2jar1;

import java.util.HashMap;

import unnamed.MailAccountApi;
import unnamed.AccountUtils;
import unnamed.SpaceUiUtils;
import unnamed.CallbackProxyFactory;
import unnamed.ConversationResultDispatcher;
import unnamed.ConversationSpaceIdFetcher;
import unnamed.AsyncCallback;
import unnamed.DentryDescriptions;
import unnamed.DentryUrlBuilder;
import unnamed.DentryUtils;
import unnamed.FileTypeUtils;
import unnamed.ImageThumbnailUrlBuilder;
import unnamed.ImageUrlResolver;
import unnamed.NumberUtils;
import unnamed.OrgNameUtils;
import unnamed.R;
import unnamed.SpaceOrgCache;
import unnamed.SpaceOrgRecord;
import unnamed.SpaceTypeUtils;
import unnamed.TextHighlighter;

public class CSpaceSearchAdapter extends ArrayListAdapter<DentryModel> {
    /**
     * Fetched from the artifact registry on the first getView and kept for every later row.
     */
    private ImageMagician imageMagician;
    /**
     * Search term handed to the highlighter for every row; it is public, so it is assigned from
     * outside this class.
     */
    public String keyword = null;

    /**
     * Stored as the row view's tag so a recycled row skips the findViewById lookups.
     */
    static final class SearchViewHolder {
        public View bottomLine;
        public ImageView encryptIcon;
        public ImageView icon;
        public TextView nameView;
        public ImageView selectIcon;
        public TextView sizeView;
        public View videoFlag;

        public SearchViewHolder() {
        }
    }

    public CSpaceSearchAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        SearchViewHolder holder;
        // A recycled view whose tag is not a SearchViewHolder is discarded and a fresh row is
        // inflated, so the cast in the else branch cannot fail.
        if (!(convertView == null || (convertView.getTag() instanceof SearchViewHolder))) {
            convertView = null;
        }
        if (convertView == null) {
            holder = new SearchViewHolder();
            convertView = View.inflate(this.mContext, R.layout.cspace_search_list_item, null);
            holder.icon = (ImageView) convertView.findViewById(R.id.icon_token);
            holder.encryptIcon = (ImageView) convertView.findViewById(R.id.img_encrpt_icon);
            holder.selectIcon = (ImageView) convertView.findViewById(R.id.icon_select);
            holder.nameView = (TextView) convertView.findViewById(R.id.file_name);
            holder.sizeView = (TextView) convertView.findViewById(R.id.file_size);
            holder.bottomLine = convertView.findViewById(R.id.bottom_line);
            holder.videoFlag = convertView.findViewById(R.id.view_video_flag);
            convertView.setTag(holder);
        } else {
            holder = (SearchViewHolder) convertView.getTag();
        }
        // Only the last row hides its divider (8 is View.GONE, 0 is View.VISIBLE).
        if (position == getCount() - 1) {
            SpaceUiUtils.setVisibility(holder.bottomLine, 8);
        } else {
            SpaceUiUtils.setVisibility(holder.bottomLine, 0);
        }
        if (this.imageMagician == null) {
            this.imageMagician = (ImageMagician) Doraemon.getArtifact("IMAGE");
        }
        // The icon, video flag and encryption badge are reset before binding, so a recycled row
        // carries nothing over from the entry it showed before.
        this.imageMagician.setImageDrawable(holder.icon, null, (AbsListView) parent);
        holder.videoFlag.setVisibility(8);
        holder.encryptIcon.setVisibility(8);
        DentryModel dentry = getItem(position);
        // For a null item, only these resets are applied.
        if (dentry != null) {
            String space = dentry.getSpaceId();
            String name = DentryUtils.getDisplayName(dentry.getContentType(), dentry.getName(), dentry.getExtension());
            holder.nameView.setText(TextHighlighter.highlight(this.mContext, name, this.keyword, 25));
            // The type icon is set first, and the thumbnail branches below may replace it.
            int resource = FileTypeUtils.getIconRes(dentry);
            holder.icon.setImageResource(resource);
            // Only non-soft files get thumbnails and badges; any other entry keeps just the type
            // icon.
            if (DentryUtils.isFile(dentry) && !dentry.isSoft()) {
                // The condition is !(image content type or picture icon) or video file type.
                // Trace: a photo with content type "image" gives !(true) or false, which is false,
                // so it takes the image-thumbnail branch. A video name gives true and stays here.
                // A PDF gives !(false), which is true, so it stays here and keeps its type icon.
                if (!("image".equals(dentry.getContentType()) || resource == R.drawable.file_pic) || FileTypeUtils.isVideoType(FileTypeUtils.getFileType(dentry.getName(), dentry.getExtension()))) {
                    // Inside this branch, only entries with the video icon are treated specially;
                    // an encrypted video gets a dedicated icon and no thumbnail or flag.
                    if (resource == R.drawable.file_video) {
                        if (dentry.isCrypt()) {
                            holder.videoFlag.setVisibility(8);
                            holder.icon.setImageResource(R.drawable.file_video_encrypt);
                        } else {
                            holder.videoFlag.setVisibility(0);
                            SpaceUiUtils.loadVideoThumbnail(this.mContext, holder.icon, null, parent, ImageUrlResolver.getThumbnailUrl(dentry), SpaceAlbumModel.AlbumSize.SMALL, this.imageMagician);
                        }
                    } else {
                        holder.icon.setImageResource(resource);
                    }
                } else {
                    String url2;
                    // headers stays null unless the remote branch sets it, so local loads send no
                    // token.
                    HashMap<String, String> headers = null;
                    // The order of checks matters: a dirty entry always uses its local URL, even
                    // if that file is missing. Otherwise the local copy is used only when its path
                    // is non-empty and the file exists, and in every other case a server thumbnail
                    // URL is built.
                    if (dentry.isDirty()) {
                        url2 = dentry.getLocalUrl();
                    } else if (TextUtils.isEmpty(dentry.getLocalUrl()) || !DentryUtils.isLocalFileExists(dentry.getLocalUrl())) {
                        // Remote thumbnails need the account's access token in the request headers.
                        String token = MailAccountApi.getInstance().getAccessToken(dentry.getAccountName());
                        headers = ConversationResultDispatcher.buildTokenHeader(token);
                        url2 = DentryUrlBuilder.getInstance().buildThumbnailUrl(null, space, AccountUtils.getDentryKey(dentry), FileTypeUtils.getFullName(name, dentry.getExtension()), ImageThumbnailUrlBuilder.getInstance().getScaledSize(256, false), 4096, 60);
                    } else {
                        url2 = dentry.getLocalUrl();
                    }
                    this.imageMagician.setImageDrawable(holder.icon, url2, (AbsListView) parent, 0, false, false, null, headers);
                }
                // When both flags are set, the ESafeNet icon wins, because the ternary tests that
                // flag first.
                if (dentry.isCrypt() || dentry.isESafeNetEncrypt()) {
                    holder.encryptIcon.setVisibility(0);
                    holder.encryptIcon.setImageResource(dentry.isESafeNetEncrypt() ? R.drawable.blue_safe_icon : R.drawable.avatar_safe_icon);
                } else {
                    holder.encryptIcon.setVisibility(8);
                }
            }
            // A space root with a name seeds the cache with its space type, its name and its org
            // name. The org name falls back to a default for the org id when the cache has none,
            // so later rows in this space can be described without a fetch.
            final SpaceOrgCache spaceOrgCache = SpaceOrgCache.getInstance();
            if (DentryUtils.isSpaceRoot(dentry) && !TextUtils.isEmpty(dentry.getName())) {
                String orgName = spaceOrgCache.getOrgName(dentry.getOrgId());
                if (TextUtils.isEmpty(orgName)) {
                    orgName = OrgNameUtils.getDefaultOrgName(dentry.getOrgId());
                }
                spaceOrgCache.putSpace(dentry.getSpaceId(), orgName, SpaceTypeUtils.toSpaceType(dentry.getSpaceTypeBelong()), dentry.getName());
            }
            // The first description uses whatever the cache holds now, and the async lookup below
            // may refine it.
            String desc = DentryDescriptions.describe(space, dentry.getServerId(), name, dentry.getPath());
            holder.sizeView.setText(desc);
            // A fetch starts only when the cache has no org name for this space and the space id
            // is non-empty, so an entry with an empty space id never triggers one.
            if (TextUtils.isEmpty(spaceOrgCache.getSpaceOrgName(space)) && !TextUtils.isEmpty(space)) {
                final SearchViewHolder finalHolder = holder;
                // The tag marks the row whose description still waits for the space lookup.
                holder.sizeView.setTag(dentry.getServerId());
                // Progress and exceptions are ignored, so on a failed fetch the row keeps its
                // first description and its tag stays set until the row is bound again.
                AsyncCallback<SpaceOrgRecord> spaceGetCallBack = new AsyncCallback() {

                    @Override
                    public void onProgress(Object data, int progress) {
                    }

                    @Override
                    public void onDataReceived(Object data) {
                        dex2jar1.b(dex2jar1.a() ? 1 : 0);
                        SpaceOrgRecord spaceOrgRecord = (SpaceOrgRecord) data;
                        if (spaceOrgRecord != null) {
                            // An orgId that cannot be parsed becomes 0 before the name lookup and
                            // the default-name fallback.
                            long orgId = NumberUtils.parseLong(spaceOrgRecord.orgId, 0L);
                            String orgName = spaceOrgCache.getOrgName(orgId);
                            if (TextUtils.isEmpty(orgName)) {
                                orgName = OrgNameUtils.getDefaultOrgName(orgId);
                            }
                            spaceOrgCache.putSpace(String.valueOf(spaceOrgRecord.spaceId), orgName, SpaceTypeUtils.toSpaceType(spaceOrgRecord.spaceType), spaceOrgRecord.name);
                            // The row may have been rebound to another entry before the answer
                            // arrives. Example: the row showed entry A and was reused for B, so
                            // its tag is now B's id or null; A's callback sees a mismatch and
                            // leaves the text alone. On a match, the text is rewritten and the tag
                            // cleared so the rewrite happens once.
                            String tag = finalHolder.sizeView != null ? finalHolder.sizeView.getTag() instanceof String ? (String) finalHolder.sizeView.getTag() : null : null;
                            if (TextUtils.equals(tag, dentry.getServerId())) {
                                String desc = DentryDescriptions.describeSpace(space, name, dentry.getPath());
                                finalHolder.sizeView.setText(desc);
                                finalHolder.sizeView.setTag(null);
                            }
                        }
                    }

                    @Override
                    public void onException(String code, String reason) {
                    }
                };
                // A proxy bound to the Activity wraps the callback; for any other context the raw
                // callback is used.
                if (this.mContext instanceof Activity) {
                    spaceGetCallBack = CallbackProxyFactory.proxy(spaceGetCallBack, AsyncCallback.class, (Activity) this.mContext);
                }
                ConversationSpaceIdFetcher.getInstance().fetchSpace(space, false, spaceGetCallBack);
            } else {
                // Clearing the tag means a callback still pending from an earlier entry in this
                // recycled row cannot overwrite this entry's description.
                holder.sizeView.setTag(null);
            }
        }
        return convertView;
    }
}
