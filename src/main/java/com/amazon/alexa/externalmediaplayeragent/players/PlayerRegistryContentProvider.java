/*
 * Answers queries on one content URI with a fixed, unmodifiable list of two package names, wrapped
 * in a PlayerRegistryCursor with a single column. Every other provider operation returns null or
 * zero and changes nothing.
 */
package com.amazon.alexa.externalmediaplayeragent.players;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

import java.util.Arrays;
import java.util.Collections;

public class PlayerRegistryContentProvider extends ContentProvider {

    private static final String SCHEME = "content";
    private static final String PROVIDER_NAME = "com.amazon.alexa.externalmediaplayeragent.players";
    private static final String TABLE_NAME = "enrollment_status";
    /**
     * Built from the scheme, the provider authority and the enrollment_status path.
     */
    private static final Uri CONTENT_URI =
            new Uri.Builder()
                    .scheme(SCHEME)
                    .authority(PROVIDER_NAME)
                    .path(TABLE_NAME)
                    .build();

    @Override
    public boolean onCreate() {
        // Nothing to initialise; returning true reports a successful load.
        return true;
    }

    @Override
    public Cursor query(Uri uri,
                        String[] projection,
                        String selection,
                        String[] selectionArgs,
                        String sortOrder) {
        // The match uses equals, so a URI with an extra path segment or a query string returns
        // null rather than an empty cursor; projection, selection and sort order are ignored.
        if (CONTENT_URI.equals(uri)) {
            return new PlayerRegistryCursor(Collections.unmodifiableList(Arrays.asList("com.amazon.bueller.music",
                "com.spotify.tv.android")));
        }
        return null;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
