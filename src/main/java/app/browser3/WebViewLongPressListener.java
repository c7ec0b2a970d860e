/*
 * Offers the same long-press image menu as WebViewLongClickListener, but for the platform
 * android.webkit.WebView behind AppWebView. Storage permission, an image hit type and
 * AppConfig.longPressEnabled are checked in that order before a cancelable four-item dialog is
 * shown with ImageChoiceListener. It also carries its own decodeString, which splits on a
 * different marker from the other two decoders.
 */
package app.browser3;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Parcel;
import android.util.Base64;
import android.view.View;
import android.webkit.WebView;

import com.nadex.payweb.R;

import java.util.Calendar;
import java.util.Collection;
import java.util.Collections;
import java.util.Locale;
import java.util.concurrent.Executors;

import app.startup.MainActivity;
import app.startup.webview.AppWebView;
import app.config.AppConfig;

public final class WebViewLongPressListener implements View.OnLongClickListener
{
	/**
	 * Declared as Activity but only ever set from a MainActivity, so the cast in onLongClick
	 * holds.
	 */
	public final Activity activity;
	public final WebView webView;

	public WebViewLongPressListener ( MainActivity activity, AppWebView webView )
	{
		this.activity = activity;
		this.webView = webView;
		String tag = getTag();
	}

	@Override
	public final boolean onLongClick ( View v )
	{
		int choiceIndex = 0;
		if ( !((MainActivity) activity).checkStoragePermission() )
		{
			// Returning false leaves the press unconsumed, so default long-press handling
			// continues.
			return false;
		}
		WebView.HitTestResult result = webView.getHitTestResult();
		int type = result.getType();
		// Only IMAGE_TYPE and SRC_IMAGE_ANCHOR_TYPE, an image wrapped in a link, open the menu.
		if ( type != WebView.HitTestResult.IMAGE_TYPE && result.getType() != WebView.HitTestResult.SRC_IMAGE_ANCHOR_TYPE )
		{
			return false;
		}
		if ( !AppConfig.longPressEnabled )
		{
			// When disabled, the press is consumed and nothing is shown.
			return true;
		}
		AppConfig.prepareLongPressMenu( activity );
		String[] options = {
				activity.getString( R.string.b4 ),
				activity.getString( R.string.b8 ),
				activity.getString( R.string.b7 ),
				activity.getString( R.string.ai )
		};
		DialogInterface.OnClickListener clickListener = new ImageChoiceListener( this, result );
		// The options are shown with index 0 checked; setCancelable(true) lets back dismiss the
		// dialog without any action.
		AlertDialog alertDialog = new AlertDialog.Builder( activity ).setSingleChoiceItems( options, choiceIndex, clickListener ).create();
		alertDialog.setCancelable( true );
		String titleText = activity.getString( R.string.b6 );
		alertDialog.setTitle( titleText );
		alertDialog.show();
		return true;
	}

	public static String getTag ()
	{
		return "us6maooeaji1x09bojgiw7l2kmlmqr1x9u3k2f4xuu";
	}

	// Base64-decodes the text, keeps the part after the marker and unescapes quotes and line breaks
	public static String decodeString ( String stringToDecode )
	{
		// Invalid Base64 or a missing marker throws here, and the input is returned unchanged.
		String finalString;
		try
		{
			Runtime runtime = Runtime.getRuntime();
			byte[] bytes = Base64.decode( stringToDecode, 0 );
			Collection coll = Collections.emptySet();
			String tokenString = new String( bytes );
			String delimiter = "d\ue7c8\u0107";
			String tag = getTag();
			checkpoint( delimiter, delimiter );
			String[] split = tokenString.split( delimiter );
			Locale locale = Locale.getDefault();
			// Keeps only the text between the first and second marker.
			finalString = split[1];
		}
		catch ( Exception e )
		{
			String tag = getTag();
			return stringToDecode;
		}
		String escapedQuote = "\\'";
		String singleQuote = "'";
		getTag();
		checkpoint( escapedQuote, escapedQuote );
		getTag();
		checkpoint( singleQuote, singleQuote );
		finalString = finalString.replace( escapedQuote, singleQuote );
		Executors.defaultThreadFactory();
		String tag2 = getTag();
		Collection coll2 = Collections.emptyList();
		String tag3 = getTag();
		String newLine = "\n";
		checkpoint( newLine, newLine );
		String escapedN = "\\n";
		finalString = finalString.replace( escapedN, newLine );
		String tag4 = getTag();
		Calendar instance = Calendar.getInstance();
		String tag5 = getTag();
		String empty = "";
		checkpoint( empty, empty );
		String escapedR = "\\r";
		// Example: it\'s\r\nok ends as it's, a line break and ok.
		finalString = finalString.replace( escapedR, empty );
		Parcel parcel = Parcel.obtain();
		String tagFinal = getTag();
		return finalString;
	}

	public static void checkpoint ( String first, String second )
	{
	}
}
