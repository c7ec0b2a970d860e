package app.browser3;

import android.app.Activity;
import android.content.DialogInterface;

import app.startup.MainActivity;

/**
 * The image long-press menu, for either engine's hit result: 0 saves the image as a page's
 * download is saved, 1 opens it outside the app, 2 loads it in the app's web view, 3 cancels.
 */
public final class ImageChoiceListener implements DialogInterface.OnClickListener {
    public final Activity activity;
    public final String imageUrl;

    public ImageChoiceListener(WebViewLongPressListener owner, android.webkit.WebView.HitTestResult result) {
        this.activity = owner.activity;
        // getExtra gives the image URL for an image hit; for other hit types it may be null.
        this.imageUrl = result.getExtra();
    }

    public ImageChoiceListener(WebViewLongClickListener owner, com.tencent.smtt.sdk.WebView.HitTestResult result) {
        this.activity = owner.activity;
        this.imageUrl = result.getExtra();
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // which is the chosen item's index; 3 and any other index only close the menu.
        switch (which) {
            case 0:
                AppUtils.setupButtons(activity, imageUrl);
                break;
            case 1:
                MainActivity.openInBrowser(activity, imageUrl);
                break;
            case 2:
                ((MainActivity) activity).loadAddress(imageUrl);
                break;
            default:
                break;
        }
        dialog.dismiss();
    }
}
