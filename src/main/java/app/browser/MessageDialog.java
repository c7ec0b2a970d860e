/*
 * A custom-styled dialog whose messages, button labels and listeners are public fields that the
 * caller fills before showing it; onCreate then inflates the layout and binds them. Both
 * constructors size the window to a dimension-resource width and wrap-content height. They differ
 * in whether the dialog can be cancelled. Sizing failures are reported through a static error
 * alert. show returns without showing while the host activity is finishing or destroyed, and
 * dismiss swallows any exception.
 */
package app.browser;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.nadex.payweb.R;

public final class MessageDialog extends Dialog {

    public final Context context;
    /**
     * These defaults remain only if a constructor fails before it stores the measured size, and
     * onCreate lays out the content with whatever values are held.
     */
    public int width = 0, height = 300;
    public CharSequence message = null;
    public String htmlMessage = null;
    public String rightButtonText = null, leftButtonText = null;
    public DialogInterface.OnClickListener leftListener = null, rightListener = null;
    /**
     * Builds a dialog that neither the back key nor an outside touch can cancel.
     */
    public MessageDialog(final Context context) {
        super(context , R.style.ij);
        this.context = context;
        try {
            context.getResources();
            Window window = getWindow();
            // The width is a fixed pixel size from resources and the height is WRAP_CONTENT. Both
            // are saved in the fields for onCreate and written into the window attributes.
            int width = context.getResources().getDimensionPixelSize(
                    R.dimen.cc);
            int height = WindowManager.LayoutParams.WRAP_CONTENT;
            this.width = width;
            this.height = height;
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            layoutParams.width = width;
            layoutParams.height = height;
            window.setAttributes(layoutParams);
            setCanceledOnTouchOutside(false);
            setCancelable(false);
        } catch (Exception ex_all) {
            // On failure the dialog object still exists with the size reached so far, and the
            // message appears in a separate alert.
            showErrorAlert(context, ex_all.getLocalizedMessage());
        }
    }

    /**
     * A null context is ignored. The alert is an application window, shown over the activity that
     * is given as context.
     */
    public static void showErrorAlert(final Context context, final String errorMessage) {
        if (context == null) {
            return;
        }
        final AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context);

        alertDialogBuilder.setTitle(context.getString(R.string.au));
        alertDialogBuilder.setMessage(errorMessage);
        alertDialogBuilder.setIcon(R.drawable.bd);
        alertDialogBuilder.setPositiveButton(context.getString(R.string.ak),
                new DialogCloseListener());

        final AlertDialog alertDialog = alertDialogBuilder.create();

        alertDialog.getWindow().setType(WindowManager.LayoutParams.TYPE_APPLICATION);
        // Cancelling on an outside touch applies only to this alert, not to a MessageDialog.
        alertDialog.setCanceledOnTouchOutside(true);

        alertDialog.show();
    }

    @Override
    public final void dismiss() {
        try {
            // Exceptions from the base dismiss, such as a window no longer attached, are
            // swallowed, so this never throws.
            super.dismiss();
        } catch (Exception e3) {
        }
    }

    @Override
    public final void onCreate(Bundle bundle) {
        // This runs when the dialog is first shown, so the fields must be set before show. The
        // listener index 0 belongs to the left button and 1 to the right.
        View layout = View.inflate(context, R.layout.ad, null);
        TextView leftButton = layout.findViewById(R.id.d1);
        TextView rightButton = layout.findViewById(R.id.e0);
        TextView textView = layout.findViewById(R.id.d2);
        TextView tvMessage = layout.findViewById(R.id.e8);
        textView.setText(Html.fromHtml(htmlMessage));
        tvMessage.setText(message);
        leftButton.setOnClickListener(new DialogButtonListener(this, 0));
        rightButton.setOnClickListener(new DialogButtonListener(this, 1));
        leftButton.setText(leftButtonText);
        rightButton.setText(rightButtonText);
        addContentView(layout, new ViewGroup.LayoutParams(width, height));
    }

    @Override
    public final void show() {
        // context must be an Activity or the cast throws. A null context passes the cast and goes
        // straight to super.show.
        Activity activity = (Activity) context;
        if (activity != null) {
            if (activity.isFinishing()) {
                return;
            }
            if (activity.isDestroyed()) {
                return;
            }
        }
        super.show();
    }

    /**
     * variant is never read. Unlike the one-argument constructor, this dialog can be cancelled by
     * the back key and by an outside touch.
     */
    public MessageDialog(Context context, int variant) {
        super(context , R.style.ij);
        width = 0;
        height = 300;
        message = null;
        htmlMessage = null;
        rightButtonText = null;
        leftButtonText = null;
        leftListener = null;
        rightListener = null;
        this.context = context;
        try {
            context.getResources();
            Window window = getWindow();
            int dialogWidth = context.getResources().getDimensionPixelSize(
                    R.dimen.cc);
            int dialogHeight = WindowManager.LayoutParams.WRAP_CONTENT;
            width = dialogWidth;
            height = dialogHeight;
            WindowManager.LayoutParams attributes = window
                    .getAttributes();
            attributes.width = dialogWidth;
            attributes.height = dialogHeight;
            window.setAttributes(attributes);
            setCanceledOnTouchOutside(true);
            setCancelable(true);
        } catch (Exception e_all) {
            showErrorAlert(context, e_all.getLocalizedMessage());
        }
    }

}
