/*
 * Routes a click to one of four behaviours chosen by kind at construction: running an
 * ActionHolder, reporting a menu item selection to a window callback, opening a fixed-size dialog
 * for a message and toggling two MainActivity buttons, or copying an EditText's text to the
 * clipboard and confirming with a toast. The target and payload fields hold whatever objects the
 * chosen branch casts them to, so the constructor used and the kind value must agree.
 * decodeSegment unwraps the encoded strings that the dialog and clipboard branches then pass
 * through StringDecoder.decodeText.
 */
package app.tasks;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.res.Resources;
import android.os.Looper;
import android.os.Parcel;
import android.os.SystemClock;
import android.util.Base64;
import android.view.KeyEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.Toast;

import java.util.Calendar;
import java.util.Collections;
import java.util.concurrent.TimeUnit;

import action.ActionHolder;
import app.startup.MainActivity;
import app.startup.StringDecoder;
import app.browser.DownloadProgressListener;
import dialog.DialogBuilder;
import dialog.DialogHost;
import dialog.DialogRegistry;
import menu.MenuItemData;

public final class ActionClickListener implements View.OnClickListener {
    // Selects which click behaviour onClick runs.
    public final int kind;
    /**
     * Object the branch acts on: the ActionHolder for kind 0, the MenuItemData for kind 1, the
     * message String for kind 2 and the Activity for kind 3.
     */
    public final Object target;
    /**
     * Second object: the MenuPresenterState for kind 1, the MainActivity for kind 2 and the
     * EditText for kind 3; kind 0 does not read it.
     */
    public final Object payload;

    /**
     * The MenuItemData is created once here from the host view's context and item info, so every
     * click hands the same object to the callback.
     */
    public ActionClickListener(MenuPresenterState presenter) {
        this.kind = 1;
        this.payload = presenter;
        this.target = new MenuItemData(presenter.hostView.getContext(), presenter.itemInfo);
        tagValue();
    }

    /**
     * The caller must pass a target and callback whose types match what onClick casts them to for
     * the given kind, or the click throws ClassCastException; for kind 2 the callback must be a
     * MainActivity and the target a String.
     */
    public ActionClickListener(KeyEvent.Callback callback, Object target, int kind) {
        this.kind = kind;
        this.payload = callback;
        this.target = target;
        tagValue();
    }

    /**
     * Kind 3 is not matched by any case label, so clicks on this listener take the default
     * clipboard branch of onClick.
     */
    public ActionClickListener(Activity activity, EditText editText) {
        this.kind = 3;
        this.target = activity;
        this.payload = editText;
        tagValue();
    }

    public static void ignoreArgs(String s, String s2) {
    }

    /**
     * Returns the same constant string on every call.
     */
    public static String tagValue() {
        return "jwug0tq5n0w0mftphc9";
    }

