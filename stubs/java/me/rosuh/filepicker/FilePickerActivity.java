// Stand-in for AndroidFilePicker (me.rosuh.filepicker): an invisible step between the app and
// the platform document picker (ACTION_OPEN_DOCUMENT), opened in the custom root folder when
// it lies on the primary external storage. The picked files go through the request's filter
// (as FileItemBeanImpl entries), at most maxSelectable are kept, and their paths are saved for
// FilePickerManager.obtainData(); content URIs are copied into the app's cache first.
package me.rosuh.filepicker;

import android.app.Activity;
import android.content.ClipData;
import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.provider.OpenableColumns;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

import me.rosuh.filepicker.bean.FileItemBeanImpl;
import me.rosuh.filepicker.config.FilePickerConfig;
import me.rosuh.filepicker.config.FilePickerManager;
import me.rosuh.filepicker.filetype.FileType;

public class FilePickerActivity extends Activity {

    private static final int REQUEST_OPEN_DOCUMENT = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            return;
        }
        FilePickerConfig config = FilePickerManager.INSTANCE.getConfig();
        setTitle(config.getTitle());
        // Unlike the library, whose activity lists the folder's files in its own screen, this stub
        // lets the platform document picker do the choosing, and the custom root only sets where
        // that picker opens.
        Intent picker = new Intent(Intent.ACTION_OPEN_DOCUMENT);
        picker.addCategory(Intent.CATEGORY_OPENABLE);
        picker.setType("*/*");
        picker.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, config.getMaxSelectable() > 1);
        String root = config.getCustomRootPath();
        String storage = Environment.getExternalStorageDirectory().getAbsolutePath();
        if (root != null && root.startsWith(storage)) {
            String relative = root.substring(storage.length()).replaceAll("^/+", "");
            picker.putExtra(DocumentsContract.EXTRA_INITIAL_URI,
                    DocumentsContract.buildDocumentUri("com.android.externalstorage.documents", "primary:" + relative));
        }
        startActivityForResult(picker, REQUEST_OPEN_DOCUMENT);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != RESULT_OK || data == null) {
            setResult(RESULT_CANCELED);
            finish();
            return;
        }
        List<Uri> uris = new ArrayList<>();
        ClipData clip = data.getClipData();
        if (clip != null) {
            for (int i = 0; i < clip.getItemCount(); i++) {
                uris.add(clip.getItemAt(i).getUri());
            }
        } else if (data.getData() != null) {
            uris.add(data.getData());
        }
        ArrayList<FileItemBeanImpl> items = new ArrayList<>();
        for (Uri uri : uris) {
            String name = displayName(uri);
            // A content URI is copied into the cache, and the path of that copy is returned,
            // whereas the library hands back the paths of the picked files where they lie on
            // storage.
            String path = toPath(uri, name);
            if (path != null) {
                items.add(new FileItemBeanImpl(name, path, false, FileType.of(name)));
            }
        }
        FilePickerConfig config = FilePickerManager.INSTANCE.getConfig();
        if (config.getFilter() != null) {
            items = config.getFilter().doFilter(items);
        }
        ArrayList<String> paths = new ArrayList<>();
        for (FileItemBeanImpl item : items) {
            if (paths.size() >= config.getMaxSelectable()) {
                break;
            }
            paths.add(item.getFilePath());
        }
        FilePickerManager.INSTANCE.saveData(paths);
        setResult(RESULT_OK, new Intent());
        finish();
    }

    private String displayName(Uri uri) {
        String name = null;
        if (ContentResolver.SCHEME_CONTENT.equals(uri.getScheme())) {
            Cursor cursor = getContentResolver().query(uri, new String[]{OpenableColumns.DISPLAY_NAME}, null, null, null);
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    name = cursor.getString(0);
                }
                cursor.close();
            }
        }
        if (name == null) {
            name = uri.getLastPathSegment();
        }
        return name == null ? "" : new File(name).getName();
    }

    /** A file URI's own path, or a copy of a content URI in the cache under its own name. */
    private String toPath(Uri uri, String name) {
        if (!ContentResolver.SCHEME_CONTENT.equals(uri.getScheme())) {
            return uri.getPath();
        }
        File dir = new File(getCacheDir(), "filepicker/" + System.nanoTime());
        dir.mkdirs();
        File dest = new File(dir, name);
        try (InputStream in = getContentResolver().openInputStream(uri); OutputStream out = new FileOutputStream(dest)) {
            if (in == null) {
                return null;
            }
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) > 0) {
                out.write(buf, 0, n);
            }
        } catch (IOException e) {
            dest.delete();
            return null;
        }
        return dest.getAbsolutePath();
    }
}
