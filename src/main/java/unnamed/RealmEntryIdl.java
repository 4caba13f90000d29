package unnamed;

/** The back end's answer to a city reservation-service query. */
public class RealmEntryIdl extends CityServiceResult {
}
