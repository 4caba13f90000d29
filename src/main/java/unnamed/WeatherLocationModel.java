package unnamed;

/**
 * Back-end IDL model; every field stays null when the answer lacks it.
 */
public class WeatherLocationModel {
    public String locationId;
}
