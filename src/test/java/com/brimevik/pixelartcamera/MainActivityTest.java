/*
 * Tests the editor activity on a 240x160 gradient PNG written by writePhoto. Background work is
 * held in a paused executor, so render can click a view, see the progress overlay while the task
 * waits, and then run the task to get the result. The tests cover the effect menu and its
 * highlight, the size buttons, two colour mappings, the sample size rule, and saving and sharing
 * from the Done button.
 */
package com.brimevik.pixelartcamera;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;

import androidx.core.content.FileProvider;
import androidx.core.graphics.ColorUtils;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaScannerConnection;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;

import javax.imageio.ImageIO;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MainActivityTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	/**
	 * Holds AsyncTask work until runAll, so the test decides when an effect finishes and can check
	 * the overlay in between.
	 */
	PausedExecutorService executor = new PausedExecutorService();
	MainActivity activity;
	ImageView image;

	/** Writes a 240x160 colour gradient with plain Java, as a camera app would leave a photo. */
	static File writePhoto(File file) throws IOException {
		BufferedImage photo = new BufferedImage(240, 160, BufferedImage.TYPE_INT_RGB);
		for (int x = 0; x < 240; x++) {
			for (int y = 0; y < 160; y++) {
				// Red rises from 0 at x=0 to 255 at x=239, green from 0 to 255 down the rows, and
				// blue stays at 128. At x=239, y=80 this gives 255, 20400/159 = 128 and 128, the
				// pixel showsThePhotoItWasOpenedWith checks.
				photo.setRGB(x, y, (x * 255 / 239) << 16 | (y * 255 / 159) << 8 | 128);
			}
		}
		ImageIO.write(photo, "png", file);
		return file;
	}

	@Before
	public void openEditor() throws IOException {
		// This must run before the activity is built, so its tasks land in the paused executor.
		ShadowPausedAsyncTask.overrideExecutor(executor);
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)
				.putExtra("photoFilePath", writePhoto(folder.newFile("photo.png")).getPath());
		activity = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
		image = activity.findViewById(R.id.imageView);
	}

	Bitmap shown() {
		return ((BitmapDrawable) image.getDrawable()).getBitmap();
	}

	/** Clicks a view, checks the progress overlay shows while the effect runs, and returns the result. */
	Bitmap render(int viewId) {
		View progress = activity.findViewById(R.id.progres);
		activity.findViewById(viewId).performClick();
		assertEquals(View.VISIBLE, progress.getVisibility());
		// runAll does the background part, and idling the main looper then delivers what the task
		// posts back, after which the overlay must be hidden.
		executor.runAll();
		shadowOf(getMainLooper()).idle();
		assertEquals(View.INVISIBLE, progress.getVisibility());
		return shown();
	}

	int backgroundOf(View view) {
		return ((ColorDrawable) view.getBackground()).getColor();
	}

	@Test
	public void showsThePhotoItWasOpenedWith() {
		Bitmap bitmap = shown();
		assertEquals(240, bitmap.getWidth());
		assertEquals(160, bitmap.getHeight());
		assertEquals(Color.rgb(255, 128, 128), bitmap.getPixel(239, 80));
	}

	@Test
	public void everyMenuItemRendersItsEffectAndIsHighlighted() {
		Bitmap photo = shown();
		int normal = activity.getResources().getColor(R.color.scrollMenuBackground, null);
		int pressed = activity.getResources().getColor(R.color.scrollPressedMenuBackground, null);
		View previous = null;
		for (int n = 1; n <= 15; n++) {
			// The items are found by the resource names menuItem1 to menuItem15, so the loop
			// covers all fifteen effects.
			int id = activity.getResources().getIdentifier("menuItem" + n, "id", activity.getPackageName());
			View item = activity.findViewById(id);
			Bitmap result = render(id);
			assertNotSame("effect " + n, photo, result);
			assertEquals(photo.getWidth(), result.getWidth());
			assertEquals(photo.getHeight(), result.getHeight());
			assertFalse("effect " + n + " left the photo as it was", photo.sameAs(result));
			// The highlight moves: the clicked item takes the pressed colour and the one clicked
			// before returns to normal.
			assertEquals(pressed, backgroundOf(item));
			if (previous != null) {
				assertEquals(normal, backgroundOf(previous));
			}
			previous = item;
		}
	}

	@Test
	public void sizeButtonsRerenderOnlyAfterAnEffect() {
		Bitmap photo = shown();
		// Before any effect, a size button starts no render: the overlay stays hidden and the same
		// bitmap object is still shown.
		activity.findViewById(R.id.small).performClick();
		assertEquals(View.INVISIBLE, activity.findViewById(R.id.progres).getVisibility());
		assertSame(photo, shown());

		// The size picked before the effect is kept for it.
		Bitmap small = render(R.id.menuItem1);
		// After an effect, each size button rerenders, and the three sizes must give three
		// different pictures.
		Bitmap middle = render(R.id.middle);
		Bitmap large = render(R.id.large);
		assertFalse(small.sameAs(middle));
		assertFalse(small.sameAs(large));
		assertFalse(large.sameAs(middle));
	}

	@Test
	public void lightnessBandsMapToFixedColours() {
		// Four greys of rising lightness are set into bm as a 4x1 bitmap and passed straight to
		// function2 and function14, bypassing the menu and executor.
		int[] greys = {Color.rgb(51, 51, 51), Color.rgb(102, 102, 102), Color.rgb(153, 153, 153), Color.rgb(230, 230, 230)};
		activity.bm = Bitmap.createBitmap(greys, 4, 1, Bitmap.Config.ARGB_8888);
		Bitmap poster = activity.function2(activity.bm);
		Bitmap red = activity.function14(activity.bm);
		// function2 gives each grey its own fixed HSL colour. function14 splits them in two: the
		// two darker greys become the same dark red and the two lighter ones white.
		int[] posterColours = {
				ColorUtils.HSLToColor(new float[] {193, 0.54f, 0.25f}),
				ColorUtils.HSLToColor(new float[] {358, 0.69f, 0.38f}),
				ColorUtils.HSLToColor(new float[] {189, 0.31f, 0.49f}),
				ColorUtils.HSLToColor(new float[] {71, 1f, 0.85f})};
		int darkRed = ColorUtils.HSLToColor(new float[] {0, 1, 0.25f});
		int[] redColours = {darkRed, darkRed, Color.WHITE, Color.WHITE};
		for (int i = 0; i < 4; i++) {
			assertEquals(posterColours[i], poster.getPixel(i, 0));
			assertEquals(redColours[i], red.getPixel(i, 0));
		}
	}

	@Test
	public void sampleSizeHalvesWhileBothSidesExceedTheLimit() {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.outWidth = 4000;
		options.outHeight = 1000;
		// At 4000x1000 the height is under the 1200 limit, so the sample stays 1 even though the
		// width is over it. At 4000x3000 both sides exceed the limit and 4 is expected.
		assertEquals(1, MainActivity.calculateInSampleSize(options, 1200, 1200));
		options.outHeight = 3000;
		assertEquals(4, MainActivity.calculateInSampleSize(options, 1200, 1200));
	}

	@Test
	public void doneSavesTheShownImageAndSharesIt() throws IOException {
		// Robolectric keeps the public folders apart from external storage; on a device they lie inside it.
		File storage = folder.newFolder("storage");
		ShadowEnvironment.setExternalStorageDirectory(storage.toPath());
		ShadowEnvironment.setExternalStoragePublicDirectory(storage.toPath());
		// The share URI comes from this FileProvider, which must be registered for the test to
		// read the image back.
		Robolectric.buildContentProvider(FileProvider.class).create();
		Bitmap result = render(R.id.menuItem4);

		activity.findViewById(R.id.buttonDone).performClick();

		// One click must leave exactly one file in Pictures named pac_, then digits, then .jpeg.
		File[] saved = new File(storage, "Pictures").listFiles((dir, name) -> name.matches("pac_\\d+\\.jpeg"));
		assertEquals(1, saved.length);
		Bitmap decoded = BitmapFactory.decodeFile(saved[0].getPath());
		assertEquals(result.getWidth(), decoded.getWidth());
		assertEquals(result.getHeight(), decoded.getHeight());
		assertTrue(ShadowMediaScannerConnection.getSavedPaths().contains(saved[0].getAbsolutePath()));
		assertEquals(activity.getString(R.string.image_saved_text), ShadowToast.getTextOfLatestToast());

		// Sharing goes through a chooser wrapping an ACTION_SEND for a JPEG. Its stream is a
		// content URI under the same provider authority CameraActivity uses.
		Intent chooser = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, share.getAction());
		assertEquals("image/jpeg", share.getType());
		Uri uri = share.getParcelableExtra(Intent.EXTRA_STREAM);
		assertEquals("content", uri.getScheme());
		assertEquals("com.brimevik.pixelmosaiccamera.provider", uri.getAuthority());
		assertEquals(result.getWidth(), BitmapFactory.decodeStream(activity.getContentResolver().openInputStream(uri)).getWidth());
	}

	@Test
	public void doneTellsWhenTheImageCannotBeSavedAndSharesNothing() throws IOException {
		File storage = folder.newFolder("storage");
		ShadowEnvironment.setExternalStoragePublicDirectory(storage.toPath());
		// Pictures points at /proc, where no file can be made, not even by root.
		Files.createSymbolicLink(new File(storage, "Pictures").toPath(), Paths.get("/proc"));

		activity.findViewById(R.id.buttonDone).performClick();

		// A failed save shows only the failure toast and starts no share chooser.
		assertEquals(activity.getString(R.string.image_not_saved_text), ShadowToast.getTextOfLatestToast());
		assertEquals(null, shadowOf(activity).getNextStartedActivity());
	}
}
