package unnamed;

/**
 * 控件布局流水线的事件接口
 */
public interface PipelineEventListener {

    /**
     * @param event 触发的事件
     */
    public void onEvent(PipelineEvent event);
}
