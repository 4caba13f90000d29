package unnamed;

/** A screen's widget for an ad position: it hears the position's data (null: nothing to show). */
public abstract class AdWidgetCallback implements ResultCallback3<Object> {

    @Override
    public void onResult(Object result) {
        onAdData(result);
    }

    public abstract void onAdData(Object data);
}
