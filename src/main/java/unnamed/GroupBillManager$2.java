package unnamed;

/** The answer to setting a group's bill switch, handed on to the caller's callback. */
final class GroupBillManager$2 extends CallbackAdapter<Void, Void> {
    final GroupBillManager manager;

    GroupBillManager$2(GroupBillManager manager, AsyncCallback<Void> callback) {
        super(callback);
        this.manager = manager;
    }
}
