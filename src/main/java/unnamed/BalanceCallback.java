/*
 * Stores the fetched essence balance into the presenter's balance field, which getPhotoCount
 * returns. Values of 0 or less are stored as 0. Errors are only logged, so balance keeps its
 * previous value, which starts at -1.
 */
package unnamed;

final class BalanceCallback implements AsyncCallback<Integer> {
    final CirclePostPresenterImpl presenter;

    BalanceCallback(CirclePostPresenterImpl presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onDataReceived(Integer result) {
        // 保存剩余额度，不小于 0
        int balance = NumberUtils.toInt(result, 0);
        if (balance <= 0) {
            presenter.balance = 0;
        } else {
            presenter.balance = balance;
        }
    }

    @Override
    public void onProgress(Integer o, int i) {
    }

    @Override
    public void onException(String code, String reason) {
        CircleLog.error("[CirclePostPresenter] getEssencialBalance", code, reason);
    }
}
