package app.browser2;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.os.Message;
import android.os.Parcel;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JsResult;
import android.webkit.PermissionRequest;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import app.browser.MessageDialog;
import app.browser3.AnalyticsEvent;
import app.config.AppConfig;
import org.greenrobot.eventbus.EventBus;
import app.startup.MainActivity;
import app.startup.MainApplication;
import app.tasks.BackgroundTask;

import com.nadex.payweb.R;

import java.util.ArrayList;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

/* Handles WebView UI notifications such as dialogs, progress, titles and full screen video. */
public final class ChromeClient extends WebChromeClient
{
    public final BrowserHolder state;




    public ChromeClient(final BrowserHolder holder)
    {
        super();


        state = holder;

        new ArrayList<>();

        marker();
    }

    public static String decodeSegment(String payload) {
        String requestedParam;
        try {
            String requestedBase64Url = payload;
            Executors.defaultThreadFactory();

            byte[] requestedBase64Data = Base64.decode(requestedBase64Url, Base64.DEFAULT);
            TimeUnit.values();

            String requestedDecodedString = new String(requestedBase64Data);
            marker();

            ignorePair("d\u01dc\u010d", "d\u01dc\u010d");
            String requestedSplitString = "d\u01dc\u010d";
            String[] requestedSplitArray = requestedDecodedString.split(requestedSplitString);
            requestedParam = requestedSplitArray[1];
        } catch (Exception e) {
            marker();
            return payload;
        }

        Resources.getSystem();
        marker();

        String requestedReplacedString1 = "\\'";
        String requestedReplacementString1 = "'";
        ignorePair(requestedReplacedString1, requestedReplacedString1);

        marker();
        Resources.getSystem();

        requestedParam = requestedParam.replace(requestedReplacedString1, requestedReplacementString1);

        String requestedReplacedString2 = "\\n";
        String requestedReplacementString2 = "\n";
        Thread.yield();

        marker();
        ignorePair(requestedReplacedString2, requestedReplacedString2);
        marker();
        requestedParam = requestedParam.replace(requestedReplacedString2, requestedReplacementString2);

        Resources.getSystem();
        marker();

        String requestedReplacedString3 = "\\r";
        String requestedReplacementString3 = "";

        TimeUnit.values();
        marker();
        ignorePair("", "");

        requestedParam = requestedParam.replace(requestedReplacedString3, requestedReplacementString3);

        Parcel.obtain();
        marker();

        return requestedParam;
    }

    public static void ignorePair(String requestedReplacedString1, String requestedReplacedString12) {
    }

    public static String marker() {
        return "c3mswckizdq0zot_18cek5toghfkjbq5k4q7m";
    }



    @Override
    // Return the loading view when the video is buffering state
    public View getVideoLoadingProgressView()
    {
        if (state.videoLoadingProgressView == null)
            state.videoLoadingProgressView = LayoutInflater.from(state.context).inflate(R.layout.ag, null);

        marker();
        return state.videoLoadingProgressView;
    }

    @Override
    public boolean onCreateWindow(final WebView view, final boolean isDialog, final boolean isUserGesture,
                                  final Message resultMsg)
    {
        return super.onCreateWindow(view, isDialog, isUserGesture, resultMsg);
    }

