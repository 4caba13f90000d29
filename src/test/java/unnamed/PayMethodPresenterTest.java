/*
 * Drives SendNormalRedPacketsPresenter against scripted back-end answers and records each request
 * it makes of the screen as one string in a list, so a whole call sequence can be compared in a
 * single assertion. Each test scripts a balance or leaves it unanswered, starts a payment, then
 * idles the main looper so the asynchronous answer is handled. It then checks the recorded order
 * of processing, dialog and direct-send events.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.os.Looper;

import com.laiwang.idl.client.BackEnd;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PayMethodPresenterTest {

    @After
    public void clearBackEnd() {
        // Scripted answers are held statically by BackEnd, so they are cleared after each test to
        // keep one test's balance from reaching the next.
        BackEnd.clear();
    }

    /** Records what the presenter asks of the screen. */
    static final class Screen implements SendNormalRedPacketsContract.IView {
        /**
         * Events are kept in call order, and the assertions compare the list's toString, so the
         * exact text written by each method below matters.
         */
        final List<String> events = new ArrayList<String>();

        @Override
        public void showPayDialog(int payMethod, double payMoney, double quota) {
            // Doubles are appended with Java's default formatting, so 8d shows as 8.0 and a quota
            // of 5.00 as 5.0.
            events.add("dialog " + payMethod + " " + payMoney + " " + quota);
        }

        @Override
        public void onSendConfirmed(double money) {
            events.add("direct " + money);
        }

        @Override
        public void showProcessing() {
            events.add("processing");
        }

        @Override
        public void hideProcessing() {
            events.add("done");
        }
    }

    @Test
    public void aBalanceThatDoesNotCoverTheAmountIsNeverChosen() {
        BackEnd.clear();
        // The balance of 5.00 is below the 8.00 being paid.
        BackEnd.answer("BalanceIService.queryBalance", "{\"firstValue\":\"5.00\",\"secondValue\":\"0.00\",\"count\":0}");
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Screen screen = new Screen();
        SendNormalRedPacketsPresenter presenter = new SendNormalRedPacketsPresenter(screen, activity);

        presenter.startPay(8d);
        // Runs the tasks posted to the main looper so the balance answer reaches the presenter
        // before the user's choice is simulated.
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        // the user then picks the balance in the method list
        presenter.onPayMethodSelected(PayMethodPresenter.PAY_BALANCE);

        // Two identical dialogs are expected: one from startPay, and one after PAY_BALANCE is
        // picked, with the pay method still 0 both times.
        assertEquals("[processing, done, dialog 0 8.0 5.0, dialog 0 8.0 5.0]", screen.events.toString());
    }

    @Test
    public void withoutABalanceThePacketGoesStraightToThePaymentProvider() {
        BackEnd.clear();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Screen screen = new Screen();
        // No balance is scripted, so the expected sequence has no dialog and ends with
        // onSendConfirmed carrying the full 2.5.
        new SendNormalRedPacketsPresenter(screen, activity).startPay(2.5d);
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        assertEquals("[processing, done, direct 2.5]", screen.events.toString());
    }
}
