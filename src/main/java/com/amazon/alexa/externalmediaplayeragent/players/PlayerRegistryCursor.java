package com.amazon.alexa.externalmediaplayeragent.players;

import android.database.AbstractCursor;

import java.util.List;

/**
 * Cursor class for iterating through package names of third party players.
 */
class PlayerRegistryCursor extends AbstractCursor {

    /**
     * The only column, at index 0.
     */
    private static final String COLUMN_NAME = "package";

    private final List<String> mPlayerRegistry;

    /**
     * Allows iterating through a list holding package names by using cursor while keeping the list
     * read-only.
     *
     * @param playerRegistry List object that stores list of third party players.
     */
    PlayerRegistryCursor(List<String> playerRegistry) {
        mPlayerRegistry = playerRegistry;
    }

    @Override
    public String[] getColumnNames() {
        return new String[] {COLUMN_NAME};
    }

    @Override
    public int getCount() {
        return mPlayerRegistry.size();
    }

    /**
     * The numeric getters always return 0. Only the string column carries data.
     */
    @Override
    public double getDouble(int column) {
        return 0;
    }

    @Override
    public float getFloat(int column) {
        return 0;
    }

    @Override
    public int getInt(int column) {
        return 0;
    }

    @Override
    public long getLong(int column) {
        return 0;
    }

    @Override
    public short getShort(int column) {
        return 0;
    }

    @Override
    public String getString(int column) {
        // Reads the row at the cursor's current position, so the caller must move to a valid row
        // first. Any other column returns null.
        return column == 0 ? mPlayerRegistry.get(getPosition()) : null;
    }

    @Override
    public boolean isNull(int column) {
        // Column 0 is never reported null. Every other column is.
        return column != 0;
    }
}
