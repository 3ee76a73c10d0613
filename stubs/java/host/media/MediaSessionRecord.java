/* Stand-in for the device's media-session service: its record of one media session. */
package host.media;

import android.app.PendingIntent;
import android.media.MediaMetadata;
import android.media.Rating;
import android.media.session.ISession;
import android.media.session.ISessionCallback;
import android.media.session.ISessionController;
import android.media.session.ISessionControllerCallback;
import android.media.session.PlaybackState;
import android.net.Uri;
import android.os.Binder;
import android.os.Bundle;
import android.os.Process;
import android.os.RemoteException;
import android.os.ResultReceiver;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * What the media-session service keeps for one {@link android.media.session.MediaSession}: the
 * session's side ({@link ISession}) stores the state the session publishes and pushes each change
 * to the controllers' {@link ISessionControllerCallback}s; the controllers' side
 * ({@link ISessionController}, the binder in the session's token) answers from that state and
 * hands each transport control or command to the session's {@link ISessionCallback}, which the
 * framework session posts to its callback's handler. Calls the session and its controllers do not
 * make here do nothing and answer null, zero or false.
 */
final class MediaSessionRecord implements InvocationHandler {
    private final ISessionCallback sessionCallback;
    private final ISession session;
    private final ISessionController controller;
    /** The controller side's binder, so a token that travels as a binder finds this record again. */
    private final Binder controllerBinder = new Binder();
    private final List<ISessionControllerCallback> controllerCallbacks = new CopyOnWriteArrayList<>();

    private volatile PlaybackState playbackState;
    private volatile MediaMetadata metadata;
    private volatile Bundle extras;
    private volatile PendingIntent sessionActivity;
    private volatile int ratingType;

    MediaSessionRecord(ISessionCallback sessionCallback) {
        this.sessionCallback = sessionCallback;
        final ClassLoader loader = ISession.class.getClassLoader();
        session = (ISession) Proxy.newProxyInstance(loader, new Class<?>[] {ISession.class}, this);
        controller = (ISessionController) Proxy.newProxyInstance(
                loader, new Class<?>[] {ISessionController.class}, this);
        controllerBinder.attachInterface(controller, ISessionController.Stub.DESCRIPTOR);
    }

    ISession session() {
        return session;
    }

    @Override
    public Object invoke(Object proxy, Method method, Object[] args) throws RemoteException {
        final Class<?> side = method.getDeclaringClass();
        if (side == ISession.class) {
            return fromSession(method.getName(), args);
        } else if (side == ISessionController.class) {
            return fromController(method.getName(), args);
        } else if (method.getName().equals("asBinder")) {
            return proxy == controller ? controllerBinder : null;
        } else if (method.getName().equals("equals")) {
            return proxy == args[0];
        } else if (method.getName().equals("hashCode")) {
            return System.identityHashCode(proxy);
        }
        return proxy == session ? "MediaSessionRecord.session" : "MediaSessionRecord.controller";
    }

    /** A call from the session: store what it publishes and tell the controllers. */
    private Object fromSession(String name, Object[] args) throws RemoteException {
        switch (name) {
            case "getController":
                return controller;
            case "setPlaybackState":
                playbackState = (PlaybackState) args[0];
                for (ISessionControllerCallback callback : controllerCallbacks) {
                    // The controllers' callbacks are called at once on the caller's thread in this
                    // stub, whereas the platform service first posts each playback, metadata or
                    // extras change to its own handler and pushes it from there.
                    callback.onPlaybackStateChanged(playbackState);
                }
                break;
            case "setMetadata":
                metadata = (MediaMetadata) args[0];
                for (ISessionControllerCallback callback : controllerCallbacks) {
                    callback.onMetadataChanged(metadata);
                }
                break;
            case "setExtras":
                extras = (Bundle) args[0];
                for (ISessionControllerCallback callback : controllerCallbacks) {
                    callback.onExtrasChanged(extras);
                }
                break;
            case "sendEvent":
                for (ISessionControllerCallback callback : controllerCallbacks) {
                    callback.onEvent((String) args[0], (Bundle) args[1]);
                }
                break;
            case "setLaunchPendingIntent":
                sessionActivity = (PendingIntent) args[0];
                break;
            case "setRatingType":
                ratingType = (Integer) args[0];
                break;
            case "destroySession":
                for (ISessionControllerCallback callback : controllerCallbacks) {
                    callback.onSessionDestroyed();
                }
                controllerCallbacks.clear();
                break;
            default:
                break;
        }
        return null;
    }

    /** A call from a controller: answer from the session's state or pass it on to the session. */
    private Object fromController(String name, Object[] args) throws RemoteException {
        final String packageName = args != null && args.length > 0 && args[0] instanceof String
                ? (String) args[0] : null;
        // Every controller call is credited to this process's own pid and uid, unlike the platform
        // service, which passes on the pid and uid of the process that made the binder call.
        final int pid = Process.myPid();
        final int uid = Process.myUid();
        switch (name) {
            case "getPlaybackState":
                return playbackState;
            case "getMetadata":
                return metadata;
            case "getExtras":
                return extras;
            case "getLaunchPendingIntent":
                return sessionActivity;
            case "getRatingType":
                return ratingType;
            case "getFlags":
                // Flags are always 0 here, whereas the platform service reports the flags the
                // session set; a setFlags call from the session falls to the default case and is
                // not kept.
                return 0L;
            case "sendMediaButton":
                // A media button is never handed to the session in this stub and the answer is
                // always false, unlike the platform service, which passes the key event on to the
                // session.
                return false;
            case "registerCallback":
                controllerCallbacks.add((ISessionControllerCallback) args[1]);
                break;
            case "unregisterCallback":
                controllerCallbacks.remove(args[0]);
                break;
            case "play":
                sessionCallback.onPlay(packageName, pid, uid);
                break;
            case "pause":
                sessionCallback.onPause(packageName, pid, uid);
                break;
            case "stop":
                sessionCallback.onStop(packageName, pid, uid);
                break;
            case "next":
                sessionCallback.onNext(packageName, pid, uid);
                break;
            case "previous":
                sessionCallback.onPrevious(packageName, pid, uid);
                break;
            case "fastForward":
                sessionCallback.onFastForward(packageName, pid, uid);
                break;
            case "rewind":
                sessionCallback.onRewind(packageName, pid, uid);
                break;
            case "seekTo":
                sessionCallback.onSeekTo(packageName, pid, uid, (Long) args[1]);
                break;
            case "rate":
                sessionCallback.onRate(packageName, pid, uid, (Rating) args[1]);
                break;
            case "playFromMediaId":
                sessionCallback.onPlayFromMediaId(packageName, pid, uid, (String) args[1], (Bundle) args[2]);
                break;
            case "playFromUri":
                sessionCallback.onPlayFromUri(packageName, pid, uid, (Uri) args[1], (Bundle) args[2]);
                break;
            case "prepareFromUri":
                sessionCallback.onPrepareFromUri(packageName, pid, uid, (Uri) args[1], (Bundle) args[2]);
                break;
            case "sendCustomAction":
                sessionCallback.onCustomAction(packageName, pid, uid, (String) args[1], (Bundle) args[2]);
                break;
            case "sendCommand":
                sessionCallback.onCommand(packageName, pid, uid, (String) args[1], (Bundle) args[2],
                        (ResultReceiver) args[3]);
                break;
            default:
                break;
        }
        return null;
    }
}
