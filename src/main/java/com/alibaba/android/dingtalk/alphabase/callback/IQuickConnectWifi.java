/*
 * Groups the value types used to report quick Wi-Fi connection failures. An error-message object
 * carries a validity flag that a builder can set, and two enums map each top-level failure and
 * sub-failure to a fixed string code.
 */
package com.alibaba.android.dingtalk.alphabase.callback;

import com.alibaba.doraemon.performance.DDStringBuilder;
import com.pnf.dex2jar1;

public interface IQuickConnectWifi {
    public static final class ErrorMessage {
        /**
         * Set to true in the constructor, so a message counts as valid until the builder sets it
         * false.
         */
        public boolean mIsConnectWifiValid;

        public ErrorMessage() {
            this.mIsConnectWifiValid = true;
        }

        @Override
        public final String toString() {
            dex2jar1.setFlag(dex2jar1.isFlagSet() ? 1 : 0);
            DDStringBuilder sb = new DDStringBuilder("ErrorMessage{");
            sb.append("mErrorMsg=\'").append((String)null).append('\'');
            sb.append(", mIsConnectWifiValid=").append(this.mIsConnectWifiValid);
            sb.append('}');
            return sb.toString();
        }

        public static final class ErrorMessageBuilder {
            /**
             * Each builder owns one message created up front; the setter changes it in place and
             * returns the builder for chaining, and callers read the result from this public
             * field.
             */
            public ErrorMessage errorMessage = new ErrorMessage();

            public ErrorMessageBuilder() {
            }

            public final ErrorMessageBuilder setConnectWifiValid(boolean isConnectWifiValid) {
                this.errorMessage.mIsConnectWifiValid = isConnectWifiValid;
                return this;
            }
        }
    }

    /**
     * Codes are decimal strings from "999" for not connected through "1009" for stopping halfway;
     * callers read them with value() rather than the constant name.
     */
    public static enum ErrorCode {
        ERROR_NOT_CONNECTED("999"),
        ERROR_WIFI_CANCELED("1000"),
        ERROR_SCAN_TIMEOUT("1001"),
        ERROR_WIFI_PERMISSION_DISABLED("1002"),
        ERROR_WIFI_DISABLED("1003"),
        ERROR_WIFI_CHANGE_DISABLED("1004"),
        ERROR_CONNECT_TIMEOUT("1005"),
        ERROR_CONNECT_FAIL("1006"),
        ERROR_LOCATION_SERVICE_DISABLED("1007"),
        ERROR_LOCATION_PERMISSION_DISABLED("1008"),
        ERROR_STOP_HALFWAY("1009");

        private String mValue;

        private ErrorCode(String value) {
            this.mValue = value;
        }

        public final String value() {
            return this.mValue;
        }
    }

    /**
     * These sub-codes are the same strings, "1000" and "1001", as two top-level codes, so a string
     * alone does not tell which enum it came from.
     */
    public static enum SubErrorCode {
        ERROR_CANNOT_UPDATE_WIFI_CONFIG("1000"),
        ERROR_PSK_WRONG("1001");

        private String mValue;

        private SubErrorCode(String value) {
            this.mValue = value;
        }

        public final String value() {
            return this.mValue;
        }
    }
}
