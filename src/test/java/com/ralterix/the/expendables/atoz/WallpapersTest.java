/*
 * Drives the Wallpapers screen in Robolectric by tapping thumbnails. It then checks what lands in
 * the Expendables/Screensavers folder and which notifications, toasts, dialogs and intents result.
 * Downloads come from a local FilesExample HTTP server, reached through the JVM proxy properties
 * that serve sets and tearDown clears. setUp builds a fresh activity and a small PNG used as file
 * content. Tests that download call finishDownload after tapping, so the background work and its
 * main-thread callback have both run before any assertion.
 */
package com.ralterix.the.expendables.atoz;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.NotificationManager;
import android.app.WallpaperManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Environment;
import android.os.Looper;

import files.FilesExample;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class WallpapersTest {

	Wallpapers activity;
	File folder;
	byte[] image;

	@Before
	public void setUp() {
		activity = Robolectric.buildActivity(Wallpapers.class).setup().get();
		// Saved files are looked up here by thumbnail. For example, imageView40's download is
		// expected as 4.jpg, and imageView70's existing file is 7.png.
		folder = new File(Environment.getExternalStorageDirectory(), "Expendables/Screensavers");
		ByteArrayOutputStream png = new ByteArrayOutputStream();
		// Encoding a real bitmap gives bytes that form a valid image, so the same array serves as
		// download content and as a file that can be decoded.
		Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
		image = png.toByteArray();
	}

	@After
	public void tearDown() {
		// Clearing both properties after every test stops a proxy aimed at a stopped server from
		// reaching the next test. The first half of failedDownloadLeavesNoFile relies on having no
		// proxy.
		System.clearProperty("http.proxyHost");
		System.clearProperty("http.proxyPort");
	}

	/** Starts the files.example stand-in on the folder and points the JVM's HTTP proxy at it. */
	FilesExample serve(Path served) throws Exception {
		FilesExample host = new FilesExample(served);
		System.setProperty("http.proxyHost", "127.0.0.1");
		// FilesExample binds port 0, so the system picks a free port, and port() reads it back for
		// the proxy.
		System.setProperty("http.proxyPort", String.valueOf(host.port()));
		return host;
	}

	/** Waits for the download task on its background thread, then runs its onPostExecute. */
	void finishDownload() throws Exception {
		FutureTask<Void> after = new FutureTask<>(() -> null);
		// SERIAL_EXECUTOR runs one task at a time in submission order, so this empty task
		// completes only after every task queued before it. The 30-second limit turns a stuck
		// download into a failure instead of a hang.
		AsyncTask.SERIAL_EXECUTOR.execute(after);
		after.get(30, TimeUnit.SECONDS);
		// Idling the main looper runs the callbacks posted there, including the task's result
		// handling, before the test asserts.
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void tapOnUnsavedThumbnailDownloadsIt() throws Exception {
		Path served = activity.getCacheDir().toPath();
		// Only this name exists in the served folder, so the server answers 200 for it and 404 for
		// any other name.
		Files.write(served.resolve("2012_the_expendables_2_char_post_002.jpg"), image);
		FilesExample host = serve(served);
		NotificationManager notifications = (NotificationManager) activity
				.getSystemService(Context.NOTIFICATION_SERVICE);
		try {
			activity.findViewById(R.id.imageView40).performClick();
			// Checked before finishDownload, while the download is still pending, since the test
			// later expects no notification to remain.
			assertNotNull(shadowOf(notifications).getNotification(3));
			finishDownload();
		} finally {
			// Stopping in finally frees the port even when an assertion inside the try fails.
			host.stop();
		}

		assertArrayEquals(image, Files.readAllBytes(new File(folder, "4.jpg").toPath()));
		assertEquals(0, shadowOf(notifications).size());
		assertEquals("The file has been saved to:\n \t/sdcard/Expendables/Screensavers/",
				ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void secondTapWhileQueuedKeepsEachDownloadToItsOwnFile() throws Exception {
		Path served = activity.getCacheDir().toPath();
		Files.write(served.resolve("2012_the_expendables_2_char_post_002.jpg"), image);
		Files.write(served.resolve("jet-li-poster-the-expendables-2.jpg"), new byte[] { 5 });
		FilesExample host = serve(served);
		CountDownLatch busy = new CountDownLatch(1);
		try {
			// Blocks the serial executor until busy is counted down, so both taps are queued
			// before either download runs.
			AsyncTask.SERIAL_EXECUTOR.execute(() -> {
				try {
					busy.await();
				} catch (InterruptedException e) {
				}
			});
			activity.findViewById(R.id.imageView40).performClick();
			activity.findViewById(R.id.imageView50).performClick();
			busy.countDown();
			finishDownload();
		} finally {
			host.stop();
		}

		// Each tap must end up in its own file with its own content: 4.jpg gets the PNG and 5.png
		// gets the single byte 5.
		assertArrayEquals(image, Files.readAllBytes(new File(folder, "4.jpg").toPath()));
		assertArrayEquals(new byte[] { 5 }, Files.readAllBytes(new File(folder, "5.png").toPath()));
		assertEquals(0, shadowOf((NotificationManager) activity
				.getSystemService(Context.NOTIFICATION_SERVICE)).size());
	}

	@Test
	public void tapOnSavedThumbnailViewsItOrSetsTheWallpaper() throws Exception {
		// The file exists before the tap, so tapping imageView70 opens the option dialog instead
		// of starting a download.
		folder.mkdirs();
		File file = new File(folder, "7.png");
		Files.write(file.toPath(), image);

		activity.findViewById(R.id.imageView70).performClick();
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		assertEquals("Select an Option", shadowOf(dialog).getTitle());
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		Intent view = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		assertEquals(Uri.fromFile(file), view.getData());
		assertEquals("image/*", view.getType());

		// A new tap opens a new dialog, so getLatestDialog returns this one rather than the first.
		activity.findViewById(R.id.imageView70).performClick();
		((AlertDialog) ShadowAlertDialog.getLatestDialog())
				.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		// A non-null system wallpaper recorded by the shadow shows that the negative button set
		// it.
		assertNotNull(shadowOf(WallpaperManager.getInstance(activity))
				.getBitmap(WallpaperManager.FLAG_SYSTEM));
	}

	@Test
	public void failedDownloadLeavesNoFile() throws Exception {
		// No server or proxy is configured yet, so this download cannot connect.
		activity.findViewById(R.id.imageView10).performClick();
		finishDownload();

		assertEquals("Can't access the internet", ShadowToast.getTextOfLatestToast());
		assertFalse(new File(folder, "1.png").exists());

		// The cache folder holds no file yet, so the server answers 404. That must give the same
		// toast and leave no file behind.
		FilesExample host = serve(activity.getCacheDir().toPath());
		try {
			activity.findViewById(R.id.imageView20).performClick();
			finishDownload();
		} finally {
			host.stop();
		}

		assertEquals("Can't access the internet", ShadowToast.getTextOfLatestToast());
		assertFalse(new File(folder, "2.png").exists());
	}

	@Test
	public void backStartsMainActivity() {
		activity.onBackPressed();

		assertEquals(MainActivity.class.getName(),
				shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
	}
}
