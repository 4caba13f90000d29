/*
 * Checks CappedRecyclerAdapter's item count through a minimal subclass whose view holders are bare
 * views. The count follows the size of the items list up to a cap of five, and it is 0 before any
 * list is set.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class CappedRecyclerAdapterTest {

    static final class NameAdapter extends CappedRecyclerAdapter<String> {
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // ViewHolder is abstract, so an empty anonymous subclass is used here.
            return new RecyclerView.ViewHolder(new View(parent.getContext())) { };
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        }
    }

    @Test
    public void theCountIsTheListSizeCappedAtFive() {
        NameAdapter adapter = new NameAdapter();
        // Before items is assigned, the count is 0.
        assertEquals(0, adapter.getItemCount());

        adapter.items = Arrays.asList("a", "b", "c");
        assertEquals(3, adapter.getItemCount());
        adapter.items = Arrays.asList("a", "b", "c", "d", "e", "f", "g", "h");
        // With eight items, the count is capped at 5.
        assertEquals(5, adapter.getItemCount());
    }
}
