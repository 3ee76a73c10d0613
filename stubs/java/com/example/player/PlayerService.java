/* Stand-in for a media player app on the device (another program): its media browser service and media session. */
package com.example.player;

import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.IBinder;
import android.support.v4.media.MediaBrowserCompat;
import android.support.v4.media.MediaBrowserServiceCompat;
import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.RatingCompat;
import android.support.v4.media.session.MediaSessionCompat;
import android.support.v4.media.session.PlaybackStateCompat;

import java.util.Collections;
import java.util.List;
import java.util.TreeSet;

/**
 * A small music player. Its media session accepts any client (onGetRoot gives a root), publishes
 * its playback state with the actions it supports, its track and its modes, and obeys the
 * transport controls it receives. It prints one line per client and per control, e.g.
 * {@code [Player com.example.player] onPlay}, naming the package it was installed as.
 */
public class PlayerService extends MediaBrowserServiceCompat {
    /** The custom action a client sends to log the user in. */
    public static final String ACTION_LOGIN = "com.amazon.alexa.externalmediaplayer.LOGIN";

    private static final long ACTIONS = PlaybackStateCompat.ACTION_PLAY | PlaybackStateCompat.ACTION_PAUSE
            | PlaybackStateCompat.ACTION_STOP | PlaybackStateCompat.ACTION_SKIP_TO_NEXT
            | PlaybackStateCompat.ACTION_SKIP_TO_PREVIOUS | PlaybackStateCompat.ACTION_SEEK_TO
            | PlaybackStateCompat.ACTION_FAST_FORWARD | PlaybackStateCompat.ACTION_REWIND
            | PlaybackStateCompat.ACTION_PLAY_FROM_URI | PlaybackStateCompat.ACTION_PREPARE_FROM_URI
            | PlaybackStateCompat.ACTION_PLAY_FROM_MEDIA_ID | PlaybackStateCompat.ACTION_SET_REPEAT_MODE
            | PlaybackStateCompat.ACTION_SET_SHUFFLE_MODE | PlaybackStateCompat.ACTION_SET_RATING;
    private static final long SKIP_MS = 10000;
    /** The session extras key of a whole-home-audio capable player. */
    private static final String WHA_CAPABLE_KEY = "com.amazon.alexa.externalmediaplayer.whaCapable";

    private String name = "?";
    /** The actions its playback state advertises. */
    private long actions = ACTIONS;
    private MediaSessionCompat session;
    private int state = PlaybackStateCompat.STATE_STOPPED;
    private long position;
    private int track = 1;
    private String media = "track";
    private RatingCompat rating = RatingCompat.newUnratedRating(RatingCompat.RATING_THUMB_UP_DOWN);
    /** The whole-home-audio device the player plays on, named in its playback state extras; null if none. */
    private String deviceName;
    /** The playback session its playback state extras name (a player of SPI 2 or later); null if none. */
    private String playbackSessionId;
    /** The error code its playback state gives in the error state. */
    private int errorCode;

    @Override
    public void onCreate() {
        super.onCreate();
        session = new MediaSessionCompat(this, "PlayerService");
        session.setRatingType(RatingCompat.RATING_THUMB_UP_DOWN);
        session.setCallback(new Controls());
        session.setActive(true);
        setSessionToken(session.getSessionToken());
        publish();
    }

    /** The package the player was installed as names it in what it prints. */
    @Override
    public IBinder onBind(Intent intent) {
        if (intent.getComponent() != null) {
            name = intent.getComponent().getPackageName();
            // The player's now-playing screen, which a client may launch.
            session.setSessionActivity(PendingIntent.getActivity(this, 0, new Intent(Intent.ACTION_MAIN)
                    .setComponent(new ComponentName(name, "com.example.player.NowPlayingActivity")),
                    PendingIntent.FLAG_IMMUTABLE));
        }
        return super.onBind(intent);
    }

    @Override
    public BrowserRoot onGetRoot(String clientPackageName, int clientUid, Bundle rootHints) {
        print("onGetRoot " + clientPackageName);
        return new BrowserRoot("root", null);
    }

    @Override
    public void onLoadChildren(String parentId, Result<List<MediaBrowserCompat.MediaItem>> result) {
        result.sendResult(Collections.<MediaBrowserCompat.MediaItem>emptyList());
    }

    @Override
    public void onDestroy() {
        session.release();
        super.onDestroy();
    }

    /** A build of the player that supports only {@code advertised} (PlaybackStateCompat ACTION_ bits). */
    public void advertise(long advertised) {
        actions = advertised;
        publish();
    }

    /** Makes the player whole-home-audio capable (its session extras say so), playing on {@code device}. */
    public void wholeHomeAudio(String device) {
        deviceName = device;
        final Bundle extras = new Bundle();
        extras.putBoolean(WHA_CAPABLE_KEY, true);
        session.setExtras(extras);
        publish();
    }

    /** The player moves to {@code newState} by itself; in the error state it gives {@code newErrorCode}. */
    public void changeState(int newState, int newErrorCode) {
        print("state " + newState + (newState == PlaybackStateCompat.STATE_ERROR ? " error " + newErrorCode : ""));
        state = newState;
        errorCode = newErrorCode;
        publish();
    }

