package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The common expressions (quick phrases) of one mail account, kept in the app's preferences,
 * newest last.
 */
public class ExpressionManager {
    private static final String PREFS = "cmail_common_expressions";

    private final String accountName;

    public ExpressionManager(String accountName) {
        this.accountName = accountName == null ? "" : accountName;
    }

    private SharedPreferences prefs() {
        return AppContextHolder.getInstance().getContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public List<String> getExpressions() {
        String stored = prefs().getString(accountName, "");
        return TextUtils.isEmpty(stored) ? new ArrayList<String>() : new ArrayList<>(Arrays.asList(stored.split("\n")));
    }

    /** Adds the expression (its line breaks become spaces); one already stored is not added again. */
    public void addExpression(String expression) {
        if (TextUtils.isEmpty(expression)) {
            return;
        }
        String line = expression.replace('\n', ' ');
        List<String> list = getExpressions();
        if (!list.contains(line)) {
            list.add(line);
            prefs().edit().putString(accountName, TextUtils.join("\n", list)).apply();
        }
    }
}
