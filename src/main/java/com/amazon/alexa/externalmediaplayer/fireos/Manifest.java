/*
 * Holds permission name strings as constants in a nested permission class, so code can refer to
 * each permission without repeating its literal; the file declares only constants and has no
 * behaviour.
 */
package com.amazon.alexa.externalmediaplayer.fireos;

public final class Manifest {
    /**
     * The lower-case nested class name follows the Android convention under which code refers to
     * these values as Manifest.permission.
     */
    public static final class permission {
        public static final java.lang.String AUTH_SDK = "com.amazon.identity.auth.device.perm.AUTH_SDK";
        public static final java.lang.String CALL_AMAZON_DEVICE_INFORMATION_PROVIDER = "com.amazon.identity.permission.CALL_AMAZON_DEVICE_INFORMATION_PROVIDER";
        public static final java.lang.String CAN_CALL_MAP_INFORMATION_PROVIDER = "com.amazon.identity.permission.CAN_CALL_MAP_INFORMATION_PROVIDER";
        public static final java.lang.String READ_PLAYER_REGISTRY = "com.amazon.alexa.externalmediaplayeragent.players.READ_PLAYER_REGISTRY";
        public static final java.lang.String READ_PRELOAD_DEVICE_INFO_PROVIDER = "com.amazon.appmanager.preload.permission.READ_PRELOAD_DEVICE_INFO_PROVIDER";
        public static final java.lang.String WRITE_PLAYER_REGISTRY = "com.amazon.alexa.externalmediaplayeragent.players.WRITE_PLAYER_REGISTRY";
        /**
         * The field name changed is not derived from the upper-cased end of its string the way its
         * sibling names are, so callers must use it exactly as spelled.
         */
        public static final java.lang.String changed = "com.amazon.dcp.sso.permission.AmazonAccountPropertyService.property.changed";
    }
}
