package unnamed;

import java.io.Serializable;

/** A recommended entry of the search homepage: its title and the url it opens. */
public class HomePageRecommendConfigModel implements Serializable {
    public String title;
    public String url;
}
