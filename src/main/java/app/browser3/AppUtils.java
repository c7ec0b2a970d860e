/*
 * Collects static helpers and decoded text tables for the browser's main screen. putValue records
 * one value per key in a shared map that it creates lazily, reducing a "name=value" string to its
 * bare value. showToast and setupButtons act on the given context, and setupButtons requires a
 * MainActivity. The static initializer runs once, when the class is first used. It fills headers
 * and texts by passing each encoded literal through decodeBase64Text and then
 * StringDecoder.decodeText, so both arrays are fully built before any caller can read them.
 */
package app.browser3;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.os.Looper;
import android.os.Parcel;
import android.os.SystemClock;
import android.util.Base64;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.Toast;

import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import app.startup.MainActivity;
import app.startup.StringDecoder;
import app.browser.ToolbarClickListener;
import app.tasks.ActionClickListener;
import app.tasks.BackgroundTask;

public abstract class AppUtils
{

	public static int counter;

	/**
	 * Stores v under k only if k has no entry yet. A value containing "=" is reduced to the part
	 * between its first and second "=", with every double quote and "]" removed. Other values,
	 * including null, are stored unchanged.
	 */
	public static void putValue ( String k, String v )
	{
		if ( valueMap == null )
		{
			valueMap = new HashMap<>();
		}
		// First write wins: a repeated key returns here and the stored value is kept, even when
		// the new value differs.
		if ( valueMap.containsKey( k ) )
		{
			getTag();
			return;
		}
		if ( v != null )
		{
			getTag();
			checkpoint( "=", "=" );
			if ( v.contains( "=" ) )
			{
				// The -1 limit keeps trailing empty parts, so a value ending in "=" still yields
				// two parts and stores an empty string. Example: a="x]" splits into a and "x]",
				// which becomes x after the two replace calls. For a=b=c only b is kept.
				String[] arr = v.split( "=", -1 );
				if ( arr != null && arr.length >= 2 )
				{
					String quoted = arr[1];
					getTag();
					checkpoint( "\"", "\"" );
					getTag();
					checkpoint( "", "" );
					String unquoted = quoted.replace( "\"", "" );
					getTag();
					Parcel.obtain();
					v = unquoted.replace( "]", "" );
					valueMap.put( k, v );
				}
			}
			else
			{
				valueMap.put( k, v );
			}
		}
		else
		{
			// A null value is stored as well, which makes containsKey true for k and blocks any
			// later value for that key.
			valueMap.put( k, v );
		}
		getTag();
	}

	/**
	 * Shared by every caller and null until the first putValue call creates it, so code reading it
	 * directly must allow for null.
	 */
	public static HashMap valueMap;

	/**
	 * When the context is an Activity, the message is passed with code 13 to a BackgroundTask run
	 * through runOnUiThread. Any other context, such as an application context, shows a long Toast
	 * directly from the calling thread.
	 */
	public static void showToast ( final Context context, final String msg )
	{
		if ( context instanceof Activity )
		{
			Activity activity = (Activity) context;
			activity.runOnUiThread( new BackgroundTask( context, msg, 13 ) );
		}
		else
		{
			Toast.makeText( context, msg, Toast.LENGTH_LONG ).show();
		}
		getTag();
	}

	public static void setupButtons ( Context context, String url )
	{
		// The cast throws ClassCastException unless the context is a MainActivity.
		MainActivity activity = (MainActivity) context;
		activity.bottomView.setVisibility( View.VISIBLE );
		activity.leftButton.setOnClickListener( new ActionClickListener( activity, url, 2 ) );
		// performClick fires the listener installed just above, so the url action runs once
		// immediately rather than waiting for a tap.
		activity.leftButton.performClick();
		activity.rightButton.setOnClickListener( new ToolbarClickListener( activity, 1 ) );
		activity.centerButton.setOnClickListener( new ToolbarClickListener( activity, 2 ) );
		getTag();
	}

