/*
 * Declares an asynchronous lookup of the current meeting's room code and its PSTN number,
 * delivered through a result callback.
 */
package unnamed;

public interface RoomCodeService extends BaseService {

    /**
     * 房号信息
     */
    final class RoomCodeInfo {

        /**房号*/
        public String roomCode;

        /**PSTN小号*/
        public String pstnNumber;

    }

    /**
     * 获取当前会议的房号信息
     */
    public void getRoomCodeInfo(final ConfResultCallback<RoomCodeInfo> callback);

}
