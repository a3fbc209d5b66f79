/*
 * Exercises MainActivity's timers and saves with real sleeps followed by draining the main looper.
 * It covers the session timer behind the start/stop button, the day tick that fills the date and
 * countdown and saves the stored count when the stored day changes, the save-now button, the exit
 * dialog, the ad loop, the rating prompt, and back and rotation stopping the timers. Each test
 * begins with start(), which signs in, seeds prefTodayTimeSec and builds the screen from the
 * intent the login screen issued. The @After hook presses back on whatever main points to, so a
 * test that rebuilds the screen must leave main pointing at the live one.
 */
package et.ludidy.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.widget.Button;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;
import com.kskkbys.rate.RateThisApp;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import et.ludidiy.model.Record;
import et.ludidiy.model.RecordDBHelper;
import et.ludidiy.model.Utility;
import fenrenex.mp.R;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.time.LocalTime;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
	/**
	 * The screen under test. Tests that rebuild the screen reassign it so that stopTimers closes
	 * the newest instance.
	 */
	MainActivity main;

	/**
	 * Signs in, sets today's count as a stop would have stored it, and opens the main screen.
	 */
	private ActivityController<MainActivity> start(String name, String age, int gender, int todaysSec) {
		// The intent the login screen started is reused, so the main screen is opened the way
		// login opens it.
		Intent intent = shadowOf(LoginActivityTest.signIn(name, age, gender)).getNextStartedActivity();
		// This is written after signIn so it overrides whatever the sign-in stored. Commit makes
		// it visible before the screen is built and reads it.
		Utility.sharedPreferences.edit().putInt(Utility.prefTodayTimeSec, todaysSec).commit();
		ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, intent).setup();
		main = controller.get();
		return controller;
	}

	@After
	public void stopTimers() {
		// A test that already closed the screen skips this. Otherwise back is pressed so its
		// timers do not run on into the next test.
		if (!main.isDestroyed())
			main.onBackPressed();
	}

	/**
	 * Lets the activity's timers tick in real time, then runs what they posted.
	 */
	private static void waitForTicks(long millis) throws InterruptedException {
		Thread.sleep(millis);
		// idle runs on this thread whatever the timers posted to the main looper while the test
		// slept.
		shadowOf(Looper.getMainLooper()).idle();
	}

	private String text(int id) {
		return ((TextView) main.findViewById(id)).getText().toString();
	}

	@Test
	public void startStopTimesTodaysSessionAndKeepsTheCount() throws Exception {
		start("Almaz", "30", 1, 0);
		Button button = (Button) main.findViewById(R.id.button1_start_stop);
		assertEquals("Today's is 0 min and 0 sec", text(R.id.textView3_todays));
		// The first click starts timing. The button then reads STOP PEE on red, and a second click
		// turns it back to START PEE on green.
		button.performClick();
		assertEquals("STOP PEE", button.getText().toString());
		assertEquals(main.getResources().getColor(R.color.color_red),
				((ColorDrawable) button.getBackground()).getColor());
		waitForTicks(1500);
		// After 1.5 s the count must read 2 sec, so the assertion expects a tick when timing
		// starts as well as one a second later.
		assertEquals("Today's is 0 min and 2 sec", text(R.id.textView3_todays));
		button.performClick();
		assertEquals("START PEE", button.getText().toString());
		assertEquals(main.getResources().getColor(R.color.color_green),
				((ColorDrawable) button.getBackground()).getColor());
		waitForTicks(1200);
		// Once stopped, 1.2 s more must not add to the count.
		assertEquals("Today's is 0 min and 2 sec", text(R.id.textView3_todays));
		main.onBackPressed();
		// The screen is rebuilt with no intent after closing, which shows the count was stored and
		// not only held in the view.
		main = Robolectric.buildActivity(MainActivity.class).setup().get();
		assertEquals("Today's is 0 min and 2 sec", text(R.id.textView3_todays));
	}

	@Test
	public void showsTheDateAndTheTimeLeftToday() throws Exception {
		start("Almaz", "30", 1, 0);
		// A short wait lets the first day tick fill the date and countdown.
		waitForTicks(300);
		assertEquals(new SimpleDateFormat("MMM dd", Locale.US).format(new Date()),
				text(R.id.textView1_date));
		String countDown = text(R.id.textView2_date_countdown);
		assertTrue(countDown, countDown.matches("\\d\\d:\\d\\d:\\d\\d"));
		String[] hms = countDown.split(":");
		int left = Integer.parseInt(hms[0]) * 3600 + Integer.parseInt(hms[1]) * 60
				+ Integer.parseInt(hms[2]);
		// The countdown must be within 2 s of the seconds left until midnight. For example, at
		// 20:00:00 that is 14400 s, shown as 04:00:00.
		assertEquals(24 * 3600 - LocalTime.now().toSecondOfDay(), left, 2);
	}

	/**
	 * One record of today's count for the name, with the count back at 0.
	 */
	private void assertSavedOnce(String name, int amount, int to, int from) {
		// The records are read back through a new helper, so the check sees what the screen
		// stored.
		ArrayList<Record> records = new RecordDBHelper(main).getRecordsOf(name);
		assertEquals(1, records.size());
		Record record = records.get(0);
		assertEquals(new SimpleDateFormat("yy-MM-dd").format(new Date()), record.yy_mm_dd);
		assertEquals(amount, record.amount);
		assertEquals(to, record.to);
		assertEquals(from, record.from);
		assertEquals("Today's is 0 min and 0 sec", text(R.id.textView3_todays));
		// The stored count must be reset to 0. The -1 default makes a missing key fail the check.
		assertEquals(0, Utility.sharedPreferences.getInt(Utility.prefTodayTimeSec, -1));
		assertEquals("Result Saved!", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void aNewDaySavesTodaysCountAsARecord() throws Exception {
		start("Almaz", "30", 1, 100);
		// An earlier day that can never be today is stored, so the next day tick sees a change of
		// day.
		Utility.sharedPreferences.edit()
				.putString(Utility.prefTodayCurrentFormattedMonthDay, "Jan 00").commit();
		waitForTicks(1200);
		// 100 s at the female rate for age 30 (18) gives 1800. The range 800 to 2000 is the one
		// for age 30.
		assertSavedOnce("Almaz", 1800, 800, 2000);
		// After saving, the stored day is set to today, so later ticks do not save again.
		assertEquals(Utility.getCurrentFormattedMonthDay(), Utility.sharedPreferences.getString(
				Utility.prefTodayCurrentFormattedMonthDay, ""));
		// Closed with a count and opened on a later day: that count is saved as its own record.
		main.onBackPressed();
		Utility.sharedPreferences.edit().putInt(Utility.prefTodayTimeSec, 100)
				.putString(Utility.prefTodayCurrentFormattedMonthDay, "Jan 00").commit();
		main = Robolectric.buildActivity(MainActivity.class).setup().get();
		waitForTicks(1200);
		// The second record comes from the count seeded before reopening. The first record stays.
		assertEquals(2, new RecordDBHelper(main).getRecordsOf("Almaz").size());
		assertEquals("Today's is 0 min and 0 sec", text(R.id.textView3_todays));
	}

	@Test
	public void saveNowSavesTodaysCountAtOnce() {
		start("Abebe", "10", 0, 50);
		main.findViewById(R.id.button2_test_dump_results).performClick();
		// Male, age 10, 50 s: rate 12 × 50 = 600, and 550 to 1400 is the range for ages 8 to 13.
		assertSavedOnce("Abebe", 600, 550, 1400);
	}

	@Test
	public void exitAsksThenClearsEverythingOrKeepsIt() throws Exception {
		ActivityController<MainActivity> controller = start("Almaz", "30", 1, 5);
		// The preferences are copied so they can be compared with their state after the dialog.
		Map<String, ?> before = new HashMap<String, Object>(Utility.sharedPreferences.getAll());
		shadowOf(main).clickMenuItem(R.id.exit_item);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(main.getString(R.string.logout_confirm, "Almaz"),
				shadowOf(dialog).getMessage().toString());
		// No must leave every preference as it was and keep the screen open.
		dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		// This runs anything the dialog click posted before the checks.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(before, Utility.sharedPreferences.getAll());
		assertFalse(main.isFinishing());

		// Yes while timing: the timers stop, and nothing is stored again by a waiting tick or when the screen goes.
		main.findViewById(R.id.button1_start_stop).performClick();
		shadowOf(main).clickMenuItem(R.id.exit_item);
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		Thread.sleep(1100); // a day tick waits in the queue behind yes
		shadowOf(Looper.getMainLooper()).idle();
		// The full teardown must not write the count back after yes has cleared everything.
		controller.pause().stop().destroy();
		// The session timer field is null after yes, so no further session tick can run.
		assertNull(main.todaysTimer);
		assertTrue(Utility.sharedPreferences.getAll().isEmpty());
		// Yes leads back to the login screen.
		assertEquals(LoginActivity.class.getName(),
				shadowOf(main).getNextStartedActivity().getComponent().getClassName());
		assertTrue(main.isFinishing());
	}

	@Test
	public void adsAreAskedForEachSecondWithoutShowingOrFailing() {
		start("Almaz", "30", 1, 0);
		assertTrue(main.findViewById(R.id.adView1) instanceof AdView);
		assertTrue(main.findViewById(R.id.adView2) instanceof AdView);
		ShadowLooper looper = shadowOf(Looper.getMainLooper());
		// idleFor moves the looper's clock on 3 s, running every ad tick due in that time.
		looper.idleFor(Duration.ofSeconds(3));
		long next = looper.getLastScheduledTaskTime().toMillis() - SystemClock.uptimeMillis();
		// The next task falls within the coming second, so the ad loop keeps rescheduling itself
		// and does not finish the screen.
		assertTrue(next > 0 && next <= 1000);
		assertFalse(main.isFinishing());
	}

	@Test
	public void asksForARatingOnceEnoughStartsAndDaysHavePassed() {
		// The install date is set one day past INSTALL_DAYS, so only the start count holds the
		// prompt back.
		RuntimeEnvironment.getApplication().getSharedPreferences("RateThisApp", Context.MODE_PRIVATE)
				.edit().putLong("install_date", System.currentTimeMillis()
						- (RateThisApp.INSTALL_DAYS + 1) * 24L * 3600 * 1000).commit();
		ActivityController<MainActivity> controller = start("Almaz", "30", 1, 0);
		// setup counts as start 1, and each restart adds one. With LAUNCH_TIMES of 10, the nine
		// restarts here reach 10 starts, and only then must the prompt show.
		for (int starts = 1; starts < RateThisApp.LAUNCH_TIMES; starts++) {
			assertNull(ShadowAlertDialog.getLatestAlertDialog());
			controller.pause().stop().restart().resume();
		}
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(dialog.isShowing());
		assertEquals("Rate this app", shadowOf(dialog).getTitle().toString());
	}

	@Test
	public void backStopsTheTimersAndCloses() throws Exception {
		ActivityController<MainActivity> controller = start("Almaz", "30", 1, 0);
		main.findViewById(R.id.button1_start_stop).performClick();
		waitForTicks(1200);
		main.onBackPressed();
		assertTrue(main.isFinishing());
		// The screen is fully torn down after back, so the checks below see only what outlives it.
		controller.pause().stop().destroy();
		ShadowLooper looper = shadowOf(Looper.getMainLooper());
		looper.idleFor(Duration.ofSeconds(2));
		// After 2 s more, no task is scheduled in the future, so no timer rescheduled itself.
		assertTrue(looper.getLastScheduledTaskTime().toMillis() <= SystemClock.uptimeMillis());
		// A day change stored after closing must not be acted on, so "Jan 00" must still be there
		// after another wait.
		Utility.sharedPreferences.edit()
				.putString(Utility.prefTodayCurrentFormattedMonthDay, "Jan 00").commit();
		waitForTicks(1200);
		assertEquals("Jan 00", Utility.sharedPreferences.getString(
				Utility.prefTodayCurrentFormattedMonthDay, ""));
		// The session timer stopped too, and its count is stored.
		assertEquals("Today's is 0 min and 2 sec", text(R.id.textView3_todays));
		// The 2 s from the session is kept in the preferences.
		assertEquals(2, Utility.sharedPreferences.getInt(Utility.prefTodayTimeSec, -1));
	}

	@Test
	public void rotatingWhileTimingStopsTheOldTimersAndKeepsTheCount() throws Exception {
		ActivityController<MainActivity> controller = start("Almaz", "30", 1, 0);
		main.findViewById(R.id.button1_start_stop).performClick();
		waitForTicks(1200);
		// recreate destroys this instance and builds a new one. The count shown must carry over.
		controller.recreate();
		assertEquals("Today's is 0 min and 2 sec", ((TextView) controller.get()
				.findViewById(R.id.textView3_todays)).getText().toString());
		// The old screen's session timer, day timer and interstitial loop have stopped.
		String countDown = text(R.id.textView2_date_countdown);
		waitForTicks(1200);
		assertEquals("Today's is 0 min and 2 sec", text(R.id.textView3_todays));
		// The old screen's count and countdown must not change after another 1.2 s.
		assertEquals(countDown, text(R.id.textView2_date_countdown));
		assertTrue(main.isShowing);
		// main is moved to the new screen, so stopTimers closes that one.
		main = controller.get();
	}
}
