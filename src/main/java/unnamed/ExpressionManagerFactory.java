package unnamed;

/** Hands out the common-expression store of a mail account. */
public final class ExpressionManagerFactory {
    private ExpressionManagerFactory() {
    }

    public static ExpressionManager getExpressionManager(String accountName) {
        return new ExpressionManager(accountName);
    }
}
