/*
 * Runs a contact search through ContactSearchPresenter against one canned back-end answer that
 * every contact source shares. The fake page keeps the names of the latest results. Exact matches
 * appear first, and other matches are added after UN_FULL_MATCH_DELAY. loadMore is then called
 * until no more sources remain, and each person still appears once.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.alibaba.android.search.model.BaseModel;
import com.laiwang.idl.client.BackEnd;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ContactSearchPresenterTest {

    static final class Page implements BaseSearchPresenter.SearchView {
        /**
         * volatile makes a list written by another thread visible to the asserts.
         */
        volatile List<String> names = new ArrayList<String>();

        @Override
        public boolean isActive() {
            return true;
        }

        @Override
        public void showResults(List<?> results) {
            List<String> shown = new ArrayList<String>();
            // The results are copied before reading them, so changes to the presenter's list
            // during the loop do not affect it.
            for (Object model : new ArrayList<Object>(results)) {
                shown.add(((BaseModel) model).getName());
            }
            names = shown;
        }
    }

    @After
    public void tearDown() {
        BackEnd.clear();
    }

    @Test
    public void theSourcesRunInTurnAndExactMatchesShowBeforeTheOthers() {
        // The recommendation switch is turned off so it does not run during this search.
        RuntimeEnvironment.getApplication().getSharedPreferences("feature_switches", Context.MODE_PRIVATE)
                .edit().putBoolean("search_contact_recommend", false).commit();
        // every contact source answers with the same two people
        BackEnd.answer("ContactSearchIService.searchContacts", "[{\"uid\": \"8\", \"name\": \"Annabel\"}, {\"uid\": \"7\", \"name\": \"Ann\"}]");
        Page page = new Page();
        ContactSearchPresenter presenter = new ContactSearchPresenter(page);

        presenter.search("ann");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(ContactSearchPresenter.STATE_COMMON, presenter.searchState);
        // "Ann" matches the query exactly and is shown alone at first; "Annabel" is held back.
        assertEquals("[Ann]", page.names.toString());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ContactSearchPresenter.UN_FULL_MATCH_DELAY));
        // After the delay, the partial match "Annabel" is added after "Ann".
        assertEquals("[Ann, Annabel]", page.names.toString());

        // At most 10 loadMore calls are made, so the test cannot loop forever if hasMore stays
        // true.
        for (int i = 0; i < 10 && presenter.hasMore(); i++) {
            presenter.loadMore();
            shadowOf(Looper.getMainLooper()).idle();
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ContactSearchPresenter.UN_FULL_MATCH_DELAY));
        assertFalse(presenter.hasMore());
        assertEquals(ContactSearchPresenter.STATE_DONE, presenter.searchState);
        // found by alias, common contacts, org name and friends: each shows once
        assertEquals("[Ann, Annabel]", page.names.toString());
    }
}