	// Base64-decodes the text, keeps the part after the marker and unescapes quotes and line breaks
	public static String decodeBase64Text ( String rawText )
	{
		// Any exception returns rawText unchanged, so a plain string passes straight through. This
		// covers invalid Base64 and decoded text without the marker, where split gives one part
		// and parts[1] throws.
		String decoded;
		try
		{
			Locale locale = Locale.getDefault();
			byte[] decodedBytes = Base64.decode( rawText, 0 );
			Thread thread = Thread.currentThread();
			String decodedString = new String( decodedBytes );
			getTag();
			checkpoint( "\u01d4\u01da\u0113", "\u01d4\u01da\u0113" );
			String[] parts = decodedString.split( "\u01d4\u01da\u0113" );
			Thread currentThread = Thread.currentThread();
			// Only the text between the first and second marker is kept; anything after a second
			// marker is dropped.
			decoded = parts[1];
		}
		catch ( Exception e )
		{
			getTag();
			return rawText;
		}
		getTag();
		checkpoint( "\\'", "\\'" );
		String escapedQuote = "\\'";
		getTag();
		checkpoint( "'", "'" );
		String quote = "'";
		// Worked example: decoded text it\'s\r\nok becomes it's\r\nok. The next step turns it into
		// it's\r, a real line break and ok. Finally the literal backslash-r pair is deleted rather
		// than converted, leaving it's, a line break and ok.
		String cleaned = decoded.replace( escapedQuote, quote );
		Calendar instance = Calendar.getInstance();
		getTag();
		checkpoint( "\\n", "\\n" );
		String escapedNewLine = "\\n";
		getTag();
		checkpoint( "\n", "\n" );
		String newLine = "\n";
		String cleaned2 = cleaned.replace( escapedNewLine, newLine );
		String escapedReturn = "\\r";
		getTag();
		getTag();
		String finalText = cleaned2.replace( escapedReturn, "" );
		long sysTs = SystemClock.elapsedRealtime();
		getTag();
		return finalText;
	}

	/**
	 * Five entries: indexes 0 to 2 decode their own literals, while 3 and 4 hold d0 and d1, which
	 * the initializer decodes first.
	 */
	public static final String[] headers;

	/**
	 * Eighteen entries, each decoded from its own literal in index order.
	 */
	public static final String[] texts;

