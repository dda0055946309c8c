/*
 * Shows a fixed list of fourteen titles and names in a ListView. When a row is tapped, it hands
 * the matching Facebook page address to whatever app handles web links. The names array feeds an
 * ArrayAdapter. A parallel array of addresses, captured by the click listener, is indexed by the
 * tapped row's position and passed to startbrowser.
 */
package com.ralterix.the.expendables.atoz;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

public class Facebook extends Activity {

	ListView listView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.social);

		listView = findViewById(R.id.listView1);

		String[] list = { "The Expendables 2 ", "Sylvester Stallone",
				"Jason Statham",
				"Jet Li", "Dolph Lundgren", "Chuck Norris",
				"Jean-Claude Van Damme", "Bruce Willis", "Arnold Schwarzenegger", "Terry Crews", 
				"Charisma Carpenter", "Randy Couture", "Liam Hemsworth", "Scott Adkins"};

		// simple_list_item_1 is a platform row layout whose TextView has id text1, so each string
		// becomes one plain text row; the first title keeps its trailing space on screen.
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,
				android.R.layout.simple_list_item_1, android.R.id.text1, list);
		listView.setAdapter(adapter);

		 // Must stay index-aligned with list: row position n opens listUrls[n], so both arrays
		 // need the same length and order, or a tap opens the wrong page or throws
		 // ArrayIndexOutOfBoundsException.
		 final String[] listUrls = { 

				 
			 "http://www.facebook.com/TheExpendablesMovie",
				 
				 "http://www.facebook.com/TheSlyStallone.Ita",
				
				 "http://www.facebook.com/jason.statham.fans",
				
				 "http://www.facebook.com/JetLi",
				 
				 
			 "http://www.facebook.com/DolphLundgrenOfficial",
				 
				 
			 "http://www.facebook.com/officialchucknorrispage",
				 
				 "http://www.facebook.com/Muscles.from.Brussels",
				 
			"http://www.facebook.com/pages/Bruce-Willis/126700564084018",
				
				 "http://www.facebook.com/joinarnold",
				 
				 "http://www.facebook.com/realterrycrews",
				 

				 
			 "http://www.facebook.com/pages/Charisma-Carpenter/13332808318",
			 
				 "http://www.facebook.com/Randy.theNatural.Couture",
				
			 "http://www.facebook.com/liamhemsworth",
			 
			 "http://www.facebook.com/officialscottadkins",

			};

		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {

				// position is the zero-based row index, so the first row, "The Expendables 2 ",
				// opens listUrls[0], the movie page.
				startbrowser(listUrls[position]);

			}
		});

	}

	

	/**
	 * Starts an ACTION_VIEW intent on the parsed address, and the system picks an app that handles
	 * it; startActivity throws ActivityNotFoundException if no installed app can handle it.
	 */
	void startbrowser(String url) {

		Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));

		startActivity(browserIntent);

	}

}
