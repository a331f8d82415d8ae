package com.weidu.psimageedit.stubs;

import android.content.ContentProvider;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.CancellationSignal;
import android.os.Environment;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;

import org.robolectric.Robolectric;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.atomic.AtomicLong;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stand-in for the phone's media store (a device service): the images of one folder, by default the
 * external DCIM folder and what lies below it. It lists them with _ID, DATE_ADDED, DATE_MODIFIED and
 * DATA, newest first, honouring the limit and offset of a query; it opens them for reading; and an
 * insert under DCIM creates the file, which is then opened for writing.
 */
public class MediaStoreProvider extends ContentProvider {
    private static final Pattern LIMIT = Pattern.compile("(\\d+)(?:\\s+offset\\s+(\\d+))?");

    /** Ids are never given twice in a run, as a media store never reuses one. */
    private static final AtomicLong nextId = new AtomicLong(1);

    private final File folder;
    /** Every file this store has given an id, by id. */
    private final Map<Long, File> files = new LinkedHashMap<>();

    public MediaStoreProvider() {
        this(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM));
    }

    public MediaStoreProvider(File folder) {
        this.folder = folder;
    }

    /** Puts this stand-in in place of the media store for the running app. */
    public static MediaStoreProvider install() {
        return Robolectric.setupContentProvider(MediaStoreProvider.class, MediaStore.AUTHORITY);
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    private long idOf(File file) {
        for (Map.Entry<Long, File> entry : files.entrySet()) {
            if (entry.getValue().equals(file)) {
                return entry.getKey();
            }
        }
        long id = nextId.getAndIncrement();
        files.put(id, file);
        return id;
    }

    private void collect(File dir, List<File> images) {
        File[] children = dir.listFiles();
        if (children == null) {
            return;
        }
        for (File child : children) {
            String name = child.getName().toLowerCase(Locale.ROOT);
            if (child.isDirectory()) {
                collect(child, images);
            } else if (name.matches(".*\\.(jpg|jpeg|png|bmp|webp|heic|heif)")) {
                images.add(child);
            }
        }
    }

    @Override
    public Cursor query(Uri uri, String[] projection, Bundle queryArgs, CancellationSignal cancellationSignal) {
        String[] columns = {MediaStore.Images.Media._ID, MediaStore.Images.Media.DATE_ADDED,
                MediaStore.Images.Media.DATE_MODIFIED, MediaStore.Images.Media.DATA};
        // A null projection gives only these four columns; the media store returns all of its
        // columns.
        MatrixCursor cursor = new MatrixCursor(projection == null ? columns : projection);
        List<File> images = new ArrayList<>();
        if (isItem(uri)) {
            File file = files.get(ContentUris.parseId(uri));
            if (file != null) {
                images.add(file);
            }
        } else {
            collect(folder, images);
            images.sort(Comparator.comparingLong(File::lastModified).reversed());
            String limit = queryArgs == null ? null : queryArgs.getString(ContentResolver.QUERY_ARG_SQL_LIMIT);
            Matcher matcher = limit == null ? null : LIMIT.matcher(limit.trim());
            if (matcher != null && matcher.matches()) {
                int offset = matcher.group(2) == null ? 0 : Integer.parseInt(matcher.group(2));
                int end = Math.min(images.size(), offset + Integer.parseInt(matcher.group(1)));
                images = offset >= end ? new ArrayList<>() : images.subList(offset, end);
            }
        }
        for (File file : images) {
            long seconds = file.lastModified() / 1000;
            Object[] row = new Object[cursor.getColumnCount()];
            for (int i = 0; i < row.length; i++) {
                String column = cursor.getColumnName(i);
                if (MediaStore.Images.Media._ID.equals(column)) {
                    row[i] = idOf(file);
                } else if (MediaStore.Images.Media.DATA.equals(column)) {
                    row[i] = file.getAbsolutePath();
                } else if (MediaStore.Images.Media.DATE_ADDED.equals(column) || MediaStore.Images.Media.DATE_MODIFIED.equals(column)) {
                    // Both dates are the file's last-modified time; the media store records
                    // DATE_ADDED when the item is added.
                    row[i] = seconds;
                }
            }
            cursor.addRow(row);
        }
        return cursor;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        // Selection, its arguments and the sort order are dropped, so all images come back newest
        // first; the media store applies them.
        return query(uri, projection, (Bundle) null, null);
    }

    private static boolean isItem(Uri uri) {
        String last = uri.getLastPathSegment();
        return last != null && last.matches("\\d+");
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        String relativePath = values.getAsString(MediaStore.Images.Media.RELATIVE_PATH);
        // Only DCIM paths are accepted; the media store also takes images under Pictures.
        if (relativePath == null || !relativePath.startsWith(Environment.DIRECTORY_DCIM)) {
            return null;
        }
        File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM),
                relativePath.substring(Environment.DIRECTORY_DCIM.length()));
        File file = new File(dir, values.getAsString(MediaStore.Images.Media.DISPLAY_NAME));
        try {
            if (!dir.isDirectory() && !dir.mkdirs() || !file.exists() && !file.createNewFile()) {
                return null;
            }
        } catch (IOException e) {
            return null;
        }
        return ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, idOf(file));
    }

    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        File file = files.get(ContentUris.parseId(uri));
        if (file == null) {
            throw new FileNotFoundException(uri.toString());
        }
        return ParcelFileDescriptor.open(file, ParcelFileDescriptor.parseMode(mode));
    }

    @Override
    public String getType(Uri uri) {
        return isItem(uri) ? "image/*" : null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        // Nothing is removed or changed, and 0 is returned here and in update; the media store
        // deletes or updates the matching rows.
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
