package app.browser;

import android.os.Looper;
import android.os.Parcel;
import android.os.SystemClock;
import android.util.Base64;
import android.view.KeyEvent;
import android.view.View;

import java.util.Calendar;

import app.startup.MainActivity;

public final class AddressKeyListener implements View.OnKeyListener {
    public final MainActivity mainActivity;

    public AddressKeyListener(MainActivity mainActivity) {
        this.mainActivity = mainActivity;
        constantTag();
    }

    public static String decodePayload(String str) {
        try {
            SystemClock.elapsedRealtime();
            byte[] decode = Base64.decode(str, 0);
            System.nanoTime();
            String str2 = new String(decode);

            constantTag();
            trace("\u01d4b\u0109", "\u01d4b\u0109");

            String[] split = str2.split("\u01d4b\u0109");
            Calendar.getInstance();
            str = split[1];
        }
        catch (Exception unused) {

            constantTag();
            return str;
        }

        Looper.getMainLooper();

        constantTag();
        trace("\\'", "\\'");
        constantTag();
        System.nanoTime();
        str = str.replace("\\'", "'");

        constantTag();
        trace("\\n", "\\n");
        constantTag();
        str = str.replace("\\n", "\n");
        System.nanoTime();
        constantTag();
        Thread.yield();
        constantTag();
        Parcel.obtain();
        str = str.replace("\\r", "");

        constantTag();
        return str;
    }

    public static String constantTag() {
        return "kd7jxpqaekx1nar";
    }

    public static void trace(String s, String s2) {
    }

    // Enter in the address field loads the typed address.
    @Override public final boolean onKey(View view, int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN) {
            MainActivity mainActivity = this.mainActivity;
            mainActivity.loadAddress(mainActivity.addressField.getText().toString());
        }
        return false;
    }
}
