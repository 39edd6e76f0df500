/*
 * Exercises UMengB.compressImageAsync with a picture file and with a missing file. compress waits
 * for the background task by queueing a latch countdown behind it, then idles the main looper so
 * the handler's message lands in messages. The output is found through c.b, which maps a path to a
 * file of the same name in the cache directory.
 */
package org.cocos2dx.lua;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.umeng.fb.util.c;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class UMengBTest {

	private final Context context = RuntimeEnvironment.getApplication();
	/**
	 * Filled on the main thread by the handler. JUnit makes a new instance for each test, so every
	 * test starts with an empty list.
	 */
	private final List<Object> messages = new ArrayList<Object>();

	/** Compresses the file and returns once its task has run and the main looper is idle. */
	private void compress(File file) throws InterruptedException {
		Handler handler = new Handler(Looper.getMainLooper()) {
			@Override
			public void handleMessage(Message msg) {
				messages.add(msg.obj);
			}
		};
		UMengB.compressImageAsync(context, Uri.fromFile(file), file.getPath(), handler);
		final CountDownLatch done = new CountDownLatch(1);
		// SERIAL_EXECUTOR runs one task at a time in submission order, so this countdown runs only
		// after the compression task has finished.
		AsyncTask.SERIAL_EXECUTOR.execute(done::countDown);
		assertTrue(done.await(10, TimeUnit.SECONDS));
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void downsamplesAPictureLargerThanTheScreen() throws Exception {
		File picture = new File(context.getFilesDir(), "wide.png");
		FileOutputStream out = new FileOutputStream(picture);
		// The pixels are left at their default; only the size matters here.
		Bitmap.createBitmap(3000, 200, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();

		compress(picture);

		assertEquals(1, messages.size());
		assertEquals(picture.getPath(), messages.get(0));
		// The screen is 320x470: 3000 / 470 = 6.
		Bitmap compressed = BitmapFactory.decodeFile(c.b(context, picture.getPath()));
		// Both sides are divided by 6: 3000 / 6 = 500, and 200 / 6 rounds down to 33.
		assertEquals(500, compressed.getWidth());
		assertEquals(33, compressed.getHeight());
	}

	@Test
	public void aMissingFileSendsNothingAndLeavesNoFile() throws Exception {
		File missing = new File(context.getFilesDir(), "missing.png");
		compress(missing);
		assertTrue(messages.isEmpty());
		// c.b only builds the path, so this checks that the task wrote no output for an input it
		// could not read.
		assertFalse(new File(c.b(context, missing.getPath())).exists());
	}
}
