/*
 * Drives LoginActivity through its form. A valid entry stores the name, age and gender in
 * Utility.sharedPreferences, starts MainActivity and finishes the login screen. Bad input shows a
 * toast and stores nothing. Once a name is stored, a later launch goes straight to the main
 * screen. The other screen tests use signIn to set up a user.
 */
package et.ludidy.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;
import android.widget.Spinner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import et.ludidiy.model.Utility;
import fenrenex.mp.R;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

	/**
	 * Fills the login screen and presses Enter.
	 */
	static LoginActivity signIn(String name, String age, int genderPosition) {
		// Each call builds a fresh login screen, so repeated sign-ins in one test write over the
		// same preferences.
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		((EditText) login.findViewById(R.id.editText1_name)).setText(name);
		((EditText) login.findViewById(R.id.editText2_age)).setText(age);
		((Spinner) login.findViewById(R.id.spinner1_gender)).setSelection(genderPosition);
		login.findViewById(R.id.button1_enter).performClick();
		return login;
	}

	@Test
	public void signInStoresTheUserAndOpensTheMainScreen() {
		// The padded name checks that the stored name is trimmed.
		LoginActivity login = signIn(" Almaz ", "30", 1);
		assertEquals(MainActivity.class.getName(),
				shadowOf(login).getNextStartedActivity().getComponent().getClassName());
		assertTrue(login.isFinishing());
		assertEquals("Almaz", Utility.sharedPreferences.getString(Utility.prefName, ""));
		assertEquals(30, Utility.sharedPreferences.getInt(Utility.prefAge, 0));
		assertFalse(Utility.sharedPreferences.getBoolean(Utility.prefGenderIsMale, true));
		signIn("Abebe", "30", 0);
		assertTrue(Utility.sharedPreferences.getBoolean(Utility.prefGenderIsMale, false));
	}

	@Test
	public void badInputShowsWhyAndStoresNothing() {
		String[][] cases = { { " ", "30", "Enter Name!" }, { "Almaz", "", "Enter Age!" },
				{ "Almaz", "99999999999", "99999999999 is not number!" } };
		for (String[] c : cases) {
			assertNull(shadowOf(signIn(c[0], c[1], 0)).getNextStartedActivity());
			assertEquals(c[2], ShadowToast.getTextOfLatestToast());
			// Checking after every case shows that no rejected entry left anything behind.
			assertTrue(Utility.sharedPreferences.getAll().isEmpty());
		}
	}

	@Test
	public void aStoredNameGoesStraightToTheMainScreen() {
		signIn("Almaz", "30", 1);
		// With a name already stored, a new launch starts MainActivity and finishes itself without
		// any click.
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		assertEquals(MainActivity.class.getName(),
				shadowOf(login).getNextStartedActivity().getComponent().getClassName());
		assertTrue(login.isFinishing());
	}
}
