/*
 * Checks that the three input fields of the data capture screen are sized to a share of the screen
 * width: eighty percent by default and half on sw600dp screens. It also checks that submitting
 * with a blank field shows the mandatory-field Toast while a full form shows none, and that the
 * no-thanks button finishes the screen.
 */
package com.torsavex.cybersecurity.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import com.torsavex.cybersecurity.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class DataCaptureScreenTest {

	@Test
	public void phoneFieldsTakeEightyPercent() {
		assertFieldWidths(0.8);
	}

	@Test
	@Config(qualifiers = "sw600dp")
	public void tabletFieldsTakeHalf() {
		assertFieldWidths(0.5);
	}

	private static void assertFieldWidths(double share) {
		DataCaptureScreen screen = Robolectric.setupActivity(DataCaptureScreen.class);
		// The width is truncated to an int; for example, a 480-pixel screen gives 384 with the
		// phone share and 240 with the tablet share.
		int expected = (int) (screen.getResources().getDisplayMetrics().widthPixels * share);
		for (int id : new int[] {R.id.firstName, R.id.lastName, R.id.emailid}) {
			assertEquals(expected, screen.findViewById(id).getLayoutParams().width);
		}
	}

	@Test
	public void submitNeedsEveryFieldAndNoThanksCloses() {
		DataCaptureScreen screen = Robolectric.setupActivity(DataCaptureScreen.class);
		((EditText) screen.findViewById(R.id.firstName)).setText("Ada");
		((EditText) screen.findViewById(R.id.lastName)).setText("   ");
		((EditText) screen.findViewById(R.id.emailid)).setText("ada@example.com");
		screen.findViewById(R.id.btn_submit).performClick();
		ShadowLooper.idleMainLooper();
		assertEquals("All fields are mandatory", ShadowToast.getTextOfLatestToast());

		ShadowToast.reset();
		((EditText) screen.findViewById(R.id.lastName)).setText("Lovelace");
		screen.findViewById(R.id.btn_submit).performClick();
		ShadowLooper.idleMainLooper();
		assertNull(ShadowToast.getLatestToast());

		screen.findViewById(R.id.btn_nothanks).performClick();
		assertTrue(screen.isFinishing());
	}
}
