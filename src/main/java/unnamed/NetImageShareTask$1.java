package unnamed;

/** Shows the loading dialog while the pictures download. */
public final class NetImageShareTask$1 implements Runnable {
    final NetImageShareTask task;

    public NetImageShareTask$1(NetImageShareTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        task.showLoading(true);
    }
}
