/*
 * Lets the user fetch nine fixed images into a folder on external storage, then view one or set it
 * as the wallpaper. Each thumbnail's click listener records a file name and slot index in activity
 * fields. It then either opens the option dialog, when that file is already on disk, or starts a
 * downloadmanager task for its URL. The task copies those two fields when created, shows a
 * per-slot notification, reads the bytes into memory and writes them out. In onPostExecute it
 * clears the notification and shows a toast with the outcome. Back navigation finishes this screen
 * and opens MainActivity.
 */
package com.ralterix.the.expendables.atoz;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.WallpaperManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;

import org.apache.http.util.ByteArrayBuffer;

public class Wallpapers extends Activity{

	/**
	 * Thumbnails in slot order: wallpaperView1 is slot 0 with file name 1, up to wallpaperView9 as
	 * slot 8 with file name 9.
	 */
	ImageView wallpaperView1, wallpaperView2, wallpaperView3, wallpaperView4,
			wallpaperView5, wallpaperView6, wallpaperView7, wallpaperView8,
			wallpaperView9;

	TextView titleView, subtitleView;

	/**
	 * Set by each listener; the download task copies it when it is made, so a second tap before a
	 * download finishes doesn't change the name the running task writes to.
	 */
	String fileName;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.wallpapers);

		titleView = findViewById(R.id.textView1);
		subtitleView = findViewById(R.id.textView2);
		wallpaperView1 = findViewById(R.id.imageView10);
		wallpaperView2 = findViewById(R.id.imageView20);
		wallpaperView3 = findViewById(R.id.imageView30);
		wallpaperView4 = findViewById(R.id.imageView40);
		wallpaperView5 = findViewById(R.id.imageView50);
		wallpaperView6 = findViewById(R.id.imageView60);
		wallpaperView7 = findViewById(R.id.imageView70);
		wallpaperView8 = findViewById(R.id.imageView80);
		wallpaperView9 = findViewById(R.id.imageView90);
		

		Toast.makeText(Wallpapers.this, "Click on the icons to download", Toast.LENGTH_SHORT)
				.show();

		// Same folder is rebuilt in doInBackground, onCancelled and showOptions; all copies must stay
		// identical or existence checks and saved files diverge.
		final String path = Environment.getExternalStorageDirectory()
				.getAbsolutePath()
				+ "/"
				+ "Expendables"
				+ "/"
				+ "Screensavers";
		

		// Every listener sets fileName and selectedIndex before it builds the task, because the
		// task's field initialisers read both at construction; setting them after new
		// downloadmanager() would make the task use the previous tap's values.
		wallpaperView1.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				fileName = "1.png";

				selectedIndex = 0;

				// File(parent, child) joins the two with a separator, e.g. <external
				// root>/Expendables/Screensavers/1.png.
				File file = new File(path, fileName);

				// Existence alone decides; a failed download deletes its file.
				if (file.exists()) {

					showOptions(fileName);

				} else {

					// A new task per tap is needed because an AsyncTask instance can run execute
					// only once; a second execute on the same instance throws
					// IllegalStateException.
					downloadmanager dloadFAsync = new downloadmanager();
					dloadFAsync
							.execute("http://files.example/wallpapers/the-expendables-2_2012-1-1920x1080.jpg");
				}

			}
		});

		wallpaperView2.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				selectedIndex = 1;

				fileName = "2.png";

				File file = new File(path, fileName);

				if (file.exists()) {

					showOptions(fileName);

				} else {

					downloadmanager dloadFAsync = new downloadmanager();
					dloadFAsync
							.execute("http://files.example/wallpapers/Expendables-2_08.jpg");
				}

			}
		});

		wallpaperView3.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				fileName = "3.png";
				selectedIndex = 2;

				File file = new File(path, fileName);

				if (file.exists()) {

					showOptions(fileName);

				} else {

					downloadmanager dloadFAsync = new downloadmanager();
					dloadFAsync
							.execute("http://files.example/wallpapers/the-expendables-2-poster07.jpg");
				}

			}

		});

		wallpaperView4.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Slot 3 is saved as 4.jpg while the others use .png; the bytes are written as
				// received either way, and BitmapFactory detects the format from the content.
				fileName = "4.jpg";
				selectedIndex = 3;

				File file = new File(path, fileName);

				if (file.exists()) {

					showOptions(fileName);

				} else {

					downloadmanager dloadFAsync = new downloadmanager();
					dloadFAsync
							.execute("http://files.example/wallpapers/2012_the_expendables_2_char_post_002.jpg");
				}

			}
		});

		wallpaperView5.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				fileName = "5.png";
				selectedIndex = 4;

				File file = new File(path, fileName);

				if (file.exists()) {

					showOptions(fileName);

				} else {

					downloadmanager dloadFAsync = new downloadmanager();
					dloadFAsync
							.execute("http://files.example/wallpapers/jet-li-poster-the-expendables-2.jpg");
				}

			}
		});

		wallpaperView6.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				fileName = "6.png";
				selectedIndex = 5;

				File file = new File(path, fileName);

				if (file.exists()) {

					showOptions(fileName);

				} else {

					downloadmanager dloadFAsync = new downloadmanager();
					dloadFAsync
							.execute("http://files.example/wallpapers/the-expendables-2-3a.jpg");
				}

			}
		});

		wallpaperView7.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				fileName = "7.png";
				selectedIndex = 6;

				File file = new File(path, fileName);

				if (file.exists()) {

					showOptions(fileName);

				} else {

					downloadmanager dloadFAsync = new downloadmanager();
					dloadFAsync
							.execute("http://files.example/wallpapers/The-Expendables-2-wallpapers-1920x1440.jpg");
				}

			}
		});

		wallpaperView8.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				selectedIndex = 7;

				fileName = "8.png";

				File file = new File(path, fileName);

				if (file.exists()) {

					showOptions(fileName);

				} else {

					downloadmanager dloadFAsync = new downloadmanager();
					dloadFAsync
							.execute("http://files.example/wallpapers/11159218-65735.jpg");
				}

			}
		});

		wallpaperView9.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				fileName = "9.png";
				selectedIndex = 8;

				File file = new File(path, fileName);

				if (file.exists()) {

					showOptions(fileName);

				} else {

					downloadmanager dloadFAsync = new downloadmanager();
					dloadFAsync
							.execute("http://files.example/wallpapers/The-Expendables-2-the-expendables-30989706-1600-1200.jpg");
				}

			}

		});

	}

	/**
	 * Activity fields shared by every downloadmanager task: size gets the server's content length,
	 * -1 when it isn't reported, and current holds the latest value returned by read().
	 */
	int selectedIndex, size;
	long current = 0;
	int total = 0;

	class downloadmanager extends AsyncTask<String, Integer, Integer> {

		/**
		 * Nine entries, so a notification can be indexed by slot number; each task fills only its
		 * own slot.
		 */
		private Notification[] myNotification = new Notification[9];
		private NotificationManager notificationManager;

		/** The tapped slot, copied from the activity when the task is made. */
		String fileName = Wallpapers.this.fileName;
		/**
		 * The slot doubles as the notification id, so slots 0 to 8 each get their own
		 * notification, and a repeat tap on one slot replaces its notification.
		 */
		int selectedIndex = Wallpapers.this.selectedIndex;

		/**
		 * Set only in doInBackground's catch block and read in onPostExecute.
		 */
		boolean failed = false;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();

			notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);

			myNotification[selectedIndex] = new Notification(
					android.R.drawable.stat_sys_download, "Downloading...",
					System.currentTimeMillis());

			Context context = getApplicationContext();

			String notificationTitle = "Downloading File:";
			// Two tabs indent the file name in the notification, e.g. \t\t3.png.
			String notificationText = "\t\t" + fileName;

			Intent myIntent = new Intent();
			// setLatestEventInfo needs a content PendingIntent; this one wraps an Intent with no
			// action or component, with request code 0 and no flags.
			PendingIntent pendingIntent = PendingIntent.getActivity(
					Wallpapers.this, 0, myIntent,
					0);

			myNotification[selectedIndex].setLatestEventInfo(context,
					notificationTitle, notificationText, pendingIntent);

			// Posting under id selectedIndex is what lets onPostExecute cancel exactly this
			// notification by the returned index.
			notificationManager.notify(selectedIndex,
					myNotification[selectedIndex]);

		}

		@Override
		protected Integer doInBackground(String... url) {

			int result;

			try {
				String path = Environment.getExternalStorageDirectory()
						.getAbsolutePath()
						+ "/" + "Expendables" + "/" + "Screensavers";

				// The result names the notification to cancel.
				result = selectedIndex;

				URL imageUrl = new URL(url[0]);

				File file = new File(path + "/");

				// mkdirs creates both Expendables and Screensavers as needed; if the folder still
				// can't be made, createNewFile below throws IOException and the catch takes over.
				if (!file.exists()) {

					file.mkdirs();
				}

				File outputFile = new File(file, fileName);
				// Created first; a failure after this point deletes it again below.
				if (!outputFile.exists()) {

					outputFile.createNewFile();

				}

				URLConnection ucon = imageUrl.openConnection();

				ucon.connect();

				// The loop below doesn't use this; it reads until end of stream whatever length is
				// reported.
				size = ucon.getContentLength();

				InputStream is = ucon.getInputStream();
				BufferedInputStream bis = new BufferedInputStream(is);

				// Starts with room for 100 bytes and grows on append, so the whole image sits in
				// memory before anything is written.
				ByteArrayBuffer baf = new ByteArrayBuffer(100);

				// read() returns 0 to 255 per byte or -1 at end of stream; the cast keeps the low
				// eight bits, e.g. 200 is stored as byte -56 and written back as the same bit
				// pattern.
				while ((current = bis.read()) != -1) {
					try {
						baf.append((byte) current);
					} catch (Exception e) {

					}

					// After a cancel the loop stops early, but the bytes read so far are still
					// written; onCancelled then deletes the file.
					if (isCancelled())
						break;
				}
				bis.close();

				// Overwrites the file created above in a single write; finally closes the stream
				// even when write throws, and that exception then reaches the outer catch.
				FileOutputStream fos = new FileOutputStream(outputFile);
				try {
					fos.write(baf.toByteArray());
				} finally {
					fos.close();
				}

			} catch (Exception e) {
				// -1 can't collide with a slot index, which runs from 0 to 8.
				result = -1;

				// No network, a timeout or a server error: drop the file created above; failed makes
				// onPostExecute show "Can't access the internet" instead of the saved-file toast.
				failed = true;

				String path = Environment.getExternalStorageDirectory()
						.getAbsolutePath()
						+ "/" + "Expendables" + "/" + "Screensavers";

				File file = new File(path, fileName);

				file.delete();

			}

			return result;

		}

		@Override
		protected void onProgressUpdate(Integer... values) {

			super.onProgressUpdate(values);

		}

		@Override
		protected void onPostExecute(Integer result) {
			super.onPostExecute(result);

			// On failure the result no longer carries the slot, so cancelAll clears every
			// notification this app has posted, including those of downloads still running.
			if (result == -1) {
				notificationManager.cancelAll();
			} else {

				
				Log.d("Value", result + "");

				notificationManager.cancel(result);

			}

			// The toast is chosen by failed rather than by result; both are set together on the
			// same catch path.
			if (!failed) {
				Toast.makeText(
						Wallpapers.this,
						"The file has been saved to:\n \t/sdcard/Expendables/Screensavers/",
						Toast.LENGTH_SHORT).show();

			} else {
				Toast.makeText(Wallpapers.this, "Can't access the internet", Toast.LENGTH_SHORT)
						.show();
			}

		}

		@Override
		protected void onCancelled() {
			// AsyncTask runs this on the UI thread in place of onPostExecute when the task was
			// cancelled.
			super.onCancelled();

			String path = Environment.getExternalStorageDirectory()
					.getAbsolutePath()
					+ "/" + "Expendables" + "/" + "Screensavers";

			// Uses the task's own copy of fileName.
			File file = new File(path + "/" + fileName);

			file.delete();

		}

	}

	/**
	 * Takes the name as a parameter that both button listeners capture, so a later tap that
	 * changes the fileName field doesn't change which file an open dialog acts on.
	 */
	private void showOptions(String fileName) {

		AlertDialog.Builder m_Dialog = new AlertDialog.Builder(this);

		m_Dialog.setTitle("Select an Option");

		m_Dialog.setIcon(android.R.drawable.ic_menu_slideshow);

		m_Dialog.setCancelable(true);

		m_Dialog.setMessage("Do you want to VIEW the picture or set it as WALLPAPER");

		m_Dialog.setPositiveButton("View", new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {

						Intent intent = new Intent();
						intent.setAction(Intent.ACTION_VIEW);

						File file;

						String PATH = Environment.getExternalStorageDirectory().getAbsolutePath();

						PATH += "/" + "Expendables" + "/" + "Screensavers";

						file = new File(PATH, fileName);

						intent.setDataAndType(Uri.fromFile(file), "image/*");
						intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);

						startActivity(intent);

					}
				});

		m_Dialog.setNegativeButton("Wallapaper",
				new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {

						try {

							WallpaperManager myWallpaperManager = WallpaperManager

							.getInstance(Wallpapers.this);
							
							// decodeFile gives null when the file can't be read or decoded;
							// exceptions from setBitmap are caught below and shown as a long toast
							// with their text.
							Bitmap myBitmap = BitmapFactory
									.decodeFile(Environment
											.getExternalStorageDirectory()
											.getAbsolutePath()
											+ "/"
											+ "Expendables"
											+ "/"
											+ "Screensavers" + "/" + fileName);
							myWallpaperManager.setBitmap(myBitmap);

						} catch (Exception e) {

							Toast.makeText(Wallpapers.this, e.toString(),
									Toast.LENGTH_LONG).show();

						}

					}
				});

		final AlertDialog m_AlertDialog = m_Dialog.create();

		m_AlertDialog.show();

	}

	@Override
    public void onBackPressed() {
		
		// super finishes this activity by default, and MainActivity is then started with a plain
		// explicit intent.
		super.onBackPressed();
		Intent intent = new Intent(this, MainActivity.class);
		startActivity(intent);
		
	
	}

}
