package unnamed;

/** Whether the reservation service covers a city, as the create-team screen reads it. */
public class CityServiceResult {
    public boolean supported;
}
