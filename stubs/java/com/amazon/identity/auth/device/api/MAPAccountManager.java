/* Stand-in for the sign-in service's client library: the account manager. Nobody is signed in on
 * this device, so there is no account. */
package com.amazon.identity.auth.device.api;

import android.content.Context;

import java.util.Objects;

public class MAPAccountManager {

    public MAPAccountManager(Context context) {
        Objects.requireNonNull(context, "context");
    }

    /**
     * @return the signed-in account's id, or null when nobody is signed in, as here
     */
    public String getAccount() {
        return null;
    }
}