    /** The player moves on to track {@code newTrack} by itself: it skips forwards or backwards to it, then goes on. */
    public void changeTrack(int newTrack) {
        print("track " + newTrack);
        final int previousState = state;
        state = newTrack > track ? PlaybackStateCompat.STATE_SKIPPING_TO_NEXT : PlaybackStateCompat.STATE_SKIPPING_TO_PREVIOUS;
        publish();
        track = newTrack;
        position = 0;
        state = previousState;
        publish();
    }

    /** The player's playback states name the playback session {@code id} from now on. */
    public void playbackSessionId(String id) {
        print("playbackSessionId " + id);
        playbackSessionId = id;
        publish();
    }

    /** The player sends the session event to its clients. */
    public void sendSessionEvent(String event, Bundle extras) {
        print("sessionEvent " + event);
        session.sendSessionEvent(event, extras);
    }

    /** The player sets its session extras. */
    public void setSessionExtras(Bundle extras) {
        print("extras " + extras);
        session.setExtras(extras);
    }

    private void print(String line) {
        System.out.println("[Player " + name + "] " + line);
    }

    /** Publishes the player's state, track and modes on its session. */
    private void publish() {
        final Bundle stateExtras = new Bundle();
        stateExtras.putString("deviceName", deviceName);
        stateExtras.putString("com.amazon.alexa.externalmediaplayer.playbackSessionId", playbackSessionId);
        session.setPlaybackState(new PlaybackStateCompat.Builder()
                .setExtras(deviceName == null && playbackSessionId == null ? null : stateExtras)
                .setErrorMessage(state == PlaybackStateCompat.STATE_ERROR ? errorCode : 0,
                        state == PlaybackStateCompat.STATE_ERROR ? "error " + errorCode : null)
                .setActions(actions)
                .setState(state, position, state == PlaybackStateCompat.STATE_PLAYING ? 1f : 0f)
                .addCustomAction(new PlaybackStateCompat.CustomAction.Builder(
                        ACTION_LOGIN, "Log in", android.R.drawable.ic_lock_lock).build())
                .build());
        session.setMetadata(new MediaMetadataCompat.Builder()
                .putString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID, media + "-" + track)
                .putString(MediaMetadataCompat.METADATA_KEY_TITLE, "Track " + track)
                .putString(MediaMetadataCompat.METADATA_KEY_ARTIST, "Stand-in artist")
                .putLong(MediaMetadataCompat.METADATA_KEY_DURATION, 180000)
                .putRating(MediaMetadataCompat.METADATA_KEY_RATING, rating)
                .build());
    }

    private class Controls extends MediaSessionCompat.Callback {
        private void obey(String control, int newState, long newPosition) {
            print(control);
            state = newState;
            position = Math.max(0, newPosition);
            publish();
        }

        @Override
        public void onPlay() {
            obey("onPlay", PlaybackStateCompat.STATE_PLAYING, position);
        }

        @Override
        public void onPlayFromMediaId(String mediaId, Bundle extras) {
            media = mediaId;
            obey("onPlayFromMediaId " + mediaId, PlaybackStateCompat.STATE_PLAYING, 0);
        }

        @Override
        public void onPlayFromUri(Uri uri, Bundle extras) {
            media = String.valueOf(uri);
            final String offset = uri.getQueryParameter("offsetInMilliseconds");
            obey("onPlayFromUri " + uri, PlaybackStateCompat.STATE_PLAYING, offset == null ? 0 : Long.parseLong(offset));
        }

        @Override
        public void onPrepareFromUri(Uri uri, Bundle extras) {
            media = String.valueOf(uri);
            obey("onPrepareFromUri " + uri, PlaybackStateCompat.STATE_PAUSED, 0);
        }

        @Override
        public void onPause() {
            obey("onPause", PlaybackStateCompat.STATE_PAUSED, position);
        }

        @Override
        public void onStop() {
            obey("onStop", PlaybackStateCompat.STATE_STOPPED, 0);
        }

        @Override
        public void onSkipToNext() {
            track++;
            obey("onSkipToNext", state, 0);
        }

        @Override
        public void onSkipToPrevious() {
            track = Math.max(1, track - 1);
            obey("onSkipToPrevious", state, 0);
        }

        @Override
        public void onSeekTo(long pos) {
            obey("onSeekTo " + pos, state, pos);
        }

        @Override
        public void onFastForward() {
            obey("onFastForward", state, position + SKIP_MS);
        }

        @Override
        public void onRewind() {
            obey("onRewind", state, position - SKIP_MS);
        }

        @Override
        public void onSetRepeatMode(int repeatMode) {
            session.setRepeatMode(repeatMode);
            obey("onSetRepeatMode " + repeatMode, state, position);
        }

        @Override
        public void onSetShuffleMode(int shuffleMode) {
            session.setShuffleMode(shuffleMode);
            obey("onSetShuffleMode " + shuffleMode, state, position);
        }

        @Override
        public void onSetRating(RatingCompat newRating) {
            rating = newRating;
            obey("onSetRating " + (newRating.isRated() ? (newRating.isThumbUp() ? "up" : "down") : "none"),
                    state, position);
        }

        @Override
        public void onCustomAction(String action, Bundle extras) {
            if (!ACTION_LOGIN.equals(action)) {
                print("onCustomAction " + action + " unsupported");
                return;
            }
            final StringBuilder line = new StringBuilder("onCustomAction " + action);
            for (String key : extras == null ? new TreeSet<String>() : new TreeSet<>(extras.keySet())) {
                line.append(' ').append(key).append('=').append(extras.get(key));
            }
            obey(line.toString(), state, position);
        }
    }
}
