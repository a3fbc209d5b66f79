/*
 * Pins Utility's helpers with table-driven cases: the rate for each age and gender, the expected
 * volume range for each age, and date, countdown and minute formatting. Each row sits on the edge
 * of an age bucket, and the failure message carries the age.
 */
package et.ludidiy.model;

import static org.junit.Assert.*;

import org.junit.Test;

public class UtilityTest {

	@Test
	public void rateAndRangeFollowAgeAndGenderBuckets() {
		int[][] male = { { 7, 10 }, { 8, 12 }, { 13, 12 }, { 14, 21 }, { 45, 21 }, { 46, 12 },
				{ 65, 12 }, { 66, 9 } };
		for (int[] c : male)
			assertEquals("male " + c[0], c[1], Utility.getRate(c[0], true));
		int[][] female = { { 7, 10 }, { 8, 15 }, { 13, 15 }, { 14, 18 } };
		for (int[] c : female)
			assertEquals("female " + c[0], c[1], Utility.getRate(c[0], false));
		int[][] range = { { 7, 410, 1000 }, { 8, 550, 1400 }, { 13, 550, 1400 },
				{ 14, 800, 2000 }, { 45, 800, 2000 }, { 46, 600, 1500 }, { 65, 600, 1500 },
				{ 66, 550, 1400 } };
		for (int[] c : range)
			assertArrayEquals("age " + c[0], new int[] { c[1], c[2] }, Utility.getToAndFrom(c[0]));
		// For a male aged 30 the rate is 21, so 21 × 100 = 2100, followed by 800 to 2000, the
		// range for that age.
		assertArrayEquals(new int[] { 2100, 800, 2000 }, Utility.getResultArr(30, true, 100));
	}

	@Test
	public void formatsDatesCountdownAndMinutes() {
		assertEquals("Aug 04", Utility.getFormattedMonthDay("13-08-04"));
		// This is the time left to midnight: 24:00:00 − 08:15:02 = 15:44:58. Midnight itself gives
		// a full 24:00:00.
		assertEquals("15:44:58", Utility.getCountDownDateString("08:15:02"));
		assertEquals("24:00:00", Utility.getCountDownDateString("00:00:00"));
		// 3725 seconds is 62 min 5 sec, and the expected {2, 5} keeps only the minutes past the
		// hour (62 mod 60).
		assertArrayEquals(new int[] { 2, 5 }, Utility.getFormattedMinSec(3725));
	}
}
