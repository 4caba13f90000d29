package unnamed;

/** What a chat screen asks of its watermark presenter. */
public interface WaterMarkContract {
    void showWaterMark();
}
