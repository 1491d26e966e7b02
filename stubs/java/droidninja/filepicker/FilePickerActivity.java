// Stand-in for FilePicker (droidninja.filepicker): an invisible step between the app and the
// platform document picker (ACTION_OPEN_DOCUMENT). The picked documents with one of the asked
// extensions, at most the max count, come back as file paths in the "SELECTED_DOCS" string
// list extra; content URIs are copied into the app's cache first.
package droidninja.filepicker;

import android.app.Activity;
import android.content.ClipData;
import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.OpenableColumns;
import android.webkit.MimeTypeMap;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Opens the platform document picker straight away instead of FilePicker's own tabbed browsing
 * screens, and the only result is the list of picked files as path strings.
 */
public class FilePickerActivity extends Activity {

    static final String EXTRA_MAX_COUNT = "droidninja.filepicker.MAX_COUNT";
    static final String EXTRA_TITLE = "droidninja.filepicker.TITLE";
    static final String EXTRA_EXTENSIONS = "droidninja.filepicker.EXTENSIONS";

    /** The extra the picked paths come back in. */
    private static final String KEY_SELECTED_DOCS = "SELECTED_DOCS";

    private static final int REQUEST_OPEN_DOCUMENT = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            return;
        }
        setTitle(getIntent().getStringExtra(EXTRA_TITLE));
        ArrayList<String> mimeTypes = new ArrayList<>();
        for (String extension : extensions()) {
            String mime = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
            if (mime != null && !mimeTypes.contains(mime)) {
                mimeTypes.add(mime);
            }
        }
        Intent picker = new Intent(Intent.ACTION_OPEN_DOCUMENT);
        picker.addCategory(Intent.CATEGORY_OPENABLE);
        picker.setType("*/*");
        if (!mimeTypes.isEmpty()) {
            picker.putExtra(Intent.EXTRA_MIME_TYPES, mimeTypes.toArray(new String[0]));
        }
        picker.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, getIntent().getIntExtra(EXTRA_MAX_COUNT, 1) > 1);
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
        List<String> extensions = extensions();
        int maxCount = getIntent().getIntExtra(EXTRA_MAX_COUNT, 1);
        ArrayList<String> paths = new ArrayList<>();
        for (Uri uri : uris) {
            // The platform picker sets no count limit, so picks beyond the max count are dropped
            // here, while FilePicker's own screens stop selection at the max.
            if (paths.size() >= maxCount) {
                break;
            }
            String name = displayName(uri);
            int dot = name.lastIndexOf('.');
            String extension = dot >= 0 ? name.substring(dot + 1).toLowerCase(Locale.ROOT) : "";
            // FilePicker lists only files of the asked extensions; here other picks are skipped
            // after the fact, and with no extensions asked every picked file passes.
            if (!extensions.isEmpty() && !extensions.contains(extension)) {
                continue;
            }
            String path = toPath(uri, name);
            if (path != null) {
                paths.add(path);
            }
        }
        Intent result = new Intent();
        result.putStringArrayListExtra(KEY_SELECTED_DOCS, paths);
        setResult(RESULT_OK, result);
        finish();
    }

    private List<String> extensions() {
        List<String> extensions = new ArrayList<>();
        ArrayList<String> asked = getIntent().getStringArrayListExtra(EXTRA_EXTENSIONS);
        if (asked != null) {
            for (String extension : asked) {
                extensions.add(extension.toLowerCase(Locale.ROOT));
            }
        }
        return extensions;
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
