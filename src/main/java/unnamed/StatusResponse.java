/*
 * Maps a JSON object holding a nested status object and a code string, using Gson's SerializedName
 * keys.
 */
package unnamed;

import com.google.gson.annotations.SerializedName;

public final class StatusResponse {
    @SerializedName("status")
    public StatusInfo status;
    @SerializedName("code")
    public String code;

    public static final class StatusInfo {
        @SerializedName("currentType")
        public String currentType;
        @SerializedName("localStatus")
        public String localStatus;
    }
}
