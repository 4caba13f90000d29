package unnamed;

/**
 * Back-end IDL model; every field stays null when the answer lacks it.
 */
public class WeatherBotPageModel {
    public String locationData;
    public String userLocationId;
}
