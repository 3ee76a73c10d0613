/*
 * Hands out the validation methods attached to discovered players. none() shares one injected
 * object, while signingCertificate builds a new one bound to the held Context and the given
 * package.
 */
package com.amazon.alexa.externalmediaplayeragent.players.validation;

import android.content.Context;

import com.amazon.alexa.externalmediaplayeragent.events.externalmediaplayer.ReportDiscoveredPlayersEvent;

import javax.annotation.Nonnull;
import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class ValidationMethodFactory {
    @Nonnull
    private final Context context;
    @Nonnull
    private final ValidationMethodNone validationMethodNone;

    @Inject
    public ValidationMethodFactory(@Nonnull Context context, @Nonnull ValidationMethodNone validationMethodNone) {
        this.context = context;
        this.validationMethodNone = validationMethodNone;
    }

    /**
     * Returns the same injected instance on every call.
     */
    public ReportDiscoveredPlayersEvent.ValidationMethod none() {
        return validationMethodNone;
    }

    /**
     * A new object is created per call, so each one reads and caches its own certificate list.
     */
    public ReportDiscoveredPlayersEvent.ValidationMethod signingCertificate(@Nonnull String packageName) {
        return new ValidationMethodSigningCertificate(context, packageName);
    }
}
