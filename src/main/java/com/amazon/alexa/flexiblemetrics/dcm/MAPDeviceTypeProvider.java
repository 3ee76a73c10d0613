package com.amazon.alexa.flexiblemetrics.dcm;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.util.Log;

import com.amazon.alexa.flexiblemetrics.FMLogTag;
import com.amazon.androidlogutil.LogUtil;
import com.amazon.identity.auth.device.api.CustomerAttributeStore;
import com.amazon.identity.auth.device.api.MAPAccountManager;

import javax.annotation.Nullable;

/**
 * MAP Device Type provider.
 */
public class MAPDeviceTypeProvider {

    private static final String MAP_DEVICE_TYPE_KEY = "MAPDeviceType";
    private static final String TAG = FMLogTag.forClass(MAPDeviceTypeProvider.class);

    /**
     * Gets the device type for an account. If the device type was included in the
     * manifest, that value takes precedence. Otherwise, it checks MAP for the
     * account's device type.
     *
     * @param context The application context.
     * @return String representing the MAP device type, if one is found, otherwise null.
     */
    @Nullable
    public static String getDeviceType(Context context) {
        MAPAccountManager mapAccountManager = new MAPAccountManager(context);
        CustomerAttributeStore customerAttributeStore = CustomerAttributeStore.getInstance(context);

        String mapDeviceType = null;
        ApplicationInfo applicationInfo;
        try {
            // GET_META_DATA is needed here; without it metaData stays null and the manifest value
            // is never seen.
            applicationInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(),
                    PackageManager.GET_META_DATA);
            // An application with no meta-data entries has a null bundle.
            if (applicationInfo.metaData != null) {
                mapDeviceType = applicationInfo.metaData.getString(MAP_DEVICE_TYPE_KEY);
            }
        } catch (PackageManager.NameNotFoundException e) {
            // A lookup failure only logs, and the MAP lookup below still runs.
            Log.e(TAG, "Error retrieving application metadata", e);
        }

        // A manifest value takes precedence, so MAP is queried only when the manifest gives none.
        if (mapDeviceType == null) {
            Log.d(TAG, "Device type not found in manifest, checking MAP");
            String mapAccount = mapAccountManager.getAccount();
            // With no account there is nothing to look up, and null is returned.
            if (mapAccount != null) {
                mapDeviceType = customerAttributeStore.peekAttribute(mapAccount,
                        "com.amazon.dcp.sso.token.devicedevicetype").getString("value_key");
            } else {
                Log.e(TAG, "Account was null. Could not retrieve device type from MAP.");
            }
        }

        // The value is redacted before it reaches the log.
        Log.d(TAG, "device type: " + LogUtil.redact(mapDeviceType));
        return mapDeviceType;
    }
}
