package unnamed;

import com.alibaba.android.dingtalkbase.models.dos.space.SpaceDo;

/** A space file to download, and whether its progress is shown and it starts at once. */
public class DownloadParam {
    public SpaceDo spaceDo;
    public boolean notifyProgress;
    public boolean immediately = true;
}
