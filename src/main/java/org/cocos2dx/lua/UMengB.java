/*
 * Compresses an image given by a content URI into a JPEG file on a background thread and tells a
 * Handler when it is done. compressImageAsync runs compressImage in an AsyncTask. compressImage
 * decodes a downsampled bitmap through decodeSampledBitmap, writes it at quality 80 to the file
 * whose path c.b derives from the given path, and then frees the bitmap and closes the stream.
 * decodeSampledBitmap reads the URI twice: first for the image bounds only, then for the pixels,
 * using a sample size based on the screen's longer side.
 */
package org.cocos2dx.lua;

import android.content.ContentResolver;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import com.umeng.fb.image.b;
import com.umeng.fb.util.c;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

class UMengB extends b {

    public UMengB() {
    }

	/**
	 * Checks for null and for an already recycled bitmap, so the finally block can call it even
	 * when decoding failed or returned nothing.
	 */
	private static void recycleBitmap(Bitmap bitmap) {
        if (bitmap != null && !bitmap.isRecycled()){
        	bitmap.recycle();
        }
    }

    public static void compressImageAsync(final Context context, final Uri uri, final String path, final Handler handler) {
        new AsyncTask<Void, Boolean, Boolean>() {

            @Override
            protected Boolean doInBackground(Void... params) {
                return compressImage(context, uri, path);
            }

            @Override
            protected void onPostExecute(Boolean result) {
                super.onPostExecute(result);
                // On success the Handler gets a Message whose obj is the original path, not the
                // path of the compressed file. On failure nothing is sent.
                if (result) {
                    Message msg = new Message();
                    msg.obj = path;
                    handler.sendMessage(msg);
                }
            }

        }.execute();
    }

    /**
     * Returns false only when an exception is thrown. If decoding yields null, the target file is
     * still created empty and the method returns true.
     */
    private static boolean compressImage(Context context, Uri uri, String orgPath) {
        String compressPath = c.b(context, orgPath);
        File target = new File(compressPath);
        Bitmap bitmap = null;
        FileOutputStream fout = null;
        boolean result = true;

        try {

            // the decoded bitmap is passed through the base class's processing
            bitmap = a(decodeSampledBitmap(context, uri));
            fout = new FileOutputStream(target);

            if (bitmap != null) {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 80, fout);
            }
        } catch (Exception ex) {
        	// Removes the partly written or empty output so a failed compression leaves no file
        	// behind.
        	target.delete();
        	result = false;
            ex.printStackTrace();
        } finally {
        	recycleBitmap(bitmap);
        	if (fout != null) {
        		try {
        			fout.close();
        		} catch (IOException e) {
        			e.printStackTrace();
        		}
        	}
        }
        return result;
    }

    /**
     * Being static synchronized, only one decode runs at a time across all threads, which limits
     * how many full-size decodes are in memory at once.
     */
    private static synchronized Bitmap decodeSampledBitmap(Context context, Uri uri) throws IOException {
        Bitmap bitmap = null;
        ContentResolver cr = context.getContentResolver();

        InputStream in = cr.openInputStream(uri);
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        // Because inJustDecodeBounds is set, this pass only fills outWidth and outHeight and does
        // not allocate pixels.
        BitmapFactory.decodeStream(in, null, options);
        in.close();
        int sampleSize = 1;

        // The decoder reports -1 for the size when the stream is not a readable image. In that
        // case the method returns null without a second pass.
        if (options.outWidth != -1 && options.outHeight != -1) {
            int maxSide = 0;
            if (options.outHeight > options.outWidth) {
                maxSide = options.outHeight;
            } else {
                maxSide = options.outWidth;
            }
            final int maxScreenSide = getMaxScreenSide(context);
            if (maxSide > maxScreenSide) {
                // Uses integer division. For example, a 4000 px longest side on a 1920 px screen
                // gives 4000/1920 = 2. BitmapFactory uses sample sizes as powers of two, so
                // 6000/1920 = 3 is applied as 2.
                sampleSize = maxSide / maxScreenSide;
            }
        } else {
            return null;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sampleSize;
        in = cr.openInputStream(uri);
        bitmap = BitmapFactory.decodeStream(in, null, options);
        in.close();

        return bitmap;
    }

    /**
     * Returns the longer side of the default display in pixels, so the result does not depend on
     * orientation.
     */
    private static int getMaxScreenSide(Context context) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(dm);
        return dm.heightPixels > dm.widthPixels ? dm.heightPixels : dm.widthPixels;
    }

}
