/*
 * Returns a device serial number, either from the Android build or from an account attribute
 * store. getRealDSN picks the build path by SDK level, and the path for newer releases returns
 * null when the phone-state permission is missing. getMapDsn reads the serial from the account
 * store and does not touch the build path.
 */
package com.amazon.alexa.flexiblemetrics.dcm;

import android.Manifest;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.util.Log;

import com.amazon.alexa.flexiblemetrics.FMLogTag;
import com.amazon.identity.auth.device.api.CustomerAttributeStore;
import com.amazon.identity.auth.device.api.MAPAccountManager;

import javax.annotation.Nullable;

/**
 * Helper class to provide Flexible Metrics schema DSN best effort.
 *
 * WARNING: PII
 */
public class DSNProvider {
    private static final String TAG = FMLogTag.forClass(DSNProvider.class);

    /**
     * WARNING: PII
     *
     * Gets DSN from android Build. API 26+ requires READ_PHONE_STATE permission
     *
     * @param context Android context
     * @return Device serial number or null if unavailable
     */
    @Nullable
    public static String getRealDSN(Context context) {
        // VERSION_CODES.O is API 26: on SDK 25 the static serial field is read, while on SDK 26
        // and above the permission check applies.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            return getDSN_below();
        } else {
            return getDSN_26(context);
        }
    }

    public static String getMapDsn(Context context,
                                   MAPAccountManager mapAccountManager,
                                   CustomerAttributeStore customerAttributeStore) {
        // Reads the serial-name attribute of the current account and takes its string under
        // value_key.
        return customerAttributeStore.peekAttribute(mapAccountManager.getAccount(),
                "com.amazon.dcp.sso.token.device.deviceserialname").getString("value_key");
    }

    @Nullable
    @TargetApi(Build.VERSION_CODES.O)
    private static String getDSN_26(Context context) {
        if (context.checkSelfPermission(Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
            return Build.getSerial();
        } else {
            // Callers receive null here, so they must treat the serial as optional.
            Log.e(TAG, "Permission was not granted to read phone state. Unable to obtain device serial");
            return null;
        }
    }

    /**
     * Suppresses the lint warning about reading hardware identifiers.
     */
    @SuppressLint("HardwareIds")
    private static String getDSN_below() {
        return android.os.Build.SERIAL;
    }
}
