/* Stand-in for the sign-in service's client library: the per-account attribute store. Nobody is
 * signed in on this device, so no account has any attribute. */
package com.amazon.identity.auth.device.api;

import android.content.Context;
import android.os.Bundle;

import java.util.Objects;

public class CustomerAttributeStore {
    private static CustomerAttributeStore sInstance;

    private CustomerAttributeStore() {
    }

    public static synchronized CustomerAttributeStore getInstance(Context context) {
        Objects.requireNonNull(context, "context");
        if (sInstance == null) {
            sInstance = new CustomerAttributeStore();
        }
        return sInstance;
    }

    /**
     * Looks an attribute up without fetching it from the service.
     * @param account the account id, may be null
     * @param key the attribute name
     * @return a bundle holding what is known for the attribute: empty here, as there are no accounts
     */
    public Bundle peekAttribute(String account, String key) {
        return new Bundle();
    }
}
