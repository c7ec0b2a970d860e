/*
 * Turns a long press on an image in the imported com.tencent.smtt.sdk WebView into a cancelable
 * single-choice dialog of four image actions. ImageChoiceListener handles the choice, using the
 * hit test result of that press. The activity must be a MainActivity with storage permission, and
 * AppConfig.longPressEnabled decides whether the dialog appears or the press is just swallowed.
 * decodeString is a standalone helper that shares no state with the listener.
 */
package app.browser3;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.os.Parcel;
import android.os.SystemClock;
import android.util.Base64;
import android.view.VelocityTracker;
import android.view.View;

import com.nadex.payweb.R;
import com.tencent.smtt.sdk.WebView;

import java.util.Collection;
import java.util.Collections;
import java.util.Set;

import app.startup.MainActivity;
import app.webshell.widget.BrowserWebView;
import app.config.AppConfig;

public final class WebViewLongClickListener implements View.OnLongClickListener
{
	/**
	 * Declared as Activity but only ever set from a MainActivity, which keeps the cast in
	 * onLongClick valid.
	 */
	public final Activity activity;
	public final WebView webView;

	public WebViewLongClickListener ( MainActivity activity, BrowserWebView webView )
	{
		this.activity = activity;
		this.webView = webView;
		getTag();
	}

	@Override
	public final boolean onLongClick ( View view )
	{
		// Index of the preselected item, so the first option starts checked.
		int choice = 0;
		if ( !((MainActivity) activity).checkStoragePermission() )
		{
			// Returning false leaves the long press unconsumed, so the view's default handling
			// still runs.
			return false;
		}
		WebView.HitTestResult result = webView.getHitTestResult();
		int type = result.getType();
		// Only a plain image or an image inside a link goes on; text, links and other hits fall
		// through to the default handling.
		if ( type != WebView.HitTestResult.IMAGE_TYPE && result.getType() != WebView.HitTestResult.SRC_IMAGE_ANCHOR_TYPE )
		{
			return false;
		}
		if ( !AppConfig.longPressEnabled )
		{
			// When disabled, the press is consumed without a dialog, which also suppresses the
			// default handling.
			return true;
		}
		// Called on each qualifying press before the labels are read and the dialog is built.
		AppConfig.prepareLongPressMenu( activity );
		String[] items = {
				activity.getString( R.string.b4 ),
				activity.getString( R.string.b8 ),
				activity.getString( R.string.b7 ),
				activity.getString( R.string.ai )
		};
		// The hit result captured for this press is handed to the listener along with the chosen
		// index.
		DialogInterface.OnClickListener listener = new ImageChoiceListener( this, result );
		AlertDialog dialogObj = new AlertDialog.Builder( activity ).setSingleChoiceItems( items, choice, listener ).create();
		dialogObj.setCancelable( true );
		dialogObj.setTitle( activity.getString( R.string.b6 ) );
		dialogObj.show();
		return true;
	}

	public static void marker ( String first, String second )
	{
	}

	public static String getTag ()
	{
		return "vz5mt58frc8svpkd47ne0j5elrdjz";
	}

	// Base64-decodes the text, keeps the part after the marker and unescapes quotes and line breaks
	public static String decodeString ( String raw )
	{
		// Same steps as AppUtils.decodeBase64Text but with its own marker. On any exception,
		// including a missing marker, raw comes back unchanged.
		String decoded;
		try
		{
			VelocityTracker tracker = VelocityTracker.obtain();
			byte[] rawBytes = Base64.decode( raw, 0 );
			Set emptySet = Collections.emptySet();
			String decodedStr = new String( rawBytes );
			String tag = getTag();
			Thread.yield();
			String delim = "cb\u0105";
			String[] parts = decodedStr.split( delim );
			Collection coll = Collections.emptySet();
			decoded = parts[1];
		}
		catch ( Exception e )
		{
			String tag = getTag();
			return raw;
		}
		long ts3 = System.nanoTime();
		String tag2 = getTag();
		Collection coll2 = Collections.emptySet();
		String tag3 = getTag();
		long sysTs = SystemClock.uptimeMillis();
		String esc = "\\'";
		String replace = "'";
		String cleaned = decoded.replace( esc, replace );
		Runtime runtimeInst = Runtime.getRuntime();
		String tag4 = getTag();
		Thread currentThread = Thread.currentThread();
		String tag5 = getTag();
		Resources resources = Resources.getSystem();
		String esc2 = "\\n";
		String replace2 = "\n";
		String cleaned2 = cleaned.replace( esc2, replace2 );
		Parcel parcelObj = Parcel.obtain();
		getTag();
		marker( "\\r", "\\r" );
		String tag6 = getTag();
		marker( "", "" );
		String esc4 = "\\r";
		String replace4 = "";
		// Literal backslash-r pairs are deleted, not converted, after quotes and backslash-n pairs
		// have been handled.
		String finalText = cleaned2.replace( esc4, replace4 );
		Resources res2 = Resources.getSystem();
		String tag7 = getTag();
		return finalText;
	}
}
