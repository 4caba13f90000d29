package unnamed;

import com.alibaba.android.dingtalkbase.uidic.cells.Cell.CellSize;

import java.util.Map;

/**
 * What loading one picture of a post needs: its shown size, its address, whether it is a GIF, and
 * the request headers that the picture's server wants.
 */
public class ImageLoadParams {
    public final CellSize size;
    public final String imgUrl;
    public final boolean isGif;
    public final Map<String, String> requestParams;

    public ImageLoadParams(CellSize size, String imgUrl, boolean isGif, Map<String, String> requestParams) {
        this.size = size;
        this.imgUrl = imgUrl;
        this.isGif = isGif;
        this.requestParams = requestParams;
    }
}
