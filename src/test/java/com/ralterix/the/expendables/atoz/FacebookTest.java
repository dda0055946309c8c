/*
 * Checks in Robolectric that the Facebook activity's list shows fourteen titles in a fixed order,
 * and that tapping a row starts a view intent carrying that row's page address.
 */
package com.ralterix.the.expendables.atoz;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FacebookTest {

	@Test
	public void listsTheNamesAndOpensEachRowsPage() {
		Facebook activity = Robolectric.buildActivity(Facebook.class).setup().get();
		ListView list = (ListView) activity.findViewById(R.id.listView1);

		StringBuilder names = new StringBuilder();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			// A ';' follows every item, so the expected string ends with one. It also keeps the
			// first title's trailing space exactly as the adapter returns it.
			names.append(list.getAdapter().getItem(i)).append(';');
		}
		assertEquals("The Expendables 2 ;Sylvester Stallone;Jason Statham;Jet Li;Dolph Lundgren;"
				+ "Chuck Norris;Jean-Claude Van Damme;Bruce Willis;Arnold Schwarzenegger;Terry Crews;"
				+ "Charisma Carpenter;Randy Couture;Liam Hemsworth;Scott Adkins;", names.toString());

		// Rows 0 and 13 are the first and last of the fourteen, so the row-to-address mapping is
		// checked at both ends of the list.
		shadowOf(list).performItemClick(0);
		// getNextStartedActivity removes the intent it returns, so the later call after row 13's
		// click sees only that click's intent.
		Intent first = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, first.getAction());
		assertEquals("http://www.facebook.com/TheExpendablesMovie", first.getDataString());

		shadowOf(list).performItemClick(13);
		assertEquals("http://www.facebook.com/officialscottadkins",
				shadowOf(activity).getNextStartedActivity().getDataString());
	}
}
