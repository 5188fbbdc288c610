/*
 * Shows a downscaled photo whose path arrives in the launching intent, lets the user pick one of
 * fifteen menu effects and a tile size, and renders the chosen effect off the UI thread. A click
 * stores the choice in currentTag and currentSizeCoeficient. LongOperation then passes the field
 * bm, the unprocessed photo, to the matching functionN and shows the returned bitmap, so effects
 * never stack. Most effects split the photo into square cells sized from the physical screen width
 * and the size coefficient, sample one pixel per cell, quantize it in HSL space and draw a shape.
 * They then blend the photo back with OVERLAY and stretch a frame drawable over the result. The
 * done button saves whatever the ImageView shows as a JPEG and offers it for sharing, and
 * onDestroy deletes the source photo file.
 */
package com.brimevik.pixelartcamera;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.core.content.FileProvider;
import androidx.core.graphics.ColorUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.lang.reflect.Method;

import static java.lang.Math.pow;
import static java.lang.Math.sqrt;

public class MainActivity extends Activity implements OnClickListener {

	/**
	 * Shows the unprocessed photo at start and each effect result afterwards; the done button
	 * saves whatever bitmap it holds at that moment.
	 */
	ImageView im;
	/**
	 * The photo as decoded from photoPath; every effect reads this field, never the previous
	 * result, so choosing a new effect replaces the old one rather than stacking on it.
	 */
	Bitmap bm;
	/**
	 * Bounds handed to calculateInSampleSize for both the photo and the frame drawables; the
	 * decoded size can still exceed them on one side, as traced there.
	 */
	int maxWidth = 1200;
	int maxHeight = 1200;
	
	/**
	 * Effect menu entries; each must carry a String tag holding its effect number, which onClick
	 * parses into currentTag.
	 */
	LinearLayout menu1;
	LinearLayout menu2;
	LinearLayout menu3;
	LinearLayout menu4;
	LinearLayout menu5;
	LinearLayout menu6;
	LinearLayout menu7;
	LinearLayout menu8;
	LinearLayout menu9;
	LinearLayout menu10;
	LinearLayout menu11;
	LinearLayout menu12;
	LinearLayout menu13;
	LinearLayout menu14;
	LinearLayout menu15;
	
	/**
	 * Tile-size choices; onClick maps them to coefficient values 2.25, 1.5 and 1.
	 */
	Button smallSizeCoeficientButton;
	Button middleSizeCoeficientButton;
	Button largeSizeCoeficientButton;
	
	/**
	 * The highlighted menu entry, kept so its background can be reset when another entry is
	 * chosen; null until the first choice.
	 */
	LinearLayout lastMenuItem;
	RelativeLayout progressLayout;
	/**
	 * Multiplies the number of cells across the image, so a larger value gives smaller tiles: with
	 * a 2.57-inch-wide screen and factor 17, 2.25 gives 98 cells and 12-pixel tiles on a
	 * 1200-pixel photo, while 1 gives 43 cells and 27-pixel tiles.
	 */
	float currentSizeCoeficient = (float) 1.5;
	/**
	 * Selected effect number; 0 means none chosen yet, which keeps size-button clicks from
	 * starting a render.
	 */
	int currentTag = 0;
	/**
	 * Path from the intent extra photoFilePath; decoded in onCreate and deleted in onDestroy.
	 */
	String photoPath;

	/**
	 * Display size in pixels, overwritten by setRealDeviceSizeInPixels on every screen-size query.
	 */
	int mWidthPixels;
	int mHeightPixels;
	/**
	 * Diagonal in inches; within this class it is read only by log lines.
	 */
	double screenSizeInches;

	/**
	 * requestWindowFeature has to run before setContentView, so the window flags come first. The
	 * done handler is built before im is looked up, which works because it reads im only when
	 * clicked.
	 */
	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		
		setContentView(R.layout.main_layout);
		photoPath = this.getIntent().getStringExtra("photoFilePath");
		screenSizeInches = getScreenSizeInches();

        ImageButton doneButton = findViewById(R.id.buttonDone);
        doneButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Takes the bitmap the ImageView currently shows, so the unprocessed photo is
                // saved as is if no effect has run; the cast relies on the image having been set
                // through setImageBitmap.
                Bitmap bitmap = ((BitmapDrawable) im.getDrawable()).getBitmap();
                OutputStream output = null;

                // Output goes to the shared public Pictures directory under a millisecond
                // timestamp name, so repeated saves produce separate files.
                File filepath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
                File file = new File(filepath, "pac_"+System.currentTimeMillis()+".jpeg");
                try {
                    // mkdir creates only the last directory level and returns false when it
                    // already exists; the result is not checked because opening the stream fails
                    // anyway if the directory is missing.
                    filepath.mkdir();

                    output = new FileOutputStream(file.getPath());
                    // Quality 100 keeps JPEG loss minimal; a false return is turned into an
                    // exception so the catch block deletes the file and shows the failure toast.
                    if (!bitmap.compress(Bitmap.CompressFormat.JPEG, 100, output)) {
                        throw new IOException("JPEG not written to " + file.getPath());
                    }

                    // Asks the media scanner to index the new file so gallery apps can list it;
                    // the callback only logs the path and content URI.
                    MediaScannerConnection.scanFile(
                            MainActivity.this.getApplicationContext(),
                            new String[] {file.getAbsolutePath()},
                            new String[] {"image/jpeg"},
                            new MediaScannerConnection.OnScanCompletedListener() {
                                @Override
                                public void onScanCompleted(String s, Uri uri) {
                                    Log.i("ExternalStorage", "Scanned " + s + ":");
                                    Log.i("ExternalStorage", "-> uri=" + uri);
                                }
                            });

                    Toast.makeText(MainActivity.this.getApplicationContext(), R.string.image_saved_text,
                            Toast.LENGTH_SHORT).show();
                }

