package com.brimevik.pixelartcamera;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.provider.MediaStore;

import androidx.core.content.FileProvider;

import java.io.File;
import java.io.IOException;

/**
 * The app's start: has the device's camera app take a photo into a temporary file in the cache
 * folder, then opens the editor on it. The editor deletes the file when it is destroyed.
 */
public class CameraActivity extends Activity {

	static final int REQUEST_IMAGE_CAPTURE = 1;
	File photoFile;

	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		try {
			// The photo goes in the app's own cache folder. The camera app can reach it only
			// through the content URI made below. If the file cannot be made, nothing is launched.
			photoFile = File.createTempFile("photo", ".jpeg", getCacheDir());
		} catch (IOException e) {
			e.printStackTrace();
			finish();
			return;
		}
		Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT,
				FileProvider.getUriForFile(this, "com.brimevik.pixelmosaiccamera.provider", photoFile));
		// Without this grant the camera app cannot write into the app-private file behind the URI.
		takePictureIntent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
		startActivityForResult(takePictureIntent, REQUEST_IMAGE_CAPTURE);
	}

	@Override
	protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == RESULT_OK) {
			Intent editorIntent = new Intent(this, MainActivity.class);
			// MainActivity reads the photo under this key, so both sides must use the same name.
			editorIntent.putExtra("photoFilePath", photoFile.getAbsolutePath());
			startActivity(editorIntent);
		}
		// Runs on cancel too, so Back from the editor never returns here.
		finish();
	}
}
