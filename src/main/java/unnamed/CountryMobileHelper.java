package unnamed;

import android.content.Context;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import java.util.Locale;

/** This device's own number and country, as its SIM card tells them (empty when it tells nothing). */
public final class CountryMobileHelper {
    private CountryMobileHelper() {
    }

    public static final class LocalCountryMobile {
        public String mobile;
        public String areaCode;
        public String areaName;
    }

    /** Reads the SIM; call it off the main thread. A number given as "+86 138..." is split in code and number. */
    public static LocalCountryMobile getLocalCountryMobile(Context context) {
        LocalCountryMobile result = new LocalCountryMobile();
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            if (tm == null) {
                return result;
            }
            String iso = tm.getSimCountryIso();
            if (!TextUtils.isEmpty(iso)) {
                result.areaName = new Locale("", iso.toUpperCase(Locale.ENGLISH)).getDisplayCountry();
            }
            String number = tm.getLine1Number();
            if (!TextUtils.isEmpty(number)) {
                number = number.replaceAll("[^0-9+]", "");
                String code = LoginUtils.getAreaCode();
                if (!TextUtils.isEmpty(code) && number.startsWith(code)) {
                    result.areaCode = code;
                    number = number.substring(code.length());
                }
                result.mobile = number;
            }
        } catch (SecurityException e) {
            // no permission to read the phone state: nothing is known
        }
        return result;
    }
}
