/* Stand-in for the voice service's client library: runs queue requests one at a time. */
package amazon.speech.simclient.common.queue;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayDeque;
import java.util.Deque;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

/**
 * Runs {@link QueueRequest}s in the order they were enqueued, one at a time: the next request is
 * invoked once the running one calls {@link QueueRequest#onFinished()}. Invocations, timeouts and
 * retries run on the main looper.
 */
public class RequestQueue {
    @Nonnull
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Deque<QueueRequest> waiting = new ArrayDeque<>();
    @Nullable
    private QueueRequest running;
    private long lastRequestId;
    private boolean nextPosted;

    private final Runnable runNext = new Runnable() {
        @Override
        public void run() {
            final QueueRequest next;
            synchronized (RequestQueue.this) {
                nextPosted = false;
                if (running != null || waiting.isEmpty()) {
                    return;
                }
                next = waiting.poll();
                running = next;
            }
            next.invoke(0);
        }
    };

    /**
     * Adds a request; it is invoked on the main looper when every earlier request has finished.
     * Returns at once. A request can be enqueued only once.
     */
    public void enqueue(@Nonnull QueueRequest request) {
        synchronized (this) {
            request.attach(this, ++lastRequestId);
            waiting.add(request);
            if (running == null) {
                postNext();
            }
        }
    }

    @Nonnull
    Handler handler() {
        return handler;
    }

    void onRequestFinished(@Nonnull QueueRequest request) {
        synchronized (this) {
            if (running == request) {
                running = null;
                if (!waiting.isEmpty()) {
                    postNext();
                }
            }
        }
    }

    private void postNext() {
        if (!nextPosted) {
            nextPosted = true;
            handler.post(runNext);
        }
    }
}
