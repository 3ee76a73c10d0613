package com.amazon.alexa.externalmediaplayeragent.receivers;

import android.content.ComponentName;
import android.content.Context;

import com.amazon.alexa.externalmediaplayeragent.ExternalMediaPlayerAgentService;
import com.amazon.util.proxybroadcastreceiver.ForegroundServiceProxyBroadcastReceiver;

/**
 * Proxies receiver calls through to the External Media Player Agent service. This allows these receivers to
 * be used to start services.
 */

public class AgentServiceProxyingBroadcastReceiver extends ForegroundServiceProxyBroadcastReceiver {

    /**
     * Every receiver subclass in this package inherits this target, so all of their broadcasts go
     * to the same ExternalMediaPlayerAgentService component.
     */
    @Override
    public ComponentName getTargetComponent(Context context) {
        return new ComponentName(context, ExternalMediaPlayerAgentService.class);
    }
}
