/*
 * Receives clicks and long clicks that ItemAdapter forwards, with the tapped holder and its data
 * item.
 */
package unnamed;

public interface ItemListener<T> {

    void onItemClick(ItemAdapter.ItemViewHolder viewHolder, T data);

    void onItemLongClick(ItemAdapter.ItemViewHolder viewHolder, T data);
}
