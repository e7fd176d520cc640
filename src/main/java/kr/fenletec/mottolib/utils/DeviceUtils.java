/*
 * Gathers device values as strings: the line-1 phone number reshaped into a local Korean dialing
 * form, and a Base64 form of a MediaDrm device unique ID. Each getter catches its failures, prints
 * them and returns an empty string instead of throwing.
 */
package kr.fenletec.mottolib.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.media.MediaDrm;
import android.os.Build;
import android.telephony.PhoneNumberUtils;
import android.telephony.TelephonyManager;
import android.util.Base64;

import java.util.UUID;

public class DeviceUtils {

    @SuppressLint("HardwareIds")
    public static String getPhoneNumber(Context context) {
        String phoneNumber = "";

        try {
            // Both catch branches only print the trace, so a missing permission or a failing
            // service leaves the empty result.
            TelephonyManager mgr = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);

            String number = mgr.getLine1Number();
            if (number != null && !number.trim().isEmpty()) {
                phoneNumber = PhoneNumberUtils.formatNumber(number, "KR");
                phoneNumber = formatLocalePhoneNumber(phoneNumber);
            }

        } catch (SecurityException ex) {
            ex.printStackTrace();
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        return phoneNumber;
    }

    /**
     * Rewrites a number whose trimmed form starts with 82 into a 0-prefixed, dash-separated local
     * number. Any other input is returned trimmed, and an empty input is returned as is.
     */
    public static String formatLocalePhoneNumber(String phoneNumber) {
        String ret_format = phoneNumber;
        if (phoneNumber.isEmpty()) {
            return ret_format;
        }

        ret_format = ret_format.trim();

        String startNumber = ret_format.substring(0, 2);

        // localcode + number
        if (startNumber.equals("82")) {
            if (ret_format.indexOf('-') != -1) {
                String[] ret_format_arr = ret_format.split("-");
                // Four or more parts, e.g. "82-10-1234-5678": the two-digit part "10" becomes
                // "010", giving "010-1234-5678"; parts past the fourth are dropped.
                if (ret_format_arr.length >= 4) {
                    String localcode = ret_format_arr[1];
                    if (localcode.length() == 2) {
                        localcode = "0" + localcode;
                    }
                    String co_number = ret_format_arr[2];
                    String home_number = ret_format_arr[3];

                    ret_format = localcode + "-" + co_number + "-" + home_number;
                } else if (ret_format_arr.length == 3) {
                    // Three parts, e.g. "82 10-1234-5678": the first part splits on a space to
                    // "10", which is padded to "010", giving "010-1234-5678". Other part counts
                    // return the trimmed input.
                    String num_code = ret_format_arr[0];
                    String localcode = num_code;
                    String[] num_code_arr = num_code.split(" ");
                    if (num_code_arr.length >= 2) {
                        localcode = num_code_arr[1];
                    }
                    if (localcode.length() == 2) {
                        localcode = "0" + localcode;
                    }
                    String co_number = ret_format_arr[1];
                    String home_number = ret_format_arr[2];

                    ret_format = localcode + "-" + co_number + "-" + home_number;
                }
            } else {
                // No dash: the leading 82 is replaced by 0, so "821012345678" becomes
                // "01012345678", which at 11 digits splits 3-4-4 into "010-1234-5678". A 10-digit
                // result splits 3-3-4, and other lengths stay undashed.
                startNumber = ret_format.substring(2, ret_format.length());

                ret_format = "0" + startNumber;

                if (ret_format.length() == 10) {
                    String localcode = ret_format.substring(0, 3);
                    String co_number = ret_format.substring(3, 6);
                    String home_number = ret_format.substring(6, 10);

                    ret_format = localcode + "-" + co_number + "-" + home_number;
                } else if (ret_format.length() == 11) {
                    String localcode = ret_format.substring(0, 3);
                    String co_number = ret_format.substring(3, 7);
                    String home_number = ret_format.substring(7, 11);

                    ret_format = localcode + "-" + co_number + "-" + home_number;
                }
            }
        }

        return ret_format;
    }

    /**
     * 위드바인 DRM ID
     */
    @SuppressLint("NewApi")
    public static String getWidevineId() {
        String widevineId = "";

        // MediaDrm exists from API 18, so older devices get an empty string.
        if (Build.VERSION.SDK_INT < 18) {
            return widevineId;
        }

        final UUID WIDEVINE_UUID = new UUID(-0x121074568629b532L, -0x5c37d8232ae2de13L);
        MediaDrm wvDrm = null;
        try {
            // Creating the MediaDrm or reading the property may throw; either case leaves
            // widevineId empty.
            wvDrm = new MediaDrm(WIDEVINE_UUID);
            byte[] wvId = wvDrm.getPropertyByteArray(MediaDrm.PROPERTY_DEVICE_UNIQUE_ID);
            widevineId = Base64.encodeToString(wvId, Base64.NO_WRAP).trim();
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            if (wvDrm != null) {
                // close replaced release from API 28. Either one frees the MediaDrm in finally,
                // also after a failed read.
                if (Build.VERSION.SDK_INT >= 28) {
                    wvDrm.close();
                } else {
                    wvDrm.release();
                }
            }
        }

        return widevineId != null ? widevineId : "";
    }
}
