// The start: does the engine's part under Robolectric. It launches the app through its manifest,
// makes the calls that the Lua scripts make and prints each result as it reaches Lua or the
// handler. Run it with: mvn -q test -Dtest=StartExample
package org.cocos2dx.lua;

import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.umeng.fb.util.c;

import org.cocos2dx.sdk.ThirdPartSdk;
import org.cocos2dx.sdk.ThirdPartSdkHelper;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * Runs as a JUnit test only so that Robolectric supplies the Android framework; it asserts nothing
 * and reports by printing.
 */
@RunWith(RobolectricTestRunner.class)
public class StartExample {

	/**
	 * Set on the main thread by the handler below to the cache path that c.b gives for the
	 * picture, and read only after the main looper has been idled.
	 */
	private String compressed;

	@Test
	public void start() throws Exception {
		// Sends android.util.Log to standard output, so each line that the Lua bridge writes under
		// its tag prints as a result reaches Lua.
		ShadowLog.stream = System.out;
		// setup() runs create, start and resume, so the SDK has already had onStart and onResume,
		// and Cocos2dxActivity.getContext now returns this activity.
		final AppActivity activity = Robolectric.buildActivity(AppActivity.class).setup().get();
		System.out.println("started " + RuntimeEnvironment.getApplication().getClass().getName()
				+ " and " + activity.getClass().getName());

		// With GameInterface's default login status of 1, this reports result true along with the
		// user id.
		ThirdPartSdkHelper.execute(ThirdPartSdk.ACTION_INIT, "{\"randomStr\":\"r4nd0m\"}");
		ThirdPartSdkHelper.execute(ThirdPartSdk.ACTION_SET_MUSIC, "{}");
		// The default billing code 2 makes this report the purchase-failed text that names the
		// product, not true.
		ThirdPartSdkHelper.execute(ThirdPartSdk.ACTION_PAY,
				"{\"productName\":\"金币\",\"productId\":\"item_005\",\"orderId\":\"order-1\"}");
		// Exit only shows the dialog, and nothing reaches Lua until one of its buttons is clicked.
		ThirdPartSdkHelper.execute(ThirdPartSdk.ACTION_EXIT, "{}");
		System.out.println("exit dialog: cancel");
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		// Idling runs whatever the cancel posted to the main thread, so action 5 with result false
		// is printed before the picture step begins.
		shadowOf(Looper.getMainLooper()).idle();

		File picture = new File(activity.getFilesDir(), "photo.png");
		// 3000 is wider than the 320x470 screen, so the copy is downsampled by 3000 / 470 = 6,
		// which gives 500x33.
		Bitmap bitmap = Bitmap.createBitmap(3000, 200, Bitmap.Config.ARGB_8888);
		bitmap.eraseColor(Color.BLUE);
		FileOutputStream out = new FileOutputStream(picture);
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		Handler handler = new Handler(Looper.getMainLooper()) {
			@Override
			public void handleMessage(Message msg) {
				// msg.obj is the original path, and c.b maps it to the compressed copy in the
				// cache directory.
				compressed = c.b(activity, (String) msg.obj);
			}
		};
		UMengB.compressImageAsync(activity, Uri.fromFile(picture), picture.getPath(), handler);
		// AsyncTask runs its tasks in turn: once this one has run, the compression is done.
		final CountDownLatch done = new CountDownLatch(1);
		AsyncTask.SERIAL_EXECUTOR.execute(done::countDown);
		done.await(10, TimeUnit.SECONDS);
		// Delivers the message that the finished task posted to the handler.
		shadowOf(Looper.getMainLooper()).idle();
		Bitmap result = BitmapFactory.decodeFile(compressed);
		System.out.println("handler got " + picture.getPath() + ": " + compressed + " is "
				+ result.getWidth() + "x" + result.getHeight() + " (from 3000x200)");
	}
}
