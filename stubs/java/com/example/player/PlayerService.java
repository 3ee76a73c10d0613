/* Stand-in for a media player app on the device (another program): its media browser service and media session. */
package com.example.player;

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

    private String name = "?";
    private MediaSessionCompat session;
    private int state = PlaybackStateCompat.STATE_STOPPED;
    private long position;
    private int track = 1;
    private String media = "track";
    private RatingCompat rating = RatingCompat.newUnratedRating(RatingCompat.RATING_THUMB_UP_DOWN);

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

    private void print(String line) {
        System.out.println("[Player " + name + "] " + line);
    }

    /** Publishes the player's state, track and modes on its session. */
    private void publish() {
        session.setPlaybackState(new PlaybackStateCompat.Builder()
                .setActions(ACTIONS)
                .setState(state, position, state == PlaybackStateCompat.STATE_PLAYING ? 1f : 0f)
                .addCustomAction(new PlaybackStateCompat.CustomAction.Builder(
                        ACTION_LOGIN, "Log in", android.R.drawable.ic_lock_lock).build())
                .build());
        session.setMetadata(new MediaMetadataCompat.Builder()
                .putString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID, media + "-" + track)
                .putString(MediaMetadataCompat.METADATA_KEY_TITLE, "Track " + track)
                .putString(MediaMetadataCompat.METADATA_KEY_ARTIST, "Stand-in artist")
                .putLong(MediaMetadataCompat.METADATA_KEY_DURATION, 180000)
                .putRating(MediaMetadataCompat.METADATA_KEY_USER_RATING, rating)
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
            obey("onPlayFromUri " + uri, PlaybackStateCompat.STATE_PLAYING, 0);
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
            obey("onCustomAction " + action + " username=" + (extras == null ? null : extras.getString("username")),
                    state, position);
        }
    }
}
