package unnamed;

/** What a prepared mini app starts with: its prepare context. */
public class StartParam {
    public final PrepareContext prepareContext;

    public StartParam(PrepareContext prepareContext) {
        this.prepareContext = prepareContext;
    }
}
