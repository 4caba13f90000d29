/*
 * Describes a photo source that can yield thumbnail data, either remotely through a URL and
 * request parameters or locally through a picked photo.
 */
package unnamed;

import com.alibaba.laiwang.photokit.picker.PhotoPickResult;

import java.util.Map;

public abstract interface PhotoThumbSource
{
  public abstract ThumbResult calcThumbResult();

  public abstract boolean checkMockPhoto();

  public abstract Map<String, String> getRequestParams(long postId);

  public abstract String getThumbUrl();

  public abstract PhotoPickResult obtainLocalPhoto();

  public static final class ThumbResult
  {
    public boolean scaled;
    public int width;
    public int height;
    public String url;
    public boolean mock;
    public boolean isSlidePhoto;
    public boolean isGif;
    public ThumbResult() {}
    /**
     * The fields of ThumbResult are public and mutable. This constructor sets only url, so the
     * sizes stay 0 and every flag stays false.
     */
    public ThumbResult(String thumbUrl) {url = thumbUrl;}
  }
}
