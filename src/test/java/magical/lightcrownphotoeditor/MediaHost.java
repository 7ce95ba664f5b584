/*
 * Replacements for the host's media side, used by SaveShareTest. Scanner is a Robolectric shadow
 * whose scanFile reports each path as done, synchronously. Store is a content provider that
 * accepts inserts once install() has registered it under the media store authority. Together they
 * let a save reach the steps that follow the scan and the insert.
 */
package magical.lightcrownphotoeditor;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowContentResolver;

/**
 * The host's media parts, where Robolectric's own fall short: its scanner never finishes, and its
 * media store refuses any file path.
 */
public final class MediaHost {

    /**
     * Each scan completes at once with the file's Uri.
     */
    @Implements(MediaScannerConnection.class)
    public static class Scanner {

        @Implementation
        protected static void scanFile(Context context, String[] paths, String[] mimeTypes, MediaScannerConnection.OnScanCompletedListener callback) {
            // The callback runs on the caller's thread once per path, in order, with a file Uri.
            // The mime types are ignored, and a null callback would throw a NullPointerException
            // here.
            for (String path : paths) {
                callback.onScanCompleted(path, Uri.fromFile(new File(path)));
            }
        }
    }

    /**
     * A media store that takes every row it is given.
     */
    public static class Store extends ContentProvider {
        private long rows;

        public static void install() {
            // Each install registers a new Store, so row ids counted by that store start again
            // from 1.
            ShadowContentResolver.registerProviderInternal(MediaStore.AUTHORITY, new Store());
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            // The pre-increment gives the first insert id 1 and the next id 2, appended to the
            // given Uri. The values are not kept.
            return ContentUris.withAppendedId(uri, ++rows);
        }

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
            // There are no queries, types, deletes or updates: null, null, and 0 rows for each.
            return null;
        }

        @Override
        public String getType(Uri uri) {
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
}