    // Base64-decodes the input, keeps the part after the separator and unescapes it;
    // returns the input unchanged if that fails.
    public static String decodeSegment(String s) {
        String str;
        try {
            Collections.emptySet();
            // Invalid Base64 throws IllegalArgumentException, which the catch turns into returning
            // the raw input.
            byte[] decode = Base64.decode(s, 0);
            Resources.getSystem();
            String str2 = new String(decode);
            tagValue();
            TimeUnit.values();
            // split treats the separator as a regular expression and only element 1 is kept, that
            // is, the text after the first separator up to any second one; without a separator the
            // array has a single element, index 1 throws, and the input comes back unchanged.
            str = str2.split("b\u01d4\u0101")[1];
            SystemClock.elapsedRealtime();
        } catch (Exception e) {
            tagValue();
            return s;
        }
        tagValue();
        tagValue();
        // Unescaping runs in a fixed order: a backslash followed by a quote becomes a quote, then
        // a backslash followed by n becomes a line break, then backslash followed by r is removed.
        String replace = str.replace("\\'", "'");
        System.nanoTime();
        tagValue();
        Parcel.obtain();
        tagValue();
        ignoreArgs("\n", "\n");
        String replace2 = replace.replace("\\n", "\n");
        Looper.getMainLooper();
        tagValue();
        ignoreArgs("\\r", "\\r");
        tagValue();
        ignoreArgs("", "");
        // The backslash-r pair is dropped rather than turned into a carriage return, so a segment
        // holding x, backslash-r, backslash-n, y comes out as x, a line break, y.
        String replace3 = replace2.replace("\\r", "");
        Calendar.getInstance();
        tagValue();
        return replace3;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // Any kind other than 0, 1 or 2 falls to the default clipboard branch.
        switch (kind) {
            // Kind 0 only runs the ActionHolder stored in target.
            case 0:
                ((ActionHolder) target).execute();
                tagValue();
                return;
            case 1:
                MenuPresenterState menuPresenterState = (MenuPresenterState) payload;
                Window.Callback callback = menuPresenterState.callback;
                // The selection is reported only when a callback is attached and the presenter has
                // it enabled; feature id 0 is passed together with the item built in the
                // constructor.
                if (callback != null && menuPresenterState.callbackEnabled) {
                    callback.onMenuItemSelected(0, (MenuItemData) target);
                }
                tagValue();
                return;
            case 2:
                // Kind 2 builds a dialog whose message is the target string.
                DialogRegistry registry = DialogHost.instance;
                String message = (String) target;
                // Calling getClass() throws NullPointerException at this point if
                // DialogHost.instance is null.
                registry.getClass();
                DialogBuilder dialogBuilder = new DialogBuilder(message);
                tagValue();
                TimeUnit.values();
                dialogBuilder.title = StringDecoder.decodeText(decodeSegment("ZMeaxINix5TEgVlzZWN4STFpeDVqRWd5OXpaR05oY21RdlVHbGpkSFZ5WlhOaXg1akVnOGVXeGF2RWp3PT1ix5TEgWbDvMSD"));
                dialogBuilder.cancelable = true;
                dialogBuilder.icon = null;
                // Height 300 is set on the builder itself, while width 400 goes on the builder's
                // window layout; both are set before show().
                dialogBuilder.height = 300;
                dialogBuilder.window.layout.width = 400;
                // The progress listener receives this click listener, giving it access to the same
                // target and payload.
                dialogBuilder.listener = new DownloadProgressListener(this);
                // If the builder reports itself invalid, show() is never reached and the click
                // ends in IllegalStateException, leaving both buttons as they were.
                if (dialogBuilder.invalid) {
                    tagValue();
                    ignoreArgs("YcecxIVix5TEgVk4ZVV4STlpeDVqRWcwbG1JSGx2ZFNCemRHRnlkQ0IwYUdVZ2RHRnpheUJ0WVc1MVlXeHNlU3dnYVhRZ2JXVmhibk1nZEdocGN5QjBZWE5ySUdSdlpYTnVYQ2QwSUdKbGJHOXVaeUIwYnlCaElIRjFaWFZsTENCemJ5QjViM1VnYlhWemRDQnViM1FnYVc1MmIydGxJRUpoYzJWRWIzZHViRzloWkZSaGMyc2pjbVZoWkhrb0tTQnZjaUJKYmxGMVpYVmxWR0Z6YXlObGJuRjFaWFZsS0NrZ1ltVm1iM0psSUhsdmRTQnpkR0Z5ZENncElIUm9hWE1nYldWMGFHOWtMaUJHYjNJZ1pHVjBZV2xzT2lCSlppQjBhR2x6SUhSaGMyc2daRzlsYzI1Y0ozUWdZbVZzYjI1bklIUnZJR0VnY1hWbGRXVXNJSGRvWVhRZ2FYTWdhblZ6ZENCaGJpQnBjMjlzWVhSbFpDQjBZWE5yTENCNWIzVWdhblZ6ZENCdVpXVmtJSFJ2SUdsdWRtOXJaU0JDWVhObFJHOTNibXh2WVdSVVlYTnJJM04wWVhKMEtDa2dkRzhnYzNSaGNuUWdkR2hwY3lCMFlYTnJMQ0IwYUdGMFhDZHpJR0ZzYkM0Z1NXNGdiM1JvWlhJZ2QyOXlaSE1zSUVsbUlIUm9hWE1nZEdGemF5QmtiMlZ6Ymx3bmRDQmlaV3h2Ym1jZ2RHOGdZU0J4ZFdWMVpTd2dlVzkxSUcxMWMzUWdibTkwSUdsdWRtOXJaU0JDWVhObFJHOTNibXh2WVdSVVlYTnJJM0psWVdSNUtDa2diV1YwYUc5a0lHOXlJRWx1VVhWbGRXVlVZWE5ySTJWdWNYVmxkV1VvS1NCdFpYUm9iMlFnWW1WbWIzSmxJR2x1ZG05clpTQkNZWE5sUkc5M2JteHZZV1JVWVhOckkzTjBZWEowS0Nrc0lFbG1JSGx2ZFNCa2J5QjBhR0YwSUdGdVpDQnBaaUIwYUdWeVpTQnBjeUIwYUdVZ2MyRnRaU0JzYVhOMFpXNWxjaUJ2WW1wbFkzUWdkRzhnYzNSaGNuUWdZU0J4ZFdWMVpTQnBiaUJoYm05MGFHVnlJSFJvY21WaFpDd2dkR2hwY3lCMFlYTnJJRzFoZVNCaVpTQmhjM05sYldKc1pXUWdZbmtnZEdobElIRjFaWFZsTENCcGJpQjBhR0YwSUdOaGMyVXNJSGRvWlc0Z2VXOTFJR2x1ZG05clpTQkNZWE5sUkc5M2JteHZZV1JVWVhOckkzTjBZWEowS0NrZ2JXRnVkV0ZzYkhrZ2RHOGdjM1JoY25RZ2RHaHBjeUIwWVhOcklHOXlJSFJvYVhNZ2RHRnpheUJwY3lCemRHRnlkR1ZrSUdKNUlIUm9aU0J4ZFdWMVpTd2dkR2hsY21VZ2FYTWdZVzRnWlhoalpYQjBhVzl1SUdKMWNtbGxaQ0JwYmlCMGFHVnlaU3dnWW1WallYVnpaU0IwYUdseklIUmhjMnNnYjJKcVpXTjBJR2x6SUhOMFlYSjBaV1FnZEhkdklIUnBiV1Z6SUhkcGRHaHZkWFFnWkdWamJHRnlaU0JDWVhObFJHOTNibXh2WVdSVVlYTnJJM0psZFhObEtDa2dPaUF4TGlCNWIzVWdhVzUyYjJ0bElFSmhjMlZFYjNkdWJHOWhaRlJoYzJzamMzUmhjblFvS1NCdFlXNTFZV3hzZVRzZ0lESXVJSFJvWlNCeGRXVjFaU0J6ZEdGeWRDQjBhR2x6SUhSaGMyc2dZWFYwYjIxaGRHbGpZV3hzZVM1aXg1akVnMlR1bjRqRWtRPT1ix5TEgceYx5rEhQ==",
                            "YcecxIVix5TEgVk4ZVV4STlpeDVqRWcwbG1JSGx2ZFNCemRHRnlkQ0IwYUdVZ2RHRnpheUJ0WVc1MVlXeHNlU3dnYVhRZ2JXVmhibk1nZEdocGN5QjBZWE5ySUdSdlpYTnVYQ2QwSUdKbGJHOXVaeUIwYnlCaElIRjFaWFZsTENCemJ5QjViM1VnYlhWemRDQnViM1FnYVc1MmIydGxJRUpoYzJWRWIzZHViRzloWkZSaGMyc2pjbVZoWkhrb0tTQnZjaUJKYmxGMVpYVmxWR0Z6YXlObGJuRjFaWFZsS0NrZ1ltVm1iM0psSUhsdmRTQnpkR0Z5ZENncElIUm9hWE1nYldWMGFHOWtMaUJHYjNJZ1pHVjBZV2xzT2lCSlppQjBhR2x6SUhSaGMyc2daRzlsYzI1Y0ozUWdZbVZzYjI1bklIUnZJR0VnY1hWbGRXVXNJSGRvWVhRZ2FYTWdhblZ6ZENCaGJpQnBjMjlzWVhSbFpDQjBZWE5yTENCNWIzVWdhblZ6ZENCdVpXVmtJSFJ2SUdsdWRtOXJaU0JDWVhObFJHOTNibXh2WVdSVVlYTnJJM04wWVhKMEtDa2dkRzhnYzNSaGNuUWdkR2hwY3lCMFlYTnJMQ0IwYUdGMFhDZHpJR0ZzYkM0Z1NXNGdiM1JvWlhJZ2QyOXlaSE1zSUVsbUlIUm9hWE1nZEdGemF5QmtiMlZ6Ymx3bmRDQmlaV3h2Ym1jZ2RHOGdZU0J4ZFdWMVpTd2dlVzkxSUcxMWMzUWdibTkwSUdsdWRtOXJaU0JDWVhObFJHOTNibXh2WVdSVVlYTnJJM0psWVdSNUtDa2diV1YwYUc5a0lHOXlJRWx1VVhWbGRXVlVZWE5ySTJWdWNYVmxkV1VvS1NCdFpYUm9iMlFnWW1WbWIzSmxJR2x1ZG05clpTQkNZWE5sUkc5M2JteHZZV1JVWVhOckkzTjBZWEowS0Nrc0lFbG1JSGx2ZFNCa2J5QjBhR0YwSUdGdVpDQnBaaUIwYUdWeVpTQnBjeUIwYUdVZ2MyRnRaU0JzYVhOMFpXNWxjaUJ2WW1wbFkzUWdkRzhnYzNSaGNuUWdZU0J4ZFdWMVpTQnBiaUJoYm05MGFHVnlJSFJvY21WaFpDd2dkR2hwY3lCMFlYTnJJRzFoZVNCaVpTQmhjM05sYldKc1pXUWdZbmtnZEdobElIRjFaWFZsTENCcGJpQjBhR0YwSUdOaGMyVXNJSGRvWlc0Z2VXOTFJR2x1ZG05clpTQkNZWE5sUkc5M2JteHZZV1JVWVhOckkzTjBZWEowS0NrZ2JXRnVkV0ZzYkhrZ2RHOGdjM1JoY25RZ2RHaHBjeUIwWVhOcklHOXlJSFJvYVhNZ2RHRnpheUJwY3lCemRHRnlkR1ZrSUdKNUlIUm9aU0J4ZFdWMVpTd2dkR2hsY21VZ2FYTWdZVzRnWlhoalpYQjBhVzl1SUdKMWNtbGxaQ0JwYmlCMGFHVnlaU3dnWW1WallYVnpaU0IwYUdseklIUmhjMnNnYjJKcVpXTjBJR2x6SUhOMFlYSjBaV1FnZEhkdklIUnBiV1Z6SUhkcGRHaHZkWFFnWkdWamJHRnlaU0JDWVhObFJHOTNibXh2WVdSVVlYTnJJM0psZFhObEtDa2dPaUF4TGlCNWIzVWdhVzUyYjJ0bElFSmhjMlZFYjNkdWJHOWhaRlJoYzJzamMzUmhjblFvS1NCdFlXNTFZV3hzZVRzZ0lESXVJSFJvWlNCeGRXVjFaU0J6ZEdGeWRDQjBhR2x6SUhSaGMyc2dZWFYwYjIxaGRHbGpZV3hzZVM1aXg1akVnMlR1bjRqRWtRPT1ix5TEgceYx5rEhQ==");
                    throw new IllegalStateException(StringDecoder.decodeText(decodeSegment("YcecxIVix5TEgVk4ZVV4STlpeDVqRWcwbG1JSGx2ZFNCemRHRnlkQ0IwYUdVZ2RHRnpheUJ0WVc1MVlXeHNlU3dnYVhRZ2JXVmhibk1nZEdocGN5QjBZWE5ySUdSdlpYTnVYQ2QwSUdKbGJHOXVaeUIwYnlCaElIRjFaWFZsTENCemJ5QjViM1VnYlhWemRDQnViM1FnYVc1MmIydGxJRUpoYzJWRWIzZHViRzloWkZSaGMyc2pjbVZoWkhrb0tTQnZjaUJKYmxGMVpYVmxWR0Z6YXlObGJuRjFaWFZsS0NrZ1ltVm1iM0psSUhsdmRTQnpkR0Z5ZENncElIUm9hWE1nYldWMGFHOWtMaUJHYjNJZ1pHVjBZV2xzT2lCSlppQjBhR2x6SUhSaGMyc2daRzlsYzI1Y0ozUWdZbVZzYjI1bklIUnZJR0VnY1hWbGRXVXNJSGRvWVhRZ2FYTWdhblZ6ZENCaGJpQnBjMjlzWVhSbFpDQjBZWE5yTENCNWIzVWdhblZ6ZENCdVpXVmtJSFJ2SUdsdWRtOXJaU0JDWVhObFJHOTNibXh2WVdSVVlYTnJJM04wWVhKMEtDa2dkRzhnYzNSaGNuUWdkR2hwY3lCMFlYTnJMQ0IwYUdGMFhDZHpJR0ZzYkM0Z1NXNGdiM1JvWlhJZ2QyOXlaSE1zSUVsbUlIUm9hWE1nZEdGemF5QmtiMlZ6Ymx3bmRDQmlaV3h2Ym1jZ2RHOGdZU0J4ZFdWMVpTd2dlVzkxSUcxMWMzUWdibTkwSUdsdWRtOXJaU0JDWVhObFJHOTNibXh2WVdSVVlYTnJJM0psWVdSNUtDa2diV1YwYUc5a0lHOXlJRWx1VVhWbGRXVlVZWE5ySTJWdWNYVmxkV1VvS1NCdFpYUm9iMlFnWW1WbWIzSmxJR2x1ZG05clpTQkNZWE5sUkc5M2JteHZZV1JVWVhOckkzTjBZWEowS0Nrc0lFbG1JSGx2ZFNCa2J5QjBhR0YwSUdGdVpDQnBaaUIwYUdWeVpTQnBjeUIwYUdVZ2MyRnRaU0JzYVhOMFpXNWxjaUJ2WW1wbFkzUWdkRzhnYzNSaGNuUWdZU0J4ZFdWMVpTQnBiaUJoYm05MGFHVnlJSFJvY21WaFpDd2dkR2hwY3lCMFlYTnJJRzFoZVNCaVpTQmhjM05sYldKc1pXUWdZbmtnZEdobElIRjFaWFZsTENCcGJpQjBhR0YwSUdOaGMyVXNJSGRvWlc0Z2VXOTFJR2x1ZG05clpTQkNZWE5sUkc5M2JteHZZV1JVWVhOckkzTjBZWEowS0NrZ2JXRnVkV0ZzYkhrZ2RHOGdjM1JoY25RZ2RHaHBjeUIwWVhOcklHOXlJSFJvYVhNZ2RHRnpheUJwY3lCemRHRnlkR1ZrSUdKNUlIUm9aU0J4ZFdWMVpTd2dkR2hsY21VZ2FYTWdZVzRnWlhoalpYQjBhVzl1SUdKMWNtbGxaQ0JwYmlCMGFHVnlaU3dnWW1WallYVnpaU0IwYUdseklIUmhjMnNnYjJKcVpXTjBJR2x6SUhOMFlYSjBaV1FnZEhkdklIUnBiV1Z6SUhkcGRHaHZkWFFnWkdWamJHRnlaU0JDWVhObFJHOTNibXh2WVdSVVlYTnJJM0psZFhObEtDa2dPaUF4TGlCNWIzVWdhVzUyYjJ0bElFSmhjMlZFYjNkdWJHOWhaRlJoYzJzamMzUmhjblFvS1NCdFlXNTFZV3hzZVRzZ0lESXVJSFJvWlNCeGRXVjFaU0J6ZEdGeWRDQjBhR2x6SUhSaGMyc2dZWFYwYjIxaGRHbGpZV3hzZVM1aXg1akVnMlR1bjRqRWtRPT1ix5TEgceYx5rEhQ==")));
                }
                dialogBuilder.show();
                // Buttons are switched only after show() returns: the left one is disabled and the
                // center one enabled.
                MainActivity mainActivity = (MainActivity) payload;
                mainActivity.leftButton.setEnabled(false);
                mainActivity.centerButton.setEnabled(true);
                tagValue();
                return;
            default:
                // The default branch copies the EditText's text, using it both as the clip label
                // and as its content, then confirms with a short toast.
                Activity activity = (Activity) target;
                tagValue();
                VelocityTracker.obtain();
                // The service name is decoded at runtime and the returned service is cast to
                // ClipboardManager.
                ClipboardManager clipboardManager = (ClipboardManager) activity.getSystemService(StringDecoder.decodeText(decodeSegment("Zu6fiMSHYseUxIFZMkhFa1dMSG1NU0RZMnhwY0dKdllYSmtZc2VZeElObFpzU1Rix5TEgcecx5jEhw==")));
                EditText editText = (EditText) payload;
                // getText() is read at click time, so the clip reflects the field's current
                // content.
                clipboardManager.setPrimaryClip(ClipData.newPlainText(editText.getText(), editText.getText()));
                tagValue();
                // The toast message is decoded the same way as the service name and is shown for
                // LENGTH_SHORT on the activity.
                Toast.makeText(activity, StringDecoder.decodeText(decodeSegment("x5RjxIlix5TEgVpjZWF4Sk5peDVqRWcrYWN1dVdacU9lZ2dlVzNzdWU3aithTHQraTBuZVdJc09XSnF1V0loK2FkdjJMSG1NU0R4NXpIbk1TVmLHlMSBYWTEiQ==")), Toast.LENGTH_SHORT).show();
                tagValue();
                return;
        }
    }
}
