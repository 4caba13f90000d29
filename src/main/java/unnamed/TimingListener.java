package unnamed;

/**
 * Brackets one timed point. A start and its end share the same pointId.
 */
public interface TimingListener {

    /**
     * 打点开始
     *
     * @param pointId 打点id
     */
    public void onPointStart(String pointId);

    /**
     * 打点结束
     *
     * @param pointId 打点id
     */
    public void onPointEnd(String pointId);

}
