// Replacement for the rate-prompt library (not served by any registry here): it counts the app's
// starts and, once enough starts and days have passed, asks the user to rate the app.
package com.kskkbys.rate;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;

public class RateThisApp {
	public static final int INSTALL_DAYS = 7;
	public static final int LAUNCH_TIMES = 10;
	private static final long DAY_MS = 24L * 60 * 60 * 1000;
	private static final String PREF_NAME = "RateThisApp";
	private static final String KEY_INSTALL_DATE = "install_date";
	private static final String KEY_LAUNCH_TIMES = "launch_times";
	private static final String KEY_OPT_OUT = "opt_out";

	/**
	 * Remembers the first start and counts every start.
	 */
	public static void onStart(Context context) {
		SharedPreferences pref = getPreferences(context);
		SharedPreferences.Editor editor = pref.edit();
		if (!pref.contains(KEY_INSTALL_DATE))
			editor.putLong(KEY_INSTALL_DATE, System.currentTimeMillis());
		editor.putInt(KEY_LAUNCH_TIMES, pref.getInt(KEY_LAUNCH_TIMES, 0) + 1).commit();
	}

	/**
	 * Asks once LAUNCH_TIMES starts and INSTALL_DAYS days have passed, unless the user rated the
	 * app or said no thanks; "Later" asks again on the next start.
	 */
	public static void showRateDialogIfNeeded(final Context context) {
		final SharedPreferences pref = getPreferences(context);
		long days = (System.currentTimeMillis() - pref.getLong(KEY_INSTALL_DATE, 0)) / DAY_MS;
		if (pref.getBoolean(KEY_OPT_OUT, false) || pref.getInt(KEY_LAUNCH_TIMES, 0) < LAUNCH_TIMES
				|| days < INSTALL_DAYS)
			return;
		new AlertDialog.Builder(context)
				.setTitle("Rate this app")
				.setMessage("If you enjoy this app, would you take a moment to rate it?")
				.setPositiveButton("Rate now", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						pref.edit().putBoolean(KEY_OPT_OUT, true).commit();
						context.startActivity(new Intent(Intent.ACTION_VIEW,
								Uri.parse("market://details?id=" + context.getPackageName())));
					}
				})
				.setNeutralButton("Later", null)
				.setNegativeButton("No, thanks", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						pref.edit().putBoolean(KEY_OPT_OUT, true).commit();
					}
				}).show();
	}

	private static SharedPreferences getPreferences(Context context) {
		return context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
	}
}
