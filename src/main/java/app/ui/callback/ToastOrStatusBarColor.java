/*
 * Runnable with two kinds: kind 0 shows a short toast of the text, and any other kind parses the
 * text as a color for the window's navigation bar.
 */
package app.ui.callback;

import android.app.Activity;
import android.graphics.Color;
import android.widget.Toast;

import com.web2native.MainActivity;

public final class ToastOrStatusBarColor implements Runnable {

    public final MainActivity activity;
    public final String text;
    public final int kind;

    public ToastOrStatusBarColor(MainActivity mainActivity, String text, int kind) {
        this.kind = kind;
        this.activity = mainActivity;
        this.text = text;
    }

    @Override
    public final void run() {
        switch ( this.kind ) {
            case 0:
                String str = this.text;
                if (str == null) {
                    // A null text falls back to a fixed download-and-share message.
                    str = "Please wait, downloading file to share..";
                }
                Toast.makeText(this.activity, str, Toast.LENGTH_SHORT).show();
                return;
            default:
                Activity activity1 = this.activity;
                String text = this.text;
                try {
                    // For example, #FF0000 sets red; a string parseColor rejects throws, is
                    // printed and leaves the color as it was.
                    activity1.getWindow().setNavigationBarColor(Color.parseColor(text));
                } catch (Exception e) {
                    e.printStackTrace();
                }
        }
    }
}
