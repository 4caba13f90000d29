// Stand-in for the recorder SDK's video to publish: its local files and what the uploads and the save answer.
package com.taobao.taopai.business.share.model;

import java.io.Serializable;

public class ShareVideoInfo implements Serializable {
    public String mLocalVideoPath;
    public String mLocalVideoCoverPath;
    public String mUploadVideoBizCode;
    public boolean uploadCover = true;
    public String fileId;
    public String fileUrl;
    public String coverUrl;
    public String videoId;
    public String shareUrl;
}
