/*
 * Sets up the launcher screen, whose two buttons each start another activity through an explicit
 * intent. Nothing is passed to the started screens, and no state is kept between clicks.
 */
package com.ralterix.the.expendables.atoz;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

/**
 * Launcher screen: one button opens the wallpapers, the other the list of pages.
 */
public class MainActivity extends Activity {

	Button wallpapersButton, facebookButton;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// setContentView must run before findViewById. Otherwise both lookups return null and
		// setOnClickListener throws.
		setContentView(R.layout.activity_main);

		wallpapersButton = findViewById(R.id.button1);
		facebookButton = findViewById(R.id.button2);

		wallpapersButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				startActivity(new Intent(MainActivity.this, Wallpapers.class));

			}
		});

		facebookButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				startActivity(new Intent(MainActivity.this, Facebook.class));

			}
		});

	}

}
