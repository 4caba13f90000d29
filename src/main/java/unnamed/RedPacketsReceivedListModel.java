package unnamed;

/** The red packets received in one year, as the query service sends them (the received list's model). */
public final class RedPacketsReceivedListModel extends ReceivedListModel {
}
