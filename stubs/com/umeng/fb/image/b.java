// Replacement for the feedback SDK's image helper com.umeng.fb.image.b, with only what UMengB calls.
package com.umeng.fb.image;

import android.graphics.Bitmap;

public class b {

	/**
	 * The SDK's processing of a decoded bitmap: here the bitmap is returned as it is.
	 */
	protected static Bitmap a(Bitmap bitmap) {
		return bitmap;
	}
}
