/*
 * Decides whether a scanned beacon passes the filters given in a JSON query, and compares dotted
 * version strings. matchesBeacon applies up to six filters in turn and rejects on the first
 * mismatch. compareVersion reports whether a remote version is newer than a local one, which
 * LightAppUtil uses to enforce a minimum app version.
 */
package unnamed;

import android.text.TextUtils;
import android.util.Log;

import java.util.regex.Pattern;

import org.altbeacon.beacon.BleBeacon;
import org.json.JSONObject;

public final class BeaconFilterUtil {
	/**
	 * Matches digit-only segments, including the empty string. An empty segment then fails
	 * Integer.parseInt and falls back to string comparison.
	 */
	private static final Pattern NUMERIC_PATTERN = Pattern.compile("[0-9]*");

	/**
	 * 判断设备是否满足查询参数中的过滤条件。
	 */
	public static boolean matchesBeacon(JSONObject extras, BleBeacon device) {
		if (extras == null) {
			return true;// 不加filter直接接受
		}
		// 设备如果为空，直接返回false
		if (device == null) {
			return false;
		}
		try {
			// (1)通过deviceId过滤
			String deviceId = "";
			// The first key wins when both are present, and an absent or empty value turns this
			// filter off. optString also turns numeric JSON values into text, so 12 and "12"
			// filter alike.
			if (extras.has("deviceId")) {
				deviceId = extras.optString("deviceId");
			} else if (extras.has("devId")) {
				deviceId = extras.optString("devId");
			}
			if (!TextUtils.isEmpty(deviceId)) {
				int nDeviceId = NumberUtils.parseInt(deviceId, 0);
				if (nDeviceId != device.mDeviceId) {
					return false;
				}
			}
			// (2)通过serviceId过滤
			String serviceId = "";
			if (extras.has("devServiceId")) {
				serviceId = extras.optString("devServiceId");
			} else if (extras.has("service")) {
				serviceId = extras.optString("service");
			}
			if (!TextUtils.isEmpty(serviceId)) {
				int nServiceId = NumberUtils.parseInt(serviceId, 0);
				if (nServiceId != device.mDeviceServiceId) {
					return false;
				}
			}

			// (3)通过devTypeCode过滤
			String devTypeCode = "";
			if (extras.has("devTypeCode")) {
				devTypeCode = extras.optString("devTypeCode");
			} else if (extras.has("code")) {
				devTypeCode = extras.optString("code");
			}
			if (!TextUtils.isEmpty(devTypeCode)) {
				int nDevTypeCode = NumberUtils.parseInt(devTypeCode, 0);
				if (nDevTypeCode != device.mDeviceType) {
					return false;
				}
			}

			// (4)通过MacAddress过滤
			String macAddress = "";
			if (extras.has("macAddress")) {
				macAddress = extras.optString("macAddress");
			} else if (extras.has("mac")) {
				macAddress = extras.optString("mac");
			}
			if (!TextUtils.isEmpty(macAddress)) {
				// Compared exactly, so any difference in letter case or separators between the
				// filter and the beacon's address rejects it.
				if (!macAddress.equals(device.getBluetoothAddress())) {
					return false;
				}
			}

			// (5)通过设备状态过滤
			String status = "";
			// Unlike the other filters, status has no alternative key.
			if (extras.has("status")) {
				status = extras.optString("status");
			}
			if (!TextUtils.isEmpty(status)) {
				int nStatus = NumberUtils.parseInt(status, 0);
				if (nStatus != device.mState) {
					return false;
				}
			}

			// (6)通过rssi过滤
			String minRssi = extras.optString("minRssi");
			// optString returns an empty string when the key is missing. A parsed value of 0 turns
			// the filter off; otherwise weaker signals are rejected, e.g. minRssi -70 rejects a
			// beacon at -80 and accepts one at -60.
			if (!TextUtils.isEmpty(minRssi)) {
				int mRssi = NumberUtils.parseInt(minRssi, 0);
				if (mRssi != 0) {
					if (device.getRssi() < mRssi) {
						return false;
					}
				}
			}
		} catch (Exception e) {
			// After an exception is logged, control falls through to return true, so the beacon is
			// accepted.
			Logger4.log("door", "BeaconFilter", AppStringUtils.concat(new String[]{"filter beacon error:", e.getMessage()}));
		}
		return true;
	}

	/**
	 * Returns 1 when remoteVersion is newer than localVersion, -1 when it is older and 0 when they
	 * are equal. A null local counts as older than any non-null remote, and a null remote as older
	 * than any non-null local.
	 */
	public static int compareVersion(String localVersion, String remoteVersion) {
		if (localVersion == null) {
			return remoteVersion == null ? 0 : 1;
		} else {
			if (localVersion.equals(remoteVersion)) {
				return 0;
			} else {
				int result = 0;
				if (remoteVersion != null) {
					String[] remoteVersionArray = remoteVersion.split("\\.");
					String[] localVersionArray = localVersion.split("\\.");

					// Segments are compared pairwise up to the shorter length, and the first
					// differing pair decides. E.g. local 1.2 against remote 1.10 compares 10 with
					// 2 numerically and returns 1, where string comparison would give -1.
					int size = Math.min(remoteVersionArray.length, localVersionArray.length);
					for (int i = 0; i < size; i++) {
						int compareResult = 0;
						if (NUMERIC_PATTERN.matcher(remoteVersionArray[i]).matches()
								&& NUMERIC_PATTERN.matcher(localVersionArray[i]).matches()) {
							try {
								// Both operands are non-negative ints, so the difference cannot
								// overflow. A segment too long for int makes parseInt throw and
								// falls back to string comparison.
								compareResult = Integer.parseInt(remoteVersionArray[i]) - Integer.parseInt(localVersionArray[i]);
							} catch (Exception e) {
								e.printStackTrace();
								Logger4.log("door", "ui", AppStringUtils.concat(new String[]{"parse int exception:", Log.getStackTraceString(e)}));
								compareResult = remoteVersionArray[i].compareTo(localVersionArray[i]);
							}
						} else {
							// Mixed segments such as 3 and 3b compare as strings, character by
							// character.
							compareResult = remoteVersionArray[i].compareTo(localVersionArray[i]);
						}

						if (compareResult > 0) {
							result = 1;
							break;
						} else if (compareResult != 0) {
							result = -1;
							break;
						}
					}

					// With an equal common prefix, the longer version is newer: remote 1.2.1
					// against local 1.2 returns 1, and remote 1.2 against local 1.2.0 returns -1.
					if (result == 0) {
						if (remoteVersionArray.length > localVersionArray.length) {
							result = 1;
						} else if (remoteVersionArray.length < localVersionArray.length) {
							result = -1;
						}
					}
				} else {
					result = -1;
				}
				return result;
			}
		}
	}

}
