/*
 * Opens the about screen from the options menu of four screens: login, main, table and graph. Each
 * click must start InfoActivity, whose title and help text are then checked. The sign-in stores a
 * user before the other three screens are built.
 */
package et.ludidy.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import et.ludidy.outletActivity.InfoActivity;
import fenrenex.mp.R;

@RunWith(RobolectricTestRunner.class)
public class AboutTest {

	@Test
	public void everyScreensMenuOpensAbout() {
		Activity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		LoginActivityTest.signIn("Almaz", "30", 1);
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		for (Activity screen : new Activity[] { login, main,
				Robolectric.buildActivity(TableActivity.class).setup().get(),
				Robolectric.buildActivity(GraphActivity.class).setup().get() }) {
			// clickMenuItem runs the screen's own menu handler. The intent it starts is then built
			// into a real InfoActivity, so the checks cover that screen's setup too.
			shadowOf(screen).clickMenuItem(R.id.info_item);
			Intent next = shadowOf(screen).getNextStartedActivity();
			assertEquals(InfoActivity.class.getName(), next.getComponent().getClassName());
			InfoActivity info = Robolectric.buildActivity(InfoActivity.class, next).setup().get();
			assertEquals("About My Pee", info.getTitle().toString());
			String text = ((TextView) info.findViewById(R.id.textView1_info)).getText().toString();
			// Only the start of the help text is pinned, so the rest can change without breaking
			// the test.
			assertTrue(text, text.startsWith("- Press START PEE when you start peeing\n"));
		}
		// Back is pressed on the main screen so its timers stop before the next test.
		main.onBackPressed();
	}
}
