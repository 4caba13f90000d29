package unnamed;

import java.util.Stack;

/**
 * The pages one web-container session has open, the newest on top.
 */
public interface H5Session {

    Stack<H5Page> getPages();

    /** The newest page, or null when the session has none. */
    H5Page getTopPage();

    void addPage(H5Page page);

    /** Whether the page was in the session and is now gone. */
    boolean removePage(H5Page page);

    H5Scenario getScenario();

    void setScenario(H5Scenario scenario);
}
