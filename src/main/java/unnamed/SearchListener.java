package unnamed;

import java.io.Serializable;

/** A contact-choosing screen that searches: it hears the search text, the search box's state and the contact chosen. */
public interface SearchListener {

    void onSearchTextChanged(String text);

    void onSearchStateChanged(boolean searching);

    <T extends Serializable> void onContactChosen(T chosen);
}
