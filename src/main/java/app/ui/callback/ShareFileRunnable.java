/*
 * Opens a file in another app for viewing. Kind 0 waits five seconds on the main thread and then
 * runs a kind 1 copy. Kind 1 builds a content URI for the file and starts an ACTION_VIEW activity
 * with the given MIME type.
 */
package app.ui.callback;

import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import androidx.core.content.FileProvider;

import app.task.FileShareHelper;

import com.web2native.MainActivity;

import java.io.File;

public final class ShareFileRunnable implements Runnable {

    public final FileShareHelper fileProviderHolder;
    public final String mimeType;
    public final String path;
    public final int kind;

    public ShareFileRunnable(FileShareHelper fileProviderHolder, String path, String mimeType, int kind) {
        this.kind = kind;
        this.fileProviderHolder = fileProviderHolder;
        this.path = path;
        this.mimeType = mimeType;
    }

    @Override
    public final void run() {
        switch ( this.kind ) {
            case 0:
                // The Handler uses the main looper, so the kind 1 step runs on the UI thread after
                // 5000 ms, whichever thread ran this.
                new Handler(Looper.getMainLooper()).postDelayed(
                        new ShareFileRunnable(this.fileProviderHolder, this.path, this.mimeType, 1), 5000);
                return;
            default:
                FileShareHelper fileProviderHolder = this.fileProviderHolder;
                File file = fileProviderHolder.getFile(this.path);
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                MainActivity mainActivity = (MainActivity) fileProviderHolder.activity;
                // The authority is the package name plus .provider and must match a declared
                // FileProvider; getUriForFile throws IllegalArgumentException for a file outside
                // its configured paths.
                Uri uri = FileProvider.getUriForFile(mainActivity, mainActivity.getPackageName() + ".provider", file);
                intent.setDataAndType(uri, this.mimeType);
                // Added after setFlags, which replaces all flags, so the read grant is kept
                // alongside the task flags.
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                ((MainActivity) fileProviderHolder.activity).startActivity(intent);
        }
    }
}
