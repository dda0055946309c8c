package com.ralterix.the.expendables.atoz;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowView;

/** Starts the app: runs MainActivity in Robolectric and prints its title and what its screen shows. */
@RunWith(RobolectricTestRunner.class)
public class Launch {

	@Test
	public void start() {
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		System.out.println(activity.getTitle());
		// This prints the text of the views under the window and asserts nothing, so the test
		// fails only if the activity cannot start.
		System.out.println(ShadowView.innerText(activity.getWindow().getDecorView()));
	}
}
