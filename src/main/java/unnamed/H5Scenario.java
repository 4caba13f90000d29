package unnamed;

/** The business scenario a web-container session runs in (its "bizScenario" start parameter). */
public interface H5Scenario {
    String getName();
}
