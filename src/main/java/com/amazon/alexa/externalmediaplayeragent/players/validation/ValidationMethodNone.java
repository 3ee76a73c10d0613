/*
 * The validation method that asks for no check: it reports "NONE" with an empty immutable data
 * list. It holds no state, so one instance can serve every player.
 */
package com.amazon.alexa.externalmediaplayeragent.players.validation;

import com.amazon.alexa.externalmediaplayeragent.events.externalmediaplayer.ReportDiscoveredPlayersEvent;
import com.google.common.collect.ImmutableList;

import java.util.List;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public final class ValidationMethodNone implements ReportDiscoveredPlayersEvent.ValidationMethod {
    @Inject
    public ValidationMethodNone() {}

    @Override
    public List<String> validationData() {
        // Returns an empty but non-null list, so callers can iterate it without a null check.
        return ImmutableList.of();
    }

    @Override
    public String validationMethod() {
        return "NONE";
    }
}
