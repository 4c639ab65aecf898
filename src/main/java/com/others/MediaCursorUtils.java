/*
 * Reads _ID from the cursor's current row; the projection must include _ID, or
 * getColumnIndexOrThrow throws.
 */
package com.others;

import android.database.Cursor;
import android.provider.MediaStore;

public class MediaCursorUtils {

    /**
     * The _ID of the cursor's current row, as a String to append to a content URI.
     */
    public static String getMediaId(Cursor cursor) {
        return cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.MediaColumns._ID));
    }
}
