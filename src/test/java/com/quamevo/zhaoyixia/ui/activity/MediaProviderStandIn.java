/*
 * Serves MediaStore's authority for the tests with a fixed list of picture paths. install clears
 * the list, fills it and registers the provider, so it must run before the screen under test reads
 * media. A "scan_file" call appends a path and returns a content Uri whose last segment is the
 * path's 1-based position; openFile turns that segment back into the path. The list is static, so
 * the test code and the instance Robolectric creates share it.
 */
package com.quamevo.zhaoyixia.ui.activity;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;

import org.robolectric.Robolectric;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Stand-in for the device's media provider: picture rows (path and MIME type by suffix) that a
 * scan adds to; a query answers the rows whose type is among the selection's arguments, and each
 * row's content Uri opens its file.
 */
public class MediaProviderStandIn extends ContentProvider {
    /**
     * Row i corresponds to Uri segment i + 1; the order of entries is the order they were added.
     */
    private static final List<String> paths = new ArrayList<>();

    static void install(File... pictures) {
        // Clearing first keeps pictures from an earlier test out of this test's rows.
        paths.clear();
        for (File picture : pictures) paths.add(picture.getPath());
        Robolectric.setupContentProvider(MediaProviderStandIn.class, MediaStore.AUTHORITY);
    }

    private static String mimeType(String path) {
        if (path.endsWith(".png")) return "image/png";
        if (path.endsWith(".jpg") || path.endsWith(".jpeg")) return "image/jpeg";
        return "application/octet-stream";
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
        MatrixCursor rows = new MatrixCursor(new String[]{MediaStore.Images.Media.DATA, MediaStore.Images.Media.MIME_TYPE});
        for (String path : paths) {
            // Null args returns every row; otherwise a row is kept only if its MIME type is one of
            // the args, e.g. args {"image/png"} over a.png and b.jpg keeps only a.png.
            if (args == null || Arrays.asList(args).contains(mimeType(path))) rows.addRow(new Object[]{path, mimeType(path)});
        }
        return rows;
    }

    @Override
    public Bundle call(String method, String arg, Bundle extras) {
        if (!"scan_file".equals(method)) return null;
        // A path already present is not added again, so scanning it twice returns the same Uri.
        if (!paths.contains(arg)) paths.add(arg);
        Bundle out = new Bundle();
        out.putParcelable(Intent.EXTRA_STREAM, Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                String.valueOf(paths.indexOf(arg) + 1)));
        return out;
    }

    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        // Segment "3" reads paths[2]; a segment that is not a number or is past the list's end
        // throws.
        File file = new File(paths.get(Integer.parseInt(uri.getLastPathSegment()) - 1));
        return ParcelFileDescriptor.open(file, ParcelFileDescriptor.parseMode(mode));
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
    public int delete(Uri uri, String selection, String[] args) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] args) {
        return 0;
    }
}
