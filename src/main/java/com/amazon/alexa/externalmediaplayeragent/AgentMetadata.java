/*
 * Holds a fixed version string of 1.0 and an agent id read once from string resources at
 * construction, exposed through fluent Lombok getters spiVersion() and agentId().
 */
package com.amazon.alexa.externalmediaplayeragent;

import android.content.Context;

import javax.annotation.Nonnull;
import javax.inject.Inject;
import javax.inject.Singleton;

import lombok.Getter;
import lombok.experimental.Accessors;

@Singleton
@Accessors(fluent = true)
public class AgentMetadata {

    @Nonnull
    @Getter
    private final String spiVersion = "1.0";

    @Nonnull
    @Getter
    private final String agentId;

    @Inject
    public AgentMetadata(@Nonnull Context context) {
        this.agentId = context.getString(R.string.agent_id);
    }
}
