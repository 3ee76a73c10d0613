/* Stand-in for the device's activity manager: tells a pending intent's sender when its send is done. */
package host;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.annotation.Resetter;
import org.robolectric.shadows.ShadowPendingIntent;

/**
 * Robolectric's {@link ShadowPendingIntent} starts what the pending intent holds but keeps the
 * sender's {@link PendingIntent.OnFinished} to itself. Android calls it, on the sender's handler,
 * once the intent has been sent (for an activity, once it is started): so does this.
 */
@Implements(PendingIntent.class)
public class ShadowSentPendingIntent extends ShadowPendingIntent {
    @RealObject
    private PendingIntent realPendingIntent;

    @Implementation
    @Override
    protected void send(Context context, int code, Intent intent, PendingIntent.OnFinished onFinished,
                        Handler handler) throws PendingIntent.CanceledException {
        super.send(context, code, intent, onFinished, handler);
        if (onFinished == null) {
            return;
        }
        final Runnable finished = () -> onFinished.onSendFinished(realPendingIntent, intent, code, null, null);
        if (handler == null) {
            finished.run();
        } else {
            handler.post(finished);
        }
    }

    @Resetter
    public static void reset() {
        ShadowPendingIntent.reset();
    }
}