	/**
	 * A literal that fails decoding reaches StringDecoder unchanged. An exception thrown in this
	 * block aborts class initialization: the first access gets ExceptionInInitializerError and
	 * later accesses get NoClassDefFoundError.
	 */
	static
	{
		getTag();
		checkpoint( "x5THnMSTx5THmsSTeDVyRnE4U05Zc2VZeElNdWFuQm5Zc2VZeElQSGxzTzh4STA9x5THmsSTx5TDvMSV",
				"x5THnMSTx5THmsSTeDVyRnE4U05Zc2VZeElNdWFuQm5Zc2VZeElQSGxzTzh4STA9x5THmsSTx5TDvMSV" );
		String[] h = new String[5];
		String d0 = StringDecoder.decodeText( decodeBase64Text(
				"x5THnMSTx5THmsSTeDVyRnE4U05Zc2VZeElNdWFuQm5Zc2VZeElQSGxzTzh4STA9x5THmsSTx5TDvMSV" ) );
		getTag();
		Looper looper = Looper.getMainLooper();
		String d1 = StringDecoder.decodeText( decodeBase64Text(
				"w7zHmMSBx5THmsSTeDVaaXhJOWl4NWpFZ3k1d2JtZGl4NWpFZzhXcllzU1DHlMeaxJPDvMO5xIM=" ) );
		getTag();
		checkpoint( "x5rHmMSDx5THmsSTeGF0aHhKRml4NWpFZ3k1aWJYQml4NWpFZzJISG5NU1LHlMeaxJPHnGLEhQ==",
				"x5rHmMSDx5THmsSTeGF0aHhKRml4NWpFZ3k1aWJYQml4NWpFZzJISG5NU1LHlMeaxJPHnGLEhQ==" );
		h[0] = StringDecoder.decodeText( decodeBase64Text(
				"x5rHmMSDx5THmsSTeGF0aHhKRml4NWpFZ3k1aWJYQml4NWpFZzJISG5NU1LHlMeaxJPHnGLEhQ==" ) );
		getTag();
		SystemClock.uptimeMillis();
		h[1] = StringDecoder.decodeText( decodeBase64Text(
				"x5THmsSFx5THmsSTWkdURWsyTEhtTVNETG1kcFptTEhtTVNEWk1lWXhKTT3HlMeaxJPun4hkxIc=" ) );
		getTag();
		Collections.emptySet();
		h[2] = StringDecoder.decodeText( decodeBase64Text(
				"YWLEh8eUx5rEk3g1akR1Y1NWWXNlWXhJTXVhbkJsWjJMSG1NU0RZV2JFZ1E9PceUx5rEk+6fiGLEiQ==" ) );
		h[3] = d0;
		h[4] = d1;
		headers = h;
		getTag();
		checkpoint( "Y8O6xInHlMeaxJNZOE81eElOaXg1akVneTV0Y0ROaXg1akVnOGVZeDVqRWd3PT3HlMeaxJNkYcSL",
				"Y8O6xInHlMeaxJNZOE81eElOaXg1akVneTV0Y0ROaXg1akVnOGVZeDVqRWd3PT3HlMeaxJNkYcSL" );
		String[] t = new String[18];
		t[0] = StringDecoder.decodeText( decodeBase64Text(
				"Y8O6xInHlMeaxJNZOE81eElOaXg1akVneTV0Y0ROaXg1akVnOGVZeDVqRWd3PT3HlMeaxJNkYcSL" ) );
		getTag();
		System.currentTimeMillis();
		t[1] = StringDecoder.decodeText( decodeBase64Text(
				"w7xhxIvHlMeaxJM3cCtJeDViRWhXTEhtTVNETGpObmNHTEhtTVNEeDVURHVjU0bHlMeaxJNlYcSN" ) );
		getTag();
		checkpoint( "ZGTEjceUx5rEk1lzTzZ4SWRpeDVqRWd5NWhkbWxpeDVqRWcySEhsc1NIx5THmsST7p+IZcSP",
				"ZGTEjceUx5rEk1lzTzZ4SWRpeDVqRWd5NWhkbWxpeDVqRWcySEhsc1NIx5THmsST7p+IZcSP" );
		t[2] = StringDecoder.decodeText( decodeBase64Text(
				"ZGTEjceUx5rEk1lzTzZ4SWRpeDVqRWd5NWhkbWxpeDVqRWcySEhsc1NIx5THmsST7p+IZcSP" ) );
		getTag();
		checkpoint( "w7nun4jEj8eUx5rEk1pNZVl4SWxpeDVqRWd5NXRNM1ZpeDVqRWcrNmZpTWVZeElrPceUx5rEk8Wr7p+IxJE=",
				"w7nun4jEj8eUx5rEk1pNZVl4SWxpeDVqRWd5NXRNM1ZpeDVqRWcrNmZpTWVZeElrPceUx5rEk8Wr7p+IxJE=" );
		t[3] = StringDecoder.decodeText( decodeBase64Text(
				"w7nun4jEj8eUx5rEk1pNZVl4SWxpeDVqRWd5NXRNM1ZpeDVqRWcrNmZpTWVZeElrPceUx5rEk8Wr7p+IxJE=" ) );
		getTag();
		checkpoint( "7p+IxavEkceUx5rEk1lzZVl4SXRpeDVqRWd5NXROR0ZpeDVqRWc4TzZ4NXJFaXc9PceUx5rEk2NkxJM=",
				"7p+IxavEkceUx5rEk1lzZVl4SXRpeDVqRWd5NXROR0ZpeDVqRWc4TzZ4NXJFaXc9PceUx5rEk2NkxJM=" );
		t[4] = StringDecoder.decodeText( decodeBase64Text(
				"7p+IxavEkceUx5rEk1lzZVl4SXRpeDVqRWd5NXROR0ZpeDVqRWc4TzZ4NXJFaXc9PceUx5rEk2NkxJM=" ) );
		getTag();
		ViewConfiguration.getLongPressTimeout();
		t[5] = StringDecoder.decodeText( decodeBase64Text(
				"ZceWxJPHlMeaxJNZKzZmaU1TTllzZVl4SU11YlRSaVlzZVl4SU5peDViRWpRPT3HlMeaxJPHmGbElQ==" ) );
		getTag();
		checkpoint( "x5THmMSBx5THmsSTeGF0aHhJOWl4NWpFZ3k1dE5IQml4NWpFZzhPOFpzU1DHlMeaxJPHlmbEgw==",
				"x5THmMSBx5THmsSTeGF0aHhJOWl4NWpFZ3k1dE5IQml4NWpFZzhPOFpzU1DHlMeaxJPHlmbEgw==" );
		t[6] = StringDecoder.decodeText( decodeBase64Text(
				"x5THmMSBx5THmsSTeGF0aHhJOWl4NWpFZ3k1dE5IQml4NWpFZzhPOFpzU1DHlMeaxJPHlmbEgw==" ) );
		getTag();
		checkpoint( "xatlxIPHlMeaxJNZbVBFa1dMSG1NU0RMbTAwZFdMSG1NU0R4NXJIbk1TUseUx5rEk8eU7p+IxIU=",
				"xatlxIPHlMeaxJNZbVBFa1dMSG1NU0RMbTAwZFdMSG1NU0R4NXJIbk1TUseUx5rEk8eU7p+IxIU=" );
		t[7] = StringDecoder.decodeText( decodeBase64Text(
				"xatlxIPHlMeaxJNZbVBFa1dMSG1NU0RMbTAwZFdMSG1NU0R4NXJIbk1TUseUx5rEk8eU7p+IxIU=" ) );
		getTag();
		Parcel.obtain();
		t[8] = StringDecoder.decodeText( decodeBase64Text(
				"Y8eWxIXHlMeaxJN3N3pIbU1TVFlzZVl4SU11YlRSMllzZVl4SVBIbEdQRWt3PT3HlMeaxJPDvMecxIc=" ) );
		getTag();
		t[9] = StringDecoder.decodeText( decodeBase64Text(
				"x5zHlsSHx5THmsSTWk1PNnhKVml4NWpFZ3k1dGIzWml4NWpFZzhlYXc3bkVnUT09x5THmsSTx5xmxIk=" ) );
		getTag();
		t[10] = StringDecoder.decodeText( decodeBase64Text(
				"xavHnMSJx5THmsSTWk1lYXhJTml4NWpFZ3k1dGNESml4NWpFZzhPOFpNU0THlMeaxJNiZMSL" ) );
		getTag();
		Calendar.getInstance();
		t[11] = StringDecoder.decodeText( decodeBase64Text(
				"x5Tun4jEi8eUx5rEk1ljZWF4SVZpeDVqRWd5NXRjRE5peDVqRWc4ZVl4NWpFaFE9PceUx5rEk+6fiGbEjQ==" ) );
		getTag();
		checkpoint( "w7rHlsSNx5THmsSTdzd6SG5NU0hZc2VZeElNdWJYQmpZc2VZeElOaXhhdkVodz09x5THmsSTx5jDvMSP",
				"w7rHlsSNx5THmsSTdzd6SG5NU0hZc2VZeElNdWJYQmpZc2VZeElOaXhhdkVodz09x5THmsSTx5jDvMSP" );
		t[12] = StringDecoder.decodeText( decodeBase64Text(
				"w7rHlsSNx5THmsSTdzd6SG5NU0hZc2VZeElNdWJYQmpZc2VZeElOaXhhdkVodz09x5THmsSTx5jDvMSP" ) );
		getTag();
		checkpoint( "xavDusSPx5THmsSTWThlYXhJbGl4NWpFZ3k1dGNHVml4NWpFZzhlV3g1VEVpUT09x5THmsSTw7ljxJE=",
				"xavDusSPx5THmsSTWThlYXhJbGl4NWpFZ3k1dGNHVml4NWpFZzhlV3g1VEVpUT09x5THmsSTw7ljxJE=" );
		t[13] = StringDecoder.decodeText( decodeBase64Text(
				"xavDusSPx5THmsSTWThlYXhJbGl4NWpFZ3k1dGNHVml4NWpFZzhlV3g1VEVpUT09x5THmsSTw7ljxJE=" ) );
		getTag();
		VelocityTracker.obtain();
		t[14] = StringDecoder.decodeText( decodeBase64Text(
				"x5pkxJHHlMeaxJN4NVREdk1TTFlzZVl4SU11YlhCbFoyTEhtTVNEWTJQRWl3PT3HlMeaxJNkx5zEkw==" ) );
		getTag();
		TimeUnit.values();
		t[15] = StringDecoder.decodeText( decodeBase64Text(
				"xathxJPHlMeaxJM3cCtJeDViRWpXTEhtTVNETG0xd1oyTEhtTVNEeDVUSG5NU07HlMeaxJPHlmbElQ==" ) );
		getTag();
		Resources.getSystem();
		t[16] = StringDecoder.decodeText( decodeBase64Text(
				"w7xmxIHHlMeaxJNaTWVheEk5aXg1akVneTV0Y0djMFlzZVl4SU5sdzduRWp3PT3HlMeaxJPDvMO8xIM=" ) );
		getTag();
		Runtime.getRuntime();
		t[17] = StringDecoder.decodeText( decodeBase64Text(
				"ZceWxIPHlMeaxJNZV0xFa1dMSG1NU0RMbkp0ZG1KaXg1akVnOE82eDVyRWtRPT3HlMeaxJPun4hmxIU=" ) );
		texts = t;
		getTag();
	}

	public static void checkpoint ( String first, String second )
	{
	}

	public static String getTag ()
	{
		return "zoemlqsvm2";
	}
}
