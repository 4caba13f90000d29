/*
 * Video view options that default to autoplay, muted, looping and scale 3, plus the play config
 * passed in.
 */
package unnamed;

public final class VideoViewConfig {
	public boolean autoPlay = true;
	public boolean muted = true;
	public float scale = 3.0f;
	public PlayConfig taoConfig;
	public boolean loop = true;

	public VideoViewConfig(PlayConfig taoConfig) {
		this.taoConfig = taoConfig;
	}
}
