package unnamed;

/** Live-room server model: LiveSettingsResponse. */
public class LiveSettingsResponse {
}