                catch (Exception e) {
                    Log.e("SHARE FILE", e.getLocalizedMessage());
                    e.printStackTrace();
                    // A partly written file is removed so it is not shared below.
                    file.delete();
                    Toast.makeText(MainActivity.this.getApplicationContext(), R.string.image_not_saved_text,
                            Toast.LENGTH_SHORT).show();
                }
                finally {
                    // The stream is closed even when writing failed.
                    if (output != null) {
                        try {
                            output.close();
                        }
                        catch (IOException err) {
                            err.printStackTrace();
                        }
                    }

                }
                Log.e("FILE P", file.getAbsolutePath());
                // The file exists only when writing succeeded, because the catch block deleted it
                // otherwise; only then is a share sheet shown.
                if(file.exists()) {

                    // FileProvider turns the path into a content URI that receiving apps can read;
                    // the authority string must match a provider declared for this app whose
                    // configured paths cover the Pictures directory, or getUriForFile throws.
                    Uri bmpUri = FileProvider.getUriForFile(getApplicationContext(), "com.brimevik.pixelmosaiccamera.provider", file);

                    Intent shareIntent = new Intent();
                    shareIntent.setAction(Intent.ACTION_SEND);
                    shareIntent.putExtra(Intent.EXTRA_STREAM, bmpUri);
                    shareIntent.setType("image/jpeg");
                    // createChooser always shows the app picker, titled with the app name.
                    startActivity(Intent.createChooser(shareIntent, getResources().getText(R.string.app_name)));
                }
            }
        });

		progressLayout = findViewById(R.id.progres);
		im = findViewById(R.id.imageView);
		
		menu1 = findViewById(R.id.menuItem1);
		menu2 = findViewById(R.id.menuItem2);
		menu3 = findViewById(R.id.menuItem3);
		menu4 = findViewById(R.id.menuItem4);
		menu5 = findViewById(R.id.menuItem5);
		menu6 = findViewById(R.id.menuItem6);
		menu7 = findViewById(R.id.menuItem7);
		menu8 = findViewById(R.id.menuItem8);
		menu9 = findViewById(R.id.menuItem9);
		menu10 = findViewById(R.id.menuItem10);
		menu11 = findViewById(R.id.menuItem11);
		menu12 = findViewById(R.id.menuItem12);
		menu13 = findViewById(R.id.menuItem13);
		menu14 = findViewById(R.id.menuItem14);
		menu15 = findViewById(R.id.menuItem15);
		
		// All fifteen entries and the three size buttons share this activity's onClick, which
		// tells them apart by reference.
		menu1.setOnClickListener(this);
		menu2.setOnClickListener(this);
		menu3.setOnClickListener(this);
		menu4.setOnClickListener(this);
		menu5.setOnClickListener(this);
		menu6.setOnClickListener(this);
		menu7.setOnClickListener(this);
		menu8.setOnClickListener(this);
		menu9.setOnClickListener(this);
		menu10.setOnClickListener(this);
		menu11.setOnClickListener(this);
		menu12.setOnClickListener(this);
		menu13.setOnClickListener(this);
		menu14.setOnClickListener(this);
		menu15.setOnClickListener(this);
		
		smallSizeCoeficientButton = findViewById(R.id.small);
		middleSizeCoeficientButton = findViewById(R.id.middle);
		largeSizeCoeficientButton = findViewById(R.id.large);
		smallSizeCoeficientButton.setOnClickListener(this);
		middleSizeCoeficientButton.setOnClickListener(this);
		largeSizeCoeficientButton.setOnClickListener(this);
		
		// The photo is decoded at reduced size through calculateInSampleSize and shown unprocessed
		// until an effect is chosen.
		bm = getResizedFileBitmap(photoPath);
		im.setImageBitmap(bm);

	}

	/**
	 * Runs one effect on a background thread and hands the result to the ImageView; the single
	 * Integer parameter is the effect number.
	 */
	private class LongOperation extends AsyncTask<Integer, String, Bitmap> {
		/**
		 * Assigned only for effect numbers 1 to 15; any other number leaves it null.
		 */
		Bitmap newBitmap;

		@Override
		protected Bitmap doInBackground(final Integer... params) {
				// Each branch tests a distinct number, so their order does not matter; all effects
				// read the shared field bm, which only onCreate assigns.
				if (params[0] == 1) {
					newBitmap = function1(bm);
				} else if (params[0] == 2) {
					newBitmap = function2(bm);
				} else if (params[0] == 3) {
					newBitmap = function3(bm);
				} else if (params[0] == 4) {
					newBitmap = function4(bm);
				} else if (params[0] == 5) {
					newBitmap = function5(bm);
				} else if (params[0] == 6) {
					newBitmap = function6(bm);
				} else if (params[0] == 7) {
					newBitmap = function7(bm);
				} else if (params[0] == 8) {
					newBitmap = function8(bm);
				} else if (params[0] == 9) {
					newBitmap = function9(bm);
				} else if (params[0] == 10) {
					newBitmap = function10(bm);
				} else if (params[0] == 11) {
					newBitmap = function11(bm);
				} else if (params[0] == 13) {
					newBitmap = function13(bm);
				} else if (params[0] == 12) {
					newBitmap = function12(bm);
				} else if (params[0] == 14) {
					newBitmap = function14(bm);
				} else if (params[0] == 15) {
					newBitmap = function15(bm);
				} 
				return newBitmap;
		}

		@Override
		protected void onPostExecute(final Bitmap result) {
			super.onPostExecute(result);
			im.setImageBitmap(result);
			progressLayout.setVisibility(View.INVISIBLE);
		}
	}
	
	
	
	@Override
	public void onClick(final View v) {
		if (v == smallSizeCoeficientButton) {
			currentSizeCoeficient = (float) 2.25;
		} else if(v == middleSizeCoeficientButton) {
			currentSizeCoeficient = (float) 1.5;
		} else if(v == largeSizeCoeficientButton) {
			currentSizeCoeficient = 1;
		} else {
			if (lastMenuItem != null) {
				lastMenuItem.setBackgroundResource(R.color.scrollMenuBackground);
			}
			lastMenuItem = (LinearLayout) v;
			// The tag must be a numeric String; a non-String tag fails the cast and other text
			// makes Integer.valueOf throw NumberFormatException.
			currentTag = Integer.valueOf((String) v.getTag());
			v.setBackgroundResource(R.color.scrollPressedMenuBackground);
		}
		
		// Each click starts a new task; AsyncTask.execute queues tasks on one serial executor, so
		// results arrive in click order.
		if (currentTag>0) {
			progressLayout.setVisibility(View.VISIBLE);
			(new LongOperation()).execute(currentTag);
		}
	}
	
	
	//*******************************эффекты*****************************************
	
	public Bitmap function1(final Bitmap bm) {
		// Draws a grid of flat square tiles, each one colour sampled from the photo and ringed by
		// a one-pixel darker outline; the output has the photo's size and config.
		Bitmap canvasBitmap = Bitmap.createBitmap(bm.getWidth(), bm.getHeight(), bm.getConfig());
		Paint brush = new Paint(Paint.ANTI_ALIAS_FLAG);
		Canvas canvas = new Canvas();
		canvas.setBitmap(canvasBitmap);

		int w = bm.getWidth();
		int h = bm.getHeight();
		int i, j;
		int pixel;
		float hsl[] = new float[3];
		int pX, pY;
		// Cells across the width = screen width in inches × 17 × coefficient, truncated, and the
		// tile size is the photo width divided by that, e.g. 2.57 × 17 × 1.5 = 65.5 → 65 cells and
		// 1200 / 65 = 18-pixel tiles. The cell count must stay at or below w for pixelSize to be
		// positive.
		int pixelSize = w / ((int) (getScreenSizeWidthInches() * 17 * currentSizeCoeficient));
		// The extra column and row cover the strip left by truncation: 1200 / 18 = 66 full tiles
		// cover 1188 pixels, and one more tile, clipped at the edge, covers the last 12.
		int width = (w / pixelSize) + 1;
		int height = (h / pixelSize) + 1;
		Log.e("INFO", screenSizeInches + " / " + pixelSize + " / " + 1 + " / " + w + " / " + h);
		for (i = 0; i < width; i++) {
			for (j = 0; j < height; j++) {
				// (i * 2 + 1) / 2 is integer division and equals i, so the sample is each tile's
				// top-left pixel, e.g. i = 3 gives 7 / 2 = 3 and pX = 3 × pixelSize.
				pX = ((i * 2 + 1) / 2) * pixelSize;
				pY = ((j * 2 + 1) / 2) * pixelSize;
				// Only the extra column or row can start at or past the edge, which happens when w
				// is an exact multiple of pixelSize; the sample then moves to the last pixel.
				if (pX >= w) {
					pX = w - 1;
				}
				if (pY >= h) {
					pY = h - 1;
				}
				pixel = bm.getPixel(pX, pY);
				int red = Color.red(pixel);
				int green = Color.green(pixel);
				int blue = Color.blue(pixel);
				ColorUtils.RGBToHSL(red, green, blue, hsl);
				// Hue is floored to a multiple of 10 and moved to its middle, e.g. 127.4 → 120 + 5
				// = 125. Saturation and lightness become (int)(x × 10 + 1) / 10, which always
				// steps up to the next tenth, e.g. 0.43 → 0.5 and 0.4 → 0.5, so either can reach
				// 1.1.
				hsl[0] = (((int)hsl[0])/10)*10+5;
				hsl[1] = ((int)(hsl[1]*10f+1))/10f;
				hsl[2] = ((int)(hsl[2]*10f+1))/10f;
				// Pushes the stronger of the two further apart: if saturation is higher it grows
				// and lightness shrinks, else the reverse, each by a tenth of its own value, e.g.
				// s 0.5, l 0.3 → s 0.525, l 0.291.
				if (hsl[1] > hsl[2]) { 
					hsl[1] *= (1 + hsl[1] / 10);
					hsl[2] *= (1 - hsl[2] / 10);
				} else { 
					hsl[1] *= (1 - hsl[1] / 10);
					hsl[2] *= (1 + hsl[2] / 10);
				}
				int normalColor = ColorUtils.HSLToColor(hsl);
				// Quartering saturation and lightness gives a darker, greyer version of the tile
				// colour for the outline.
				hsl[1] *= 0.25;
				hsl[2] *= 0.25;			
				int borderColor = ColorUtils.HSLToColor(hsl);
				
				// The whole cell is filled in the outline colour first, then the fill is inset by
				// one pixel on each side, so only a one-pixel ring of the outline remains.
				brush.setColor(borderColor);
				canvas.drawRect(pixelSize * i, pixelSize * j, pixelSize* (i+1),pixelSize * (j+1), brush);
				
				brush.setColor(normalColor);
				canvas.drawRect(pixelSize * i + 1, pixelSize * j + 1, pixelSize
						* (i + 1) - 1, pixelSize * (j + 1) - 1, brush);
			}
		}

		return canvasBitmap;
	}
	
	public Bitmap function15(final Bitmap bm) {
        // Works like function1 but with larger cells (factor 14) and fills inset by an eighth of a
        // tile. Each tile is shifted by a random diagonal offset, the photo is blended back at
        // about half strength and frame_08 is stretched on top.
        Paint brush = new Paint(Paint.ANTI_ALIAS_FLAG);
        Canvas canvas = new Canvas();
        Bitmap canvasBitmap = Bitmap.createBitmap(bm.getWidth(), bm.getHeight(), bm.getConfig());
        canvas.setBitmap(canvasBitmap);

        int w = bm.getWidth();
        int h = bm.getHeight();
        int i, j;
        int pixel;
        float hsl[] = new float[3];
        int pX, pY;

        // 2.57 × 14 × 1.5 = 53.97 → 53 cells, so a 1200-pixel photo gets 22-pixel tiles.
        int pixelSize = w / ((int) (getScreenSizeWidthInches() * 14 * currentSizeCoeficient));

        int width = w / (pixelSize)+0;
        int height = h / (pixelSize);
        // Serves as both the inset and the jitter range; forced to at least 1 so tiles smaller
        // than 8 pixels still show an outline and can move.
        int borderDelta = pixelSize/8;
        if (borderDelta <= 0) {
            borderDelta = 1;
        }

        int random_x;
        int random_y;

        // Running to <= covers one step past w / pixelSize, the same role as the + 1 in function1.
        for (i = 0; i <= width; i++) {
            for (j = 0; j <= height; j++) {
                pX = ((i * 2 + 1) / 2) * pixelSize;
                pY = ((j * 2 + 1) / 2) * pixelSize;
                if (pX >= w) {
                    pX = w - 1;
                }
                if (pY >= h) {
                    pY = h - 1;
                }
                pixel = bm.getPixel(pX, pY);
                int red = Color.red(pixel);
                int green = Color.green(pixel);
                int blue = Color.blue(pixel);
                ColorUtils.RGBToHSL(red, green, blue, hsl);
                hsl[0] = (((int) hsl[0]) / 10) * 10 + 5;
                hsl[1] = ((int) (hsl[1] * 10f + 1)) / 10f;
                hsl[2] = ((int) (hsl[2] * 10f + 1)) / 10f;
                if (hsl[1] > hsl[2]) {
                    hsl[1] *= (1 + hsl[1] / 10);
                    hsl[2] *= (1 - hsl[2] / 10);
                } else {
                    hsl[1] *= (1 - hsl[1] / 10);
                    hsl[2] *= (1 + hsl[2] / 10);
                }
                int normalColor = ColorUtils.HSLToColor(hsl);
                hsl[1] *= 0.35;
                hsl[2] *= 0.35;
                int borderColor = ColorUtils.HSLToColor(hsl);

                // (int)((2d + 1) × random) lies in 0..2d, so subtracting d gives a uniform offset
                // in −d..d, e.g. d = 2 gives −2..2; reusing it for y moves each tile along the
                // diagonal only.
                random_x = (int) ((2 * borderDelta + 1) * Math.random()) - borderDelta;
                random_y = random_x;

                brush.setColor(borderColor);
                canvas.drawRect(random_x + (pixelSize * i), random_y + (pixelSize * j),
                        random_x + (pixelSize * (i + 1)), random_y + (pixelSize * (j + 1)), brush);

                brush.setColor(normalColor);
                canvas.drawRect(borderDelta + pixelSize * i + random_x, borderDelta + pixelSize * j + random_y, pixelSize
                        * (i + 1) - borderDelta + random_x, pixelSize * (j + 1) - borderDelta + random_y, brush);
            }
        }
        // OVERLAY at alpha 122, about 48 percent, mixes the photo's detail back over the tiles.
        brush.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.OVERLAY));
        brush.setAlpha(122);
        canvas.drawBitmap(bm, new Rect(0,0,bm.getWidth(),bm.getHeight()), new Rect(0,0,canvasBitmap.getWidth(),canvasBitmap.getHeight()), brush);
        // Alpha and transfer mode are reset before the frame so it is drawn opaque in normal mode.
        brush.setAlpha(255);
        brush.setXfermode(null);

        // The frame is decoded at reduced size and stretched over the whole canvas through the
        // destination rectangle, whatever its aspect ratio.
        Bitmap addBitmap = getResizedResourceBitmap(R.drawable.frame_08);
        canvas.drawBitmap(addBitmap, new Rect(0,0,addBitmap.getWidth(),addBitmap.getHeight()), new Rect(0,0,canvasBitmap.getWidth(),canvasBitmap.getHeight()), brush);

        return canvasBitmap;
    }

	public Bitmap function115(final Bitmap bm) {
		// Jittered tile effect with factor 17, an inset of pixelSize / 8 and a wider jitter range
		// of pixelSize / 5; it adds no overlay or frame and logs every offset. Neither value is
		// clamped, so tiles under 5 pixels get no jitter and tiles under 8 no inset.
		Bitmap canvasBitmap = Bitmap.createBitmap(bm.getWidth(), bm.getHeight(), bm.getConfig());
		Paint brush = new Paint(Paint.ANTI_ALIAS_FLAG);
		Canvas canvas = new Canvas();
		canvas.setBitmap(canvasBitmap);

		int w = bm.getWidth();
		int h = bm.getHeight();
		int i, j;
		int pixel;
		float hsl[] = new float[3];
		int pX, pY;
		int pixelSize = w / ((int) (getScreenSizeWidthInches() * 17 * currentSizeCoeficient));
		int width = (w / pixelSize) + 1;
		int height = (h / pixelSize) + 1;
		int borderDelta = pixelSize/8;
		int borderDelta2 = pixelSize/5;

		int random_x;
		int random_y;

		Log.e("INFO", screenSizeInches + " / " + pixelSize + " / " + borderDelta + " / " + w + " / " + h);
		for (i = 0; i < width; i++) {
			for (j = 0; j < height; j++) {
				pX = ((i * 2 + 1) / 2) * pixelSize;
				pY = ((j * 2 + 1) / 2) * pixelSize;
				if (pX >= w) {
					pX = w - 1;
				}
				if (pY >= h) {
					pY = h - 1;
				}
				pixel = bm.getPixel(pX, pY);
				int red = Color.red(pixel);
				int green = Color.green(pixel);
				int blue = Color.blue(pixel);
				ColorUtils.RGBToHSL(red, green, blue, hsl);
				hsl[0] = (((int)hsl[0])/10)*10+5;
				hsl[1] = ((int)(hsl[1]*10f+1))/10f;
				hsl[2] = ((int)(hsl[2]*10f+1))/10f;
				if (hsl[1] > hsl[2]) { 
					hsl[1] *= (1 + hsl[1] / 10);
					hsl[2] *= (1 - hsl[2] / 10);
				} else { 
					hsl[1] *= (1 - hsl[1] / 10);
					hsl[2] *= (1 + hsl[2] / 10);
				}
				int normalColor = ColorUtils.HSLToColor(hsl);
				hsl[1] *= 0.25;
				hsl[2] *= 0.25;			
				int borderColor = ColorUtils.HSLToColor(hsl);
				random_x = (int)((2*borderDelta2+1) * Math.random()) - borderDelta2;
				random_y = random_x;
				Log.e("OFFSET" , ""+random_x);
				brush.setColor(borderColor);
				canvas.drawRect(random_x + (pixelSize * i), random_y + (pixelSize * j),
						random_x+(pixelSize * (i + 1)), random_y+(pixelSize * (j + 1)), brush);

				brush.setColor(normalColor);
				canvas.drawRect(borderDelta + pixelSize * i + random_x, borderDelta + pixelSize * j + random_y, pixelSize
						* (i + 1) - borderDelta + random_x, pixelSize * (j + 1) - borderDelta +random_y, brush);

				
			}
		}

		return canvasBitmap;
	}

	public Bitmap function2(final Bitmap bm) {
		// Posterizes every pixel into four fixed HSL colours chosen by lightness bands (below
		// 0.35, below 0.5, below 0.66, the rest); the input's hue and saturation are discarded.
		Bitmap canvasBitmap = Bitmap.createBitmap(bm.getWidth(), bm.getHeight(), bm.getConfig());
		// Size and pixels come from the field bm rather than the parameter; LongOperation passes
		// that same field, so both match.
		int w = this.bm.getWidth();
		int h = this.bm.getHeight();

		int i, j;
		int pixel;
		float hsl[] = new float[3];
		// One getPixel and one setPixel per pixel, e.g. 1,080,000 pairs for a 1200 × 900 photo,
		// all on the background thread.
		for (i = 0; i < w; i++) {
			for (j = 0; j < h; j++) {
				pixel = this.bm.getPixel(i, j);
				int red = Color.red(pixel);
				int green = Color.green(pixel);
				int blue = Color.blue(pixel);
				ColorUtils.RGBToHSL(red, green, blue, hsl);
				if (hsl[2] < 0.35) {
					hsl[0] = 193;
					hsl[1] = (float) 0.54;
					hsl[2] = (float) 0.25;
				} else if (hsl[2] < 0.5) {
					hsl[0] = 358;
					hsl[1] = (float) 0.69;
					hsl[2] = (float) 0.38;
				} else if (hsl[2] < 0.66) {
					hsl[0] = 189;
					hsl[1] = (float) 0.31;
					hsl[2] = (float) 0.49;
				} else {
					hsl[0] = 71;
					hsl[1] = (float) 1.00;
					hsl[2] = (float) 0.85;
				}
				canvasBitmap.setPixel(i, j, ColorUtils.HSLToColor(hsl));
			}
		}
		return canvasBitmap;
	}

	public Bitmap function3(final Bitmap bm) {
		// Tiles like function1 with factor 20 and a lighter outline, over a faint red wash; the
		// photo is then overlaid at full strength and frame_03 added.
		Bitmap canvasBitmap = Bitmap.createBitmap(bm.getWidth(), bm.getHeight(), bm.getConfig());
		Paint brush = new Paint(Paint.ANTI_ALIAS_FLAG);
		Canvas canvas = new Canvas();
		canvas.setBitmap(canvasBitmap);
		// Red at alpha 30 is painted first, so it shows only where tiles leave the canvas
		// uncovered.
		canvas.drawARGB(30, 255, 0, 0);

		int w = bm.getWidth();
		int h = bm.getHeight();
		int i, j;
		int pixel;
		float hsl[] = new float[3];
		int pX, pY;

		// Without the + 1 used elsewhere the tiles stop at the last whole cell: w = 1000 with 77
		// cells gives 12-pixel tiles, 83 columns and a 4-pixel strip that keeps the red wash.
		int pixelSize = w / ((int) (getScreenSizeWidthInches() * 20 * currentSizeCoeficient));
		int width = w / pixelSize;
		int height = h / pixelSize;
		for (i = 0; i < width; i++) {
			for (j = 0; j < height; j++) {
				pX = ((i * 2 + 1) / 2) * pixelSize;
				pY = ((j * 2 + 1) / 2) * pixelSize;
				if (pX >= w) {
					pX = w - 1;
				}
				if (pY >= h) {
					pY = h - 1;
				}
				pixel = bm.getPixel(pX, pY);
				int red = Color.red(pixel);
				int green = Color.green(pixel);
				int blue = Color.blue(pixel);
				ColorUtils.RGBToHSL(red, green, blue, hsl);
				hsl[0] = (((int)hsl[0])/10)*10+5;
				hsl[1] = ((int)(hsl[1]*10f+1))/10f;
				hsl[2] = ((int)(hsl[2]*10f+1))/10f;
				if (hsl[1] > hsl[2]) { 
					hsl[1] *= (1 + hsl[1] / 10);
					hsl[2] *= (1 - hsl[2] / 10);
				} else { 
					hsl[1] *= (1 - hsl[1] / 10);
					hsl[2] *= (1 + hsl[2] / 10);
				}
				//осветляем
				int normalColor = ColorUtils.HSLToColor(hsl);
				// Multiplying by 1.2 makes the outline brighter and more saturated than the fill.
				hsl[1] *= 1.2;
				hsl[2] *= 1.2;			
				int borderColor = ColorUtils.HSLToColor(hsl);
				
				brush.setColor(borderColor);
				canvas.drawRect(pixelSize * i, pixelSize * j, pixelSize* (i+1),pixelSize * (j+1), brush);
				
				brush.setColor(normalColor);
				canvas.drawRect(pixelSize * i + 1, pixelSize * j + 1, pixelSize
						* (i + 1) - 1, pixelSize * (j + 1) - 1, brush);
			}
		}

		// The brush alpha is still that of the last tile colour, which HSLToColor makes opaque, so
		// the photo is overlaid at full strength.
		brush.setXfermode(new PorterDuffXfermode(
				PorterDuff.Mode.OVERLAY));
		canvas.drawBitmap(bm, new Rect(0, 0, bm.getWidth(), bm.getHeight()),
				new Rect(0, 0, canvasBitmap.getWidth(), canvasBitmap.getHeight()),
				brush);
		brush.setAlpha(255);
		brush.setXfermode(null);

		Bitmap addBitmap = getResizedResourceBitmap(R.drawable.frame_03);
		canvas.drawBitmap(addBitmap, new Rect(0,0,addBitmap.getWidth(),addBitmap.getHeight()), new Rect(0,0,canvasBitmap.getWidth(),canvasBitmap.getHeight()), brush);

		return canvasBitmap;
	}

	public Bitmap function4(final Bitmap bm) {
		// Draws one circle per cell in a colour quantized to fifths, then overlays the photo at
		// about half strength and adds frame_04.
		Paint brush = new Paint(Paint.ANTI_ALIAS_FLAG);
		Canvas canvas = new Canvas();
		Bitmap canvasBitmap = Bitmap.createBitmap(bm.getWidth(), bm.getHeight(), bm.getConfig());
		canvas.setBitmap(canvasBitmap);

		int w = bm.getWidth();
		int h = bm.getHeight();
		int i, j;
		int pixel;
		float hsl[] = new float[3];
		int pX, pY;

		// 2.57 × 16 × 1.5 = 61.7 → 61 cells, 1200 / 61 = 19-pixel cells.
		int pixelSize = w / ((int) (getScreenSizeWidthInches() * 16 * currentSizeCoeficient));
		int width = (w / pixelSize) + 1;
		int height = (h / pixelSize) + 1;
		for (i = 0; i < width; i++) {
			for (j = 0; j < height; j++) {
				pX = ((i * 2 + 1) / 2) * pixelSize;
				pY = ((j * 2 + 1) / 2) * pixelSize;
				if (pX >= w) {
					pX = w - 1;
				}
				if (pY >= h) {
					pY = h - 1;
				}
				pixel = bm.getPixel(pX, pY);
				int red = Color.red(pixel);
				int green = Color.green(pixel);
				int blue = Color.blue(pixel);
				ColorUtils.RGBToHSL(red, green, blue, hsl);
				hsl[0] = (((int)hsl[0])/10)*10+5;
				// Fifths give coarser steps than tenths: s = 0.43 → (int)3.15 = 3 → 0.6, then ×
				// 1.1 = 0.66; lightness is stepped the same way and scaled by 0.9.
				hsl[1] = ((int)(hsl[1]*5f+1))/5f*1.1f;
				hsl[2] = ((int)(hsl[2]*5f+1))/5f*0.9f;
				// The push apart uses a fifth of each value, twice as strong as in function1.
				if (hsl[1] > hsl[2]) { 
					hsl[1] *= (1 + hsl[1] / 5);
					hsl[2] *= (1 - hsl[2] / 5);
				} else { 
					hsl[1] *= (1 - hsl[1] / 5);
					hsl[2] *= (1 + hsl[2] / 5);
				}
				
				brush.setColor(ColorUtils.HSLToColor(hsl));
				// A radius of pixelSize / 2 makes neighbouring circles touch; the corners between
				// them stay blank until the overlay.
				canvas.drawCircle(pixelSize * i + pixelSize/2, pixelSize * j + pixelSize/2, pixelSize/2+0, brush);
			}
		}

		brush.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.OVERLAY));

		brush.setAlpha(122);
		
		canvas.drawBitmap(bm, new Rect(0, 0, bm.getWidth(), bm.getHeight()), new Rect(0, 0, canvasBitmap.getWidth(), canvasBitmap.getHeight()), brush);

		brush.setAlpha(255);
		brush.setXfermode(null);

		Bitmap addBitmap = getResizedResourceBitmap(R.drawable.frame_04);
		canvas.drawBitmap(addBitmap, new Rect(0,0,addBitmap.getWidth(),addBitmap.getHeight()), new Rect(0,0,canvasBitmap.getWidth(),canvasBitmap.getHeight()), brush);

        return canvasBitmap;
	}

	public Bitmap function5(final Bitmap bm) {
		// Draws an X in every cell with strokes a third of a cell wide over mid grey. Each X is
		// preceded by a darker copy shifted right by an eighth of a cell as a shadow; the photo is
		// then overlaid and frame_015 added.
		Paint brush = new Paint(Paint.ANTI_ALIAS_FLAG);
		Canvas canvas = new Canvas();
		Bitmap canvasBitmap = Bitmap.createBitmap(bm.getWidth(), bm.getHeight(), bm.getConfig());
		canvas.setBitmap(canvasBitmap);
		canvas.drawARGB(255, 122, 122, 122);

		int w = bm.getWidth();
		int h = bm.getHeight();
		int i, j;
		int pixel;
		float hsl[] = new float[3];
		int pX, pY;

		int pixelSize = w / ((int) (getScreenSizeWidthInches() * 15 * currentSizeCoeficient));
		int borderDelta = pixelSize/8;
		int strokeWidth = pixelSize/3;
		int width = (w / pixelSize) + 1;
		int height = (h / pixelSize) + 1;
		for (i = 0; i < width; i++) {
			for (j = 0; j < height; j++) {
				pX = ((i * 2 + 1) / 2) * pixelSize;
				pY = ((j * 2 + 1) / 2) * pixelSize;
				if (pX >= w) {
					pX = w - 1;
				}
				if (pY >= h) {
					pY = h - 1;
				}
				pixel = bm.getPixel(pX, pY);
				int red = Color.red(pixel);
				int green = Color.green(pixel);
				int blue = Color.blue(pixel);
				ColorUtils.RGBToHSL(red, green, blue, hsl);
				hsl[0] = (((int)hsl[0])/10)*10+5;
				hsl[1] = ((int)(hsl[1]*5f+1))/5f*1.1f;
				hsl[2] = ((int)(hsl[2]*5f+1))/5f*0.9f;
				if (hsl[1] > hsl[2]) { 
					hsl[1] *= (1 + hsl[1] / 5);
					hsl[2] *= (1 - hsl[2] / 5);
				} else { 
					hsl[1] *= (1 - hsl[1] / 5);
					hsl[2] *= (1 + hsl[2] / 5);
				}
				
				brush.setStrokeWidth(strokeWidth);
				
				// The shadow colour keeps 40 percent of the saturation and lightness.
				int normalColor = ColorUtils.HSLToColor(hsl);
				hsl[1] *= 0.4;
				hsl[2] *= 0.4;
				int borderColor = ColorUtils.HSLToColor(hsl);
				
				brush.setColor(borderColor);
				// Each diagonal runs from 1 pixel inside one cell corner to 2 pixels short of the
				// opposite corner. The shadow pair repeats this with x moved by borderDelta and is
				// drawn first, so the main X covers it.
				canvas.drawLine(pixelSize * i + 1 + borderDelta, pixelSize * j + 1, pixelSize* i + pixelSize - 2 + borderDelta, pixelSize * j + pixelSize - 2, brush);
				canvas.drawLine(pixelSize * i + 1 + borderDelta, pixelSize * j + pixelSize - 2, pixelSize* i  + pixelSize - 2 + borderDelta, pixelSize * j + 1, brush);
				
				brush.setColor(normalColor);
				canvas.drawLine(pixelSize * i + 1, pixelSize * j + 1, pixelSize* i + pixelSize - 2, pixelSize * j + pixelSize - 2, brush);
				canvas.drawLine(pixelSize * i + 1, pixelSize * j + pixelSize - 2, pixelSize* i  + pixelSize - 2,pixelSize * j + 1, brush);
			}
		}

		brush.setXfermode(new PorterDuffXfermode(
				PorterDuff.Mode.OVERLAY));
		canvas.drawBitmap(bm, new Rect(0, 0, bm.getWidth(), bm.getHeight()),
				new Rect(0, 0, canvasBitmap.getWidth(), canvasBitmap.getHeight()),
				brush);
		brush.setAlpha(255);
		brush.setXfermode(null);

		Bitmap addBitmap = getResizedResourceBitmap(R.drawable.frame_015);
		canvas.drawBitmap(addBitmap, new Rect(0,0,addBitmap.getWidth(),addBitmap.getHeight()), new Rect(0,0,canvasBitmap.getWidth(),canvasBitmap.getHeight()), brush);


		return canvasBitmap;

	}

	public Bitmap function6(final Bitmap bm) {
		// Halftone: each cell becomes a square with a contrasting circle whose radius follows the
		// quantized lightness; frame_06 is added without a photo overlay.
		Paint brush = new Paint(Paint.ANTI_ALIAS_FLAG);
		Canvas canvas = new Canvas();
		Bitmap canvasBitmap = Bitmap.createBitmap(bm.getWidth(), bm.getHeight(), bm.getConfig());
		canvas.setBitmap(canvasBitmap);
		canvas.drawARGB(30, 0, 0, 0);

		int w = bm.getWidth();
		int h = bm.getHeight();
		int i, j;
		int pixel;
		float hsl[] = new float[3];
		int pX, pY;

		// Factor 25 gives the finest grid of the tile effects: 2.57 × 25 × 1.5 = 96.4 → 96 cells,
		// 1200 / 96 = 12-pixel cells.
		int pixelSize = w / ((int) (getScreenSizeWidthInches() * 25 * currentSizeCoeficient));
		int width = (w / pixelSize) + 1;
		int height = (h / pixelSize) + 1;
		for (i = 0; i < width; i++) {
			for (j = 0; j < height; j++) {
				pX = ((i * 2 + 1) / 2) * pixelSize;
				pY = ((j * 2 + 1) / 2) * pixelSize;
				if (pX >= w) {
					pX = w - 1;
				}
				if (pY >= h) {
					pY = h - 1;
				}
				pixel = bm.getPixel(pX, pY);
				int red = Color.red(pixel);
				int green = Color.green(pixel);
				int blue = Color.blue(pixel);
				ColorUtils.RGBToHSL(red, green, blue, hsl);
				hsl[0] = (((int)hsl[0])/10)*10+5;
				hsl[1] = ((int)(hsl[1]*10f+1))/10f;
				hsl[2] = ((int)(hsl[2]*10f+1))/10f;
				if (hsl[1] > hsl[2]) { 
					hsl[1] *= (1 + hsl[1] / 10);
					hsl[2] *= (1 - hsl[2] / 10);
				} else { 
					hsl[1] *= (1 - hsl[1] / 10);
					hsl[2] *= (1 + hsl[2] / 10);
				}
				int black = Color.argb(255, 0, 0, 0);
				if (hsl[2] > 1.5) {//светлый
					brush.setColor(Color.WHITE);
					canvas.drawRect(pixelSize * i, pixelSize * j, pixelSize* i+pixelSize ,pixelSize * j+pixelSize, brush);
					brush.setColor(black);
					canvas.drawCircle(pixelSize * i + pixelSize/2, pixelSize * j + pixelSize/2, (pixelSize*2/5)*2 * (1-hsl[2]), brush);
				} else {//темный
					// Black square with a white dot. The radius is (pixelSize × 2 / 5) × 2 ×
					// lightness, with integer math before the float: pixelSize 12 gives 24 / 5 =
					// 4, × 2 = 8, so lightness 0.5 draws radius 4 and lightness above 0.75
					// outgrows the 6-pixel half cell.
					brush.setColor(black);
					canvas.drawRect(pixelSize * i, pixelSize * j, pixelSize* i+pixelSize ,pixelSize * j+pixelSize, brush);
					brush.setColor(Color.WHITE);
					canvas.drawCircle(pixelSize * i + pixelSize/2, pixelSize * j + pixelSize/2, (pixelSize*2/5)*2 *(hsl[2]), brush);
				}
													
			}
		}

		// The last brush colour is opaque black or white, so these resets leave the frame drawn
		// opaque in normal mode.
		brush.setAlpha(255);
		brush.setXfermode(null);
		
		Bitmap addBitmap = getResizedResourceBitmap(R.drawable.frame_06);
		canvas.drawBitmap(addBitmap, new Rect(0,0,addBitmap.getWidth(),addBitmap.getHeight()), new Rect(0,0,canvasBitmap.getWidth(),canvasBitmap.getHeight()), brush);

		return canvasBitmap;

	}

	public Bitmap function7(final Bitmap bm) {
		// Washes the photo almost to grey, darkens horizontal bands across it and adds frame_07;
		// no cells are sampled.
		Paint brush = new Paint(Paint.ANTI_ALIAS_FLAG);
		Canvas canvas = new Canvas();
		Bitmap canvasBitmap = Bitmap.createBitmap(bm.getWidth(), bm.getHeight(), bm.getConfig());
		canvas.setBitmap(canvasBitmap);

		ColorMatrix cm = new ColorMatrix();
		// Saturation 0.1 keeps a tenth of the colour; the filter stays on the brush, so the bands
		// and the frame drawn later also pass through it.
		cm.setSaturation(0.1f);
		ColorMatrixColorFilter ccf = new ColorMatrixColorFilter(cm);
		brush.setColorFilter(ccf);

		canvas.drawBitmap(bm, new Rect(0, 0, bm.getWidth(), bm.getHeight()),
				new Rect(0, 0, canvasBitmap.getWidth(), canvasBitmap.getHeight()),
				brush);

		brush.setColor(Color.argb(230, 30, 30, 30));

		// The screen width is read and then replaced, so only the coefficient sets the band
		// spacing.
		float pixelSize = getScreenSizeWidthInches();
		pixelSize = (int) (25 * currentSizeCoeficient);
		// The band period is the width divided by (int)(25 × coefficient), plus one: coefficient
		// 1.5 gives 37, so a 1200-pixel-wide image has 1200 / 37 + 1 = 33-pixel periods, and level
		// counts enough bands to pass the bottom edge.
		int stripe = (canvasBitmap.getWidth() / (int) pixelSize) + 1;
		int level = (canvasBitmap.getHeight() / stripe) + 1;

		// DARKEN keeps the darker of band and photo per channel, so dark areas stay as they are
		// while light ones drop toward the band's grey.
		brush.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DARKEN));
		for (int i = 0; i < level; i++) {
			// Each band covers the first two thirds of its period, e.g. 33 × 2 / 3 = 22 pixels
			// dark, then 11 untouched.
			canvas.drawRect(0, stripe * i, canvasBitmap.getWidth(),
					stripe * i + stripe * 2 / 3, brush);
		}
		brush.setAlpha(255);
		brush.setXfermode(null);

		Bitmap addBitmap = getResizedResourceBitmap(R.drawable.frame_07);
		canvas.drawBitmap(addBitmap, new Rect(0,0,addBitmap.getWidth(),addBitmap.getHeight()), new Rect(0,0,canvasBitmap.getWidth(),canvasBitmap.getHeight()), brush);

		return canvasBitmap;
	}

	public Bitmap function8(final Bitmap bm) {
		// Places one circle per cell, jittered diagonally by up to an eighth of a cell, over a
		// ring one pixel wider in a darker colour. The photo is then overlaid at full strength and
		// frame_08 added.
		Paint brush = new Paint(Paint.ANTI_ALIAS_FLAG);
		Canvas canvas = new Canvas();
		Bitmap canvasBitmap = Bitmap.createBitmap(bm.getWidth(), bm.getHeight(), bm.getConfig());
		canvas.setBitmap(canvasBitmap);

		int w = bm.getWidth();
		int h = bm.getHeight();
		int i, j;
		int pixel;
		float hsl[] = new float[3];
		int pX, pY;

		// 2.57 × 15 × 1.5 = 57.8 → 57 cells, 1200 / 57 = 21-pixel cells.
		int pixelSize = w / ((int) (getScreenSizeWidthInches() * 15 * currentSizeCoeficient));
		int width = w / (pixelSize);
		int height = h / (pixelSize);
		int random_x;
		int random_y;
		// Not clamped as in function15: cells under 8 pixels give 0, the offset formula then
		// always yields 0 and circles stay on the grid.
		int borderDelta = pixelSize/8;

		for (i = 0; i <= width; i++) {
			for (j = 0; j <= height; j++) {
				pX = ((i * 2 + 1) / 2) * pixelSize;
				pY = ((j * 2 + 1) / 2) * pixelSize;
				if (pX >= w) {
					pX = w - 1;
				}
				if (pY >= h) {
					pY = h - 1;
				}
				pixel = bm.getPixel(pX, pY);
				int red = Color.red(pixel);
				int green = Color.green(pixel);
				int blue = Color.blue(pixel);
				ColorUtils.RGBToHSL(red, green, blue, hsl);
				hsl[0] = (((int)hsl[0])/10)*10+5;
				hsl[1] = ((int)(hsl[1]*10f+1))/10f;
				hsl[2] = ((int)(hsl[2]*10f+1))/10f;
				if (hsl[1] > hsl[2]) { 
					hsl[1] *= (1 + hsl[1] / 10);
					hsl[2] *= (1 - hsl[2] / 10);
				} else { 
					hsl[1] *= (1 - hsl[1] / 10);
					hsl[2] *= (1 + hsl[2] / 10);
				}
				
				int normalColor = ColorUtils.HSLToColor(hsl);
				hsl[1] *= 0.25;
				hsl[2] *= 0.25;
				int borderColor = ColorUtils.HSLToColor(hsl);
				
				random_x = (int)((2*borderDelta+1) * Math.random()) - borderDelta;
				random_y = random_x;

				brush.setColor(borderColor);
				// The border circle is one pixel larger and drawn first, so the fill leaves a
				// one-pixel ring; the shared offset moves both together.
				canvas.drawCircle(pixelSize * i + pixelSize/2 + random_x, pixelSize * j + pixelSize/2 + random_y, pixelSize/2+1, brush);
				
				brush.setColor(normalColor);
				canvas.drawCircle(pixelSize * i + pixelSize/2 + random_x, pixelSize * j + pixelSize/2 + random_y, pixelSize/2, brush);
			}
		}
		// The last tile colour left the brush opaque, so the photo is overlaid at full strength.
		brush.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.OVERLAY));
		canvas.drawBitmap(bm, new Rect(0,0,bm.getWidth(),bm.getHeight()), new Rect(0,0,canvasBitmap.getWidth(),canvasBitmap.getHeight()), brush);
		brush.setAlpha(255);
		brush.setXfermode(null);

		Bitmap addBitmap = getResizedResourceBitmap(R.drawable.frame_08);
		canvas.drawBitmap(addBitmap, new Rect(0,0,addBitmap.getWidth(),addBitmap.getHeight()), new Rect(0,0,canvasBitmap.getWidth(),canvasBitmap.getHeight()), brush);

        return canvasBitmap;
	}


	public Bitmap function9(final Bitmap bm) {
		// Fills a dark background with one translucent square and one random capital letter per
		// cell, both in the cell's hue-quantized colour. The photo is then overlaid and frame_09
		// added.
		Paint brush = new Paint(Paint.ANTI_ALIAS_FLAG);
		Canvas canvas = new Canvas();
		// The pool is sampled uniformly per cell; changing the string changes only which glyphs
		// appear.
		char letters[] = "QWEROUASDFGHKMNBVCXZ".toCharArray();
		Bitmap canvasBitmap = Bitmap.createBitmap(bm.getWidth(), bm.getHeight(), bm.getConfig());
		canvas.setBitmap(canvasBitmap);
		canvas.drawARGB(255, 30, 30, 30);
		canvas.setBitmap(canvasBitmap);
		brush.setAlpha(255);

		int w = bm.getWidth();
		int h = bm.getHeight();
		int i, j;
		int pixel;
		float hsl[] = new float[3];
		int pX, pY;

		// Factor 12 gives the largest cells of the effects: 2.57 × 12 × 1.5 = 46.3 → 46 cells,
		// 1200 / 46 = 26-pixel cells.
		int pixelSize = w / ((int) (getScreenSizeWidthInches() * 12 * currentSizeCoeficient));
		int width = (w / pixelSize)+1;
		int height = (h / pixelSize)+1;
		int borderDelta = pixelSize/7;
		
		int random_x;
		int random_y;

		for (i = 0; i < width; i++) {
			for (j = 0; j < height; j++) {
				pX = ((i * 2 + 1) / 2) * pixelSize;
				pY = ((j * 2 + 1) / 2) * pixelSize;
				if (pX >= w) {
					pX = w - 1;
				}
				if (pY >= h) {
					pY = h - 1;
				}
				pixel = bm.getPixel(pX, pY);
				int red = Color.red(pixel);
				int green = Color.green(pixel);
				int blue = Color.blue(pixel);
				ColorUtils.RGBToHSL(red, green, blue, hsl);
				// Only the hue is quantized here; saturation and lightness stay as sampled.
				hsl[0] = (((int)hsl[0])/10)*10+5;

				int normalColor = ColorUtils.HSLToColor(hsl); 
				brush.setColor(normalColor);
				// setColor resets alpha to that of the colour, so alpha 60 must be applied after
				// it; the square then tints the dark background faintly.
				brush.setAlpha(60);
			
				canvas.drawRect(pixelSize * i, pixelSize * j, pixelSize
						* (i + 1), pixelSize * (j + 1), brush);
				// Math.random() stays below 1, so the index stays within 0..length − 1.
				int letterIndex = (int) (Math.random() * letters.length);
				char letter = letters[letterIndex];
				String s = Character.toString(letter);

				// A fresh Paint per cell draws the letter at full opacity, independent of the
				// translucent square brush.
				Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

				paint.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.BOLD));
				paint.setStyle(Paint.Style.FILL_AND_STROKE);
				paint.setColor(normalColor);
				
				random_x = (int)((2*borderDelta+1) * Math.random()) - borderDelta;
				random_y = random_x ;
				paint.setTextSize(pixelSize *1.2f);
				// Text is drawn from its baseline, so y = pixelSize × (j + 1) puts it on the
				// cell's bottom edge. The jitter reaches pixelSize / 7 and moves x and y together.
				canvas.drawText(s, pixelSize * i + random_x, pixelSize * (j + 1) + random_y, paint);
			}
		}
		// Restores full alpha after the per-cell 60, so the photo is overlaid at full strength.
		brush.setAlpha(255);
		brush.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.OVERLAY));
		canvas.drawBitmap(bm, new Rect(0,0,bm.getWidth(),bm.getHeight()), new Rect(0,0,canvasBitmap.getWidth(),canvasBitmap.getHeight()), brush);
		brush.setAlpha(255);
		brush.setXfermode(null);

		Bitmap addBitmap = getResizedResourceBitmap(R.drawable.frame_09);
		canvas.drawBitmap(addBitmap, new Rect(0,0,addBitmap.getWidth(),addBitmap.getHeight()), new Rect(0,0,canvasBitmap.getWidth(),canvasBitmap.getHeight()), brush);

		return canvasBitmap;
	}

	public Bitmap function10(final Bitmap bm) {
		// Same scheme as function9 with random digits, no jitter and frame_016.
		Paint brush = new Paint(Paint.ANTI_ALIAS_FLAG);
		Canvas canvas = new Canvas();
		char letters[] = "0123456789".toCharArray();
		Bitmap canvasBitmap = Bitmap.createBitmap(bm.getWidth(), bm.getHeight(), bm.getConfig());
		canvas.setBitmap(canvasBitmap);
		canvas.drawARGB(255, 30, 30, 30);
		canvas.setBitmap(canvasBitmap);
		brush.setAlpha(255);

		int w = bm.getWidth();
		int h = bm.getHeight();
		int i, j;
		int pixel;
		float hsl[] = new float[3];
		int pX, pY;

		int pixelSize = w / ((int) (getScreenSizeWidthInches() * 12 * currentSizeCoeficient));
		int width = (w / pixelSize)+1;
		int height = (h / pixelSize)+1;

		for (i = 0; i < width; i++) {
			for (j = 0; j < height; j++) {
				pX = ((i * 2 + 1) / 2) * pixelSize;
				pY = ((j * 2 + 1) / 2) * pixelSize;
				if (pX >= w) {
					pX = w - 1;
				}
				if (pY >= h) {
					pY = h - 1;
				}
				pixel = bm.getPixel(pX, pY);
				int red = Color.red(pixel);
				int green = Color.green(pixel);
				int blue = Color.blue(pixel);
				ColorUtils.RGBToHSL(red, green, blue, hsl);
				hsl[0] = (((int)hsl[0])/10)*10+5;

				int normalColor = ColorUtils.HSLToColor(hsl); 
				brush.setColor(normalColor);
				brush.setAlpha(60);

				canvas.drawRect(pixelSize * i, pixelSize * j, pixelSize
						* (i + 1), pixelSize * (j + 1), brush);
				int letterIndex = (int) (Math.random() * letters.length);
				char letter = letters[letterIndex];
				String s = Character.toString(letter);

				Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

				paint.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.BOLD));
				paint.setStyle(Paint.Style.FILL_AND_STROKE);
				paint.setColor(normalColor);

				// Only the last setTextSize counts, so digits are drawn at 1.2 × pixelSize.
				paint.setTextSize(pixelSize * 0.5f);
				paint.setTextSize(pixelSize *1.2f);
				canvas.drawText(s, pixelSize * i, pixelSize * (j + 1), paint);
			}
		}

		brush.setAlpha(255);
		brush.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.OVERLAY));
		canvas.drawBitmap(bm, new Rect(0,0,bm.getWidth(),bm.getHeight()), new Rect(0,0,canvasBitmap.getWidth(),canvasBitmap.getHeight()), brush);
		brush.setAlpha(255);
		brush.setXfermode(null);

		Bitmap addBitmap = getResizedResourceBitmap(R.drawable.frame_016);
		canvas.drawBitmap(addBitmap, new Rect(0,0,addBitmap.getWidth(),addBitmap.getHeight()), new Rect(0,0,canvasBitmap.getWidth(),canvasBitmap.getHeight()), brush);

        return canvasBitmap;
	}

	public Bitmap function11(final Bitmap bm) {
		// Same scheme as function9 with letters of the Cyrillic alphabet, factor 15, no jitter, a
		// weaker overlay and frame_011.
		Paint brush = new Paint(Paint.ANTI_ALIAS_FLAG);
		Canvas canvas = new Canvas();
		char letters[] = "ЙЦУКЕНГШЩЗХЪЁЭЖДЛОРПАВЫФЯЧСМИТЬБЮ".toCharArray();
		Bitmap canvasBitmap = Bitmap.createBitmap(bm.getWidth(), bm.getHeight(), bm.getConfig());
		canvas.setBitmap(canvasBitmap);
		canvas.drawARGB(255, 30, 30, 30);
		brush.setAlpha(255);

		int w = bm.getWidth();
		int h = bm.getHeight();
		int i, j;
		int pixel;
		float hsl[] = new float[3];
		int pX, pY;

		int pixelSize = w / ((int) (getScreenSizeWidthInches() * 15 * currentSizeCoeficient));
		int width = (w / pixelSize)+1;
		int height = (h / pixelSize)+1;

		for (i = 0; i < width; i++) {
			for (j = 0; j < height; j++) {
				pX = ((i * 2 + 1) / 2) * pixelSize;
				pY = ((j * 2 + 1) / 2) * pixelSize;
				if (pX >= w) {
					pX = w - 1;
				}
				if (pY >= h) {
					pY = h - 1;
				}
				pixel = bm.getPixel(pX, pY);
				int red = Color.red(pixel);
				int green = Color.green(pixel);
				int blue = Color.blue(pixel);
				ColorUtils.RGBToHSL(red, green, blue, hsl);
				hsl[0] = (((int)hsl[0])/10)*10+5;

				int normalColor = ColorUtils.HSLToColor(hsl); 
				brush.setColor(normalColor);
				brush.setAlpha(60);

				canvas.drawRect(pixelSize * i, pixelSize * j, pixelSize
						* (i + 1), pixelSize * (j + 1), brush);
				int letterIndex = (int) (Math.random() * letters.length);
				char letter = letters[letterIndex];
				String s = Character.toString(letter);

				Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

				paint.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.BOLD));
				paint.setStyle(Paint.Style.FILL_AND_STROKE);
				paint.setColor(normalColor);

				paint.setTextSize(pixelSize *1.2f);
				canvas.drawText(s, pixelSize * i, pixelSize * (j + 1), paint);
			}
		}

		// Integer arithmetic: 255 / 255 = 1, times 180, so the overlay uses alpha 180 of 255.
		brush.setAlpha(255/255*180);
		brush.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.OVERLAY));
		canvas.drawBitmap(bm, new Rect(0,0,bm.getWidth(),bm.getHeight()), new Rect(0,0,canvasBitmap.getWidth(),canvasBitmap.getHeight()), brush);
		brush.setAlpha(255);
		brush.setXfermode(null);

		Bitmap addBitmap = getResizedResourceBitmap(R.drawable.frame_011);
		canvas.drawBitmap(addBitmap, new Rect(0,0,addBitmap.getWidth(),addBitmap.getHeight()), new Rect(0,0,canvasBitmap.getWidth(),canvasBitmap.getHeight()), brush);

		return canvasBitmap;
	}
	
	public Bitmap function12(final Bitmap bm) {
		// Same scheme as function9 with punctuation and symbol characters, factor 16, no jitter
		// and frame_012.
		Paint brush = new Paint(Paint.ANTI_ALIAS_FLAG);
		Canvas canvas = new Canvas();
		char letters[] = "@#$%&+><(){}[]|/!?~=*±§".toCharArray();
		Bitmap canvasBitmap = Bitmap.createBitmap(bm.getWidth(), bm.getHeight(), bm.getConfig());
		canvas.setBitmap(canvasBitmap);
		canvas.drawARGB(255, 30, 30, 30);
		brush.setAlpha(255);

		int w = bm.getWidth();
		int h = bm.getHeight();
		int i, j;
		int pixel;
		float hsl[] = new float[3];
		int pX, pY;

		int pixelSize = w / ((int) (getScreenSizeWidthInches() * 16 * currentSizeCoeficient));
		int width = (w / pixelSize)+1;
		int height = (h / pixelSize)+1;

		for (i = 0; i < width; i++) {
			for (j = 0; j < height; j++) {
				pX = ((i * 2 + 1) / 2) * pixelSize;
				pY = ((j * 2 + 1) / 2) * pixelSize;
				if (pX >= w) {
					pX = w - 1;
				}
				if (pY >= h) {
					pY = h - 1;
				}
				pixel = bm.getPixel(pX, pY);
				int red = Color.red(pixel);
				int green = Color.green(pixel);
				int blue = Color.blue(pixel);
				ColorUtils.RGBToHSL(red, green, blue, hsl);
				hsl[0] = (((int)hsl[0])/10)*10+5;

				int normalColor = ColorUtils.HSLToColor(hsl); 
				brush.setColor(normalColor);
				brush.setAlpha(60);

				canvas.drawRect(pixelSize * i, pixelSize * j, pixelSize
						* (i + 1), pixelSize * (j + 1), brush);
				int letterIndex = (int) (Math.random() * letters.length);
				char letter = letters[letterIndex];
				String s = Character.toString(letter);

				Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

				paint.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.BOLD));
				paint.setStyle(Paint.Style.FILL_AND_STROKE);
				paint.setColor(normalColor);

				paint.setTextSize(pixelSize * 0.5f);
				paint.setTextSize(pixelSize *1.2f);
				canvas.drawText(s, pixelSize * i, pixelSize * (j + 1), paint);
			}
		}

		brush.setAlpha(255);
		brush.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.OVERLAY));
		canvas.drawBitmap(bm, new Rect(0,0,bm.getWidth(),bm.getHeight()), new Rect(0,0,canvasBitmap.getWidth(),canvasBitmap.getHeight()), brush);
		brush.setAlpha(255);
		brush.setXfermode(null);

		Bitmap addBitmap = getResizedResourceBitmap(R.drawable.frame_012);
		canvas.drawBitmap(addBitmap, new Rect(0,0,addBitmap.getWidth(),addBitmap.getHeight()), new Rect(0,0,canvasBitmap.getWidth(),canvasBitmap.getHeight()), brush);

		return canvasBitmap;
	}

	public Bitmap function13(final Bitmap bm) {
		// Draws random 0 and 1 glyphs over black and a faint copy of the photo. Each glyph takes a
		// hue that drifts from cell to cell while keeping its sample's adjusted saturation and
		// lightness; the photo is then overlaid and frame_013 added.
		Paint brush = new Paint(Paint.ANTI_ALIAS_FLAG);
		Canvas canvas = new Canvas();
		char letters[] = "01".toCharArray();
		Bitmap canvasBitmap = Bitmap.createBitmap(bm.getWidth(), bm.getHeight(), bm.getConfig());
		canvas.setBitmap(canvasBitmap);
		canvas.drawARGB(255, 0, 0, 0);
		canvas.setBitmap(canvasBitmap);
		// Alpha 32 of 255 leaves about an eighth of the photo visible under the glyphs.
		brush.setAlpha(32);
		canvas.drawBitmap(bm, new Rect(0,0,bm.getWidth(),bm.getHeight()), new Rect(0,0,canvasBitmap.getWidth(),canvasBitmap.getHeight()), brush);

		brush.setAlpha(255);

		int w = bm.getWidth();
		int h = bm.getHeight();
		int i, j;
		int pixel;
		float hsl[] = new float[3];
		int pX, pY;

		int pixelSize = w / ((int) (getScreenSizeWidthInches() * 16 * currentSizeCoeficient));
		int width = (w / pixelSize)+1;
		int height = (h / pixelSize)+1;

		// A random starting hue in 0..360 colours each render differently.
		float hue = (float) (360 * Math.random());

		for (i = 0; i < width; i++) {
			for (j = 0; j < height; j++) {

				// The hue climbs 0.1 per cell, down each column, and wraps to 0 past 360, e.g. a
				// 1200 × 900 photo with 19-pixel cells has 64 × 48 = 3072 cells, about 307 degrees
				// of drift.
				hue = (float) (hue+0.1);
				if (hue>360)
					hue = 0;
				
				pX = ((i * 2 + 1) / 2) * pixelSize;
				pY = ((j * 2 + 1) / 2) * pixelSize;
				if (pX >= w) {
					pX = w - 1;
				}
				if (pY >= h) {
					pY = h - 1;
				}
				pixel = bm.getPixel(pX, pY);
				int red = Color.red(pixel);
				int green = Color.green(pixel);
				int blue = Color.blue(pixel);
				ColorUtils.RGBToHSL(red, green, blue, hsl);
				hsl[0] =hue;
				
				// Saturation rises 15 percent and lightness is pulled 15 percent toward the middle
				// from whichever side it lies on, e.g. 0.8 → 0.68 and 0.2 → 0.23.
				hsl[1] = ((hsl[1])*1.15f);
				if (hsl[2] > 0.5) {
					hsl[2] = (hsl[2])* 0.85f;
				} else {
					hsl[2] = (hsl[2])* 1.15f;
				}
				
				int normalColor = ColorUtils.HSLToColor(hsl); 
				brush.setColor(normalColor);
				int letterIndex = (int) (Math.random() * letters.length);
				char letter = letters[letterIndex];
				String s = Character.toString(letter);

				Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

				paint.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.BOLD));
				paint.setStyle(Paint.Style.FILL_AND_STROKE);
				paint.setColor(normalColor);

				paint.setTextSize(pixelSize * 0.5f);
				paint.setTextSize(pixelSize *1.2f);
				// The baseline is the cell's top edge, so each glyph sits in the cell above its
				// own.
				canvas.drawText(s, pixelSize * i, pixelSize * j, paint);
			}
		}

		// The last glyph colour left the brush opaque, so the photo is overlaid at full strength.
		brush.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.OVERLAY));
		canvas.drawBitmap(bm, new Rect(0,0,bm.getWidth(),bm.getHeight()), new Rect(0,0,canvasBitmap.getWidth(),canvasBitmap.getHeight()), brush);
		brush.setAlpha(255);
		brush.setXfermode(null);

		Bitmap addBitmap = getResizedResourceBitmap(R.drawable.frame_013);
		canvas.drawBitmap(addBitmap, new Rect(0,0,addBitmap.getWidth(),addBitmap.getHeight()), new Rect(0,0,canvasBitmap.getWidth(),canvasBitmap.getHeight()), brush);

		return canvasBitmap;
	}

	public Bitmap function14(final Bitmap bm) {
		// Maps each pixel to one of two results by lightness: below 0.5 becomes HSL (0, 1, 0.25),
		// a dark red, and 0.5 or more gets lightness 1, which is white whatever the hue; the four
		// branches pair up into these two.
		Bitmap canvasBitmap = Bitmap.createBitmap(bm.getWidth(), bm.getHeight(), bm.getConfig());
		int w = this.bm.getWidth();
		int h = this.bm.getHeight();

		int i, j;
		int pixel;
		float hsl[] = new float[3];
		for (i = 0; i < w; i++) {
			for (j = 0; j < h; j++) {
				pixel = this.bm.getPixel(i, j);
				int red = Color.red(pixel);
				int green = Color.green(pixel);
				int blue = Color.blue(pixel);

				ColorUtils.RGBToHSL(red, green, blue, hsl);
				
				if (hsl[2] < 0.35) {
					hsl[0] = 0;
					hsl[1] = 1; //saturation
					hsl[2] = (float) 0.25;//lightness
				} else if (hsl[2] < 0.5) {
					hsl[0] = 0;//hue 
					hsl[1] = 1;//saturation
					hsl[2] = (float) 0.25;//lightness				
				} else if (hsl[2] < 0.66) {
					hsl[0] = 0;//hue 
					hsl[1] = 1;//saturation
					hsl[2] = 1;//lightness				
				} else {
					hsl[0] = 0;	//hue			
					hsl[1] = 1;	//saturation	
					hsl[2] = 1;	//lightness
				}
				canvasBitmap.setPixel(i, j, ColorUtils.HSLToColor(hsl));
			}
		}
		return canvasBitmap;
	}




	/**
	 * Returns the power-of-two decode divisor: it doubles while both divided dimensions still
	 * exceed the request and stops once either fits, or returns 1 if neither exceeds. Example 4000
	 * × 3000 against 1200 × 1200: 1 → 2 (2000 × 1500) → 4 (1000 × 750), result 4. Because both
	 * sides must exceed, 5000 × 1300 stops at 2 and decodes 2500 × 650.
	 */
	public static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
		// Raw height and width of image
		final int height = options.outHeight;
		final int width = options.outWidth;
		int inSampleSize = 1;

		if (height > reqHeight || width > reqWidth) {
			while ((height / inSampleSize) > reqHeight && (width / inSampleSize) > reqWidth) {
				inSampleSize *= 2;
			}
		}
		return inSampleSize;
	}

	/**
	 * Fills mWidthPixels and mHeightPixels from DisplayMetrics, then replaces them via getRawWidth
	 * and getRawHeight on API 15 and 16, or via getRealSize on API 17 and later, all looked up by
	 * reflection. A reflection failure is ignored and keeps the earlier values.
	 */
	private void setRealDeviceSizeInPixels() {

		Display display = getWindowManager().getDefaultDisplay();

		DisplayMetrics displayMetrics = new DisplayMetrics();
		display.getMetrics(displayMetrics);

		mWidthPixels = displayMetrics.widthPixels;
		mHeightPixels = displayMetrics.heightPixels;

		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1 && Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1) {
			try {
				Method mGetRawW = Display.class.getMethod("getRawWidth");
				Method mGetRawH = Display.class.getMethod("getRawHeight");

				mWidthPixels = (Integer) mGetRawW.invoke(display);
				mHeightPixels = (Integer) mGetRawH.invoke(display);
			} catch (Exception ignored) {
			}
		}

		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
			try {
				Point realSize = new Point();
				Display.class.getMethod("getRealSize", Point.class).invoke(display, realSize);
				mWidthPixels = realSize.x;
				mHeightPixels = realSize.y;
			} catch (Exception ignored) {
			}
		}
	}

	/**
	 * Diagonal in inches from pixel size and horizontal and vertical dpi, e.g. 1080 × 1920 at 420
	 * dpi gives √(2.571² + 4.571²) ≈ 5.25.
	 */
	private Double getScreenSizeInches() {
		setRealDeviceSizeInPixels();
		DisplayMetrics dm = new DisplayMetrics();
		WindowManager wm = getWindowManager();
		wm.getDefaultDisplay().getMetrics(dm);

		return sqrt(pow(mWidthPixels / dm.xdpi, 2) + pow(mHeightPixels / dm.ydpi, 2));
	}

	/**
	 * Physical width in inches along the display's current horizontal axis, e.g. 1080 / 420 =
	 * 2.57; it refreshes the pixel fields on each call, so every effect reads the size for the
	 * orientation it runs in.
	 */
	private float getScreenSizeWidthInches() {
		setRealDeviceSizeInPixels();
		DisplayMetrics dm = new DisplayMetrics();
		WindowManager wm = getWindowManager();
		wm.getDefaultDisplay().getMetrics(dm);
		return (mWidthPixels / dm.xdpi);
	}

	/**
	 * Decodes a drawable in two passes: the first, with inJustDecodeBounds, fills only outWidth
	 * and outHeight, and the second decodes at the divisor from calculateInSampleSize. Callers
	 * stretch the result to the canvas, so the divisor only bounds memory.
	 */
	private Bitmap getResizedResourceBitmap(int resourseId){
		// чтоб получить размеры и границы
		final BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeResource(getResources(), resourseId, options);

		// Рассчитываем inSampleSize
		options.inSampleSize = calculateInSampleSize(options, maxWidth, maxHeight);

		// Теперь кодим
		options.inJustDecodeBounds = false;
		return BitmapFactory.decodeResource(getResources(), resourseId, options);
	}

	/**
	 * Same two-pass decode for the photo file; decodeFile returns null when the path cannot be
	 * decoded, which leaves bm null.
	 */
	private Bitmap getResizedFileBitmap(String filePath){
		// чтоб получить размеры и границы
		final BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(filePath, options);

		// Рассчитываем inSampleSize
		options.inSampleSize = calculateInSampleSize(options, maxWidth, maxHeight);

		// Теперь кодим
		options.inJustDecodeBounds = false;
		return BitmapFactory.decodeFile(filePath, options);
	}

	/**
	 * Deletes the incoming photo file when the activity is destroyed; JPEGs written by the done
	 * button are separate files and stay.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();

        File file = new File(photoPath) ;
        if (file.exists()) file.delete();
	}
}
