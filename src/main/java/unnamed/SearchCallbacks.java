/*
 * Delivers a search result to an AsyncCallback by posting onDataReceived through MainHandler's
 * handler. A null listener is skipped, and null data is delivered as is.
 */
package unnamed;

/**
 * 执行关键字搜索任务并处理结果
 */
public final class SearchCallbacks {
  /**
   * 返回搜索结果
   *
   * @param eventListener          AsyncCallback
   * @param data                   data for eventListener
   */
  public static void postResult(final AsyncCallback eventListener, final Object data) {
      if (eventListener != null) {
          MainHandler.getHandler().post(new Runnable() {
              @Override
              public final void run() {
                  eventListener.onDataReceived(data);
              }
          });
      }
  }
}
