/*
 * Runs the app's launch path under Robolectric. The test plays the camera app: it writes a
 * generated photo through the output URI from the capture intent, then feeds back a result. After
 * a successful capture it opens the editor that CameraActivity started. After a cancelled capture
 * it checks that nothing else is launched.
 */
package com.brimevik.pixelartcamera;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.ImageView;

import androidx.core.content.FileProvider;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.file.Files;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Starts the app from its launcher; the test plays the device's camera app. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CameraActivityTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	Context app = RuntimeEnvironment.getApplication();

	@Before
	public void attachProvider() {
		// Registers the FileProvider so the content resolver can open the content URI the activity
		// puts in the capture intent.
		Robolectric.buildContentProvider(FileProvider.class).create();
	}

	@Test
	public void launcherTakesAPhotoAndOpensTheEditorOnIt() throws IOException {
		Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		// Confirms that the manifest makes CameraActivity the launcher entry, so the test starts
		// where a user would.
		assertEquals(CameraActivity.class.getName(), launch.getComponent().getClassName());
		CameraActivity camera = Robolectric.buildActivity(CameraActivity.class, launch).setup().get();
		ShadowActivity shadow = shadowOf(camera);

		Intent capture = shadow.getNextStartedActivityForResult().intent;
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());
		assertTrue((capture.getFlags() & Intent.FLAG_GRANT_WRITE_URI_PERMISSION) != 0);
		Uri output = capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
		// The PNG bytes land in a temp file whose name ends in .jpeg, and the width check below
		// shows the editor still decodes them.
		try (OutputStream out = app.getContentResolver().openOutputStream(output)) {
			Files.copy(MainActivityTest.writePhoto(folder.newFile("shot.png")).toPath(), out);
		}
		// RESULT_OK makes the activity start the editor and finish itself in the same callback.
		shadow.receiveResult(capture, Activity.RESULT_OK, null);
		assertTrue(camera.isFinishing());

		Intent editor = shadow.getNextStartedActivity();
		assertEquals(MainActivity.class.getName(), editor.getComponent().getClassName());
		// The path is read now because destroying the editor removes the file.
		File photo = new File(editor.getStringExtra("photoFilePath"));
		ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class, editor).setup();
		ImageView image = main.get().findViewById(R.id.imageView);
		assertEquals(240, ((BitmapDrawable) image.getDrawable()).getBitmap().getWidth());
		main.destroy();
		// Destroying the editor must delete the cache file the capture wrote.
		assertFalse(photo.exists());
	}

	@Test
	public void cancelledCaptureStartsNothingAndFinishes() {
		CameraActivity camera = Robolectric.buildActivity(CameraActivity.class).setup().get();
		ShadowActivity shadow = shadowOf(camera);
		shadow.receiveResult(shadow.getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
		// The capture stays the only activity it started.
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, shadow.getNextStartedActivity().getAction());
		// A null here means the cancelled result launched no editor.
		assertNull(shadow.getNextStartedActivity());
		assertTrue(camera.isFinishing());
	}
}
