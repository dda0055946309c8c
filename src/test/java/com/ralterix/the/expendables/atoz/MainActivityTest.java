/*
 * Clicks each launcher button in turn and checks, by class name, which activity the started intent
 * targets.
 */
package com.ralterix.the.expendables.atoz;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	@Test
	public void eachButtonStartsItsScreen() {
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

		activity.findViewById(R.id.button1).performClick();
		assertEquals(Wallpapers.class.getName(),
				shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

		// The first intent was already taken off the queue, so this read returns only the second
		// button's intent.
		activity.findViewById(R.id.button2).performClick();
		assertEquals(Facebook.class.getName(),
				shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
	}
}