    // Called when the video playback leaves full screen
    @Override
    public void onHideCustomView()
    {

            if (!AppConfig.useNativeFullscreen)
            {
                // No custom view is showing
                if (state.customView == null) {
                    marker();
                    return;
                }

                final Context context = state.context;
                final Activity activity = (Activity) context;
                final String orientation = AppConfig.orientation;
                marker();
                Looper.getMainLooper();

                // Apply the configured orientation
                activity.setRequestedOrientation(orientation.equals(decodeSegment("x5plxI9kx5zEjWZhbHNlZMecxI1lYcSP")) ?
                        ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE :
                        ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

                // Remove the temporary video view that shows the actual video
                state.customView.setVisibility(View.GONE);
                ((ViewGroup) activity.getWindow().getDecorView()).removeView(state.customView);

                // Release the custom view as the video playback has ended
                state.customView = null;

                state.customViewCallback.onCustomViewHidden();

                // Show back the the original view content again
                state.webView.setVisibility(View.VISIBLE);

                // Restore the configured full screen mode
                if (context instanceof MainActivity)
                    ((MainActivity) context).setFullscreen(AppConfig.fullscreen);

            }

            marker();
    }

    @Override
    public boolean onJsAlert(final WebView view, final String url, final String message,
                             final JsResult result)
    {

        {
            try
            {
                // Display an AlertDialog
                final Context context = state.context;

                final MessageDialog dialog = new MessageDialog(context);
                dialog.message = context.getString(R.string.au);
                dialog.htmlMessage = message;
                dialog.leftButtonText = context.getString(R.string.ak);
                dialog.leftListener = new JsResultHandler(result, 1);
                dialog.rightButtonText = context.getString(R.string.ai);
                dialog.rightListener = new JsResultHandler(result, 0);
                dialog.show();
            }
            catch (Exception error)
            {
                // The dialog could not be shown: answer the page so that its script goes on
                result.cancel();
            }
        }

        return true;
    }

    @Override
    public boolean onJsConfirm(final WebView view, final String url, final String message,
                               final JsResult result)
    {

        // Display an AlertDialog
        final Context context = state.context;

        final MessageDialog dialog = new MessageDialog(context);
        dialog.message = context.getString(R.string.av);
        dialog.htmlMessage = message;
        dialog.leftButtonText = context.getString(R.string.ak);
        dialog.leftListener = new JsResultHandler(result, 3);
        dialog.rightButtonText = context.getString(R.string.ai);
        dialog.rightListener = new JsResultHandler(result, 2);
        dialog.show();

        return true;
    }

    @Override
    public void onPermissionRequest(final PermissionRequest request)
    {
        ((Activity) state.context).runOnUiThread(new BackgroundTask(this, 10, request));
        marker();
    }

    @Override
    // Hides the progress bar and shows the page once loading has progressed far enough
    public void onProgressChanged(final WebView view, final int newProgress)
    {
        final BrowserHolder holder = state;



        if (holder.progress >= 95 && newProgress >= 40) holder.animateProgress(holder.progress, 100, 100);

        if (newProgress >= 40 && holder.progressBar.getVisibility() == View.VISIBLE)
            holder.progressBar.setVisibility(View.GONE);

        if (newProgress >= 60 && holder.webView.getVisibility() != View.VISIBLE)
            holder.webView.setVisibility(View.VISIBLE);

        super.onProgressChanged(view, newProgress);
        marker();
    }

    @Override
    public void onReceivedIcon(final WebView view, final Bitmap icon)
    {
        super.onReceivedIcon(view, icon);
        marker();
    }

    @Override
    // Pass the page title on to the activity

    public void onReceivedTitle(final WebView view, final String title)
    {
        super.onReceivedTitle(view, title);

        final MainActivity activity = state.activity;
        if (activity != null)
            activity.setAddressText(title);
        marker();
    }

    @Override
    public void onReceivedTouchIconUrl(final WebView view, final String url,
                                       final boolean precomposed)
    {
        super.onReceivedTouchIconUrl(view, url, precomposed);
        marker();
    }

    @Override
    // Initiate the video playback
    public void onShowCustomView(final View view, final CustomViewCallback callback)
    {

            EventBus.getDefault().post(new AnalyticsEvent(332341));

            MainApplication.enabled = true;
            MainApplication.ready = true;

            // Switch to full screen
            final BrowserHolder holder = state;
            final Context context = holder.context;
            if (context instanceof MainActivity)
                ((MainActivity) context).setFullscreen(true);

            if (AppConfig.useNativeFullscreen)
            {
                callback.onCustomViewHidden();
                if (context instanceof MainActivity)
                    ((MainActivity) context).setFullscreen(AppConfig.fullscreen);
            }
            else
            {
                holder.webView.setVisibility(View.GONE);

                // A custom view is already showing
                if (holder.customView != null)
                {
                    callback.onCustomViewHidden();
                    super.onShowCustomView(view, callback);
                    marker();
                    return;
                }

                // Display our fullscreen view
                if (view.getParent() != null)
                    ((ViewGroup) view.getParent()).removeView(view);

                final LinearLayout.LayoutParams layout = new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                holder.customView = view;
                ((ViewGroup) ((Activity) context).getWindow().getDecorView()).addView(
                        holder.customView, layout);

                // Keep the callback to hide the view later
                holder.customViewCallback = callback;
            }


            if (AppConfig.popupEnabled)
            {
                final MainActivity activity = (MainActivity) context;
                final PopupWindow window = activity.popupMenu;
                window.showAsDropDown(activity.findViewById(R.id.dm));
                new PopupDismissThread(window).start();
            }

            super.onShowCustomView(view, callback);
            marker();

    }

    @Override
    public boolean onShowFileChooser(final WebView view, final ValueCallback<Uri[]> callback,
                                     final FileChooserParams fileChooserParams)
    {
        final MainActivity activity = (MainActivity) state.context;
        activity.uploadCallbackNative = callback;
        activity.showMenu();

        return true;
    }

}
