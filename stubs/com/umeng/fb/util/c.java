// Replacement for the feedback SDK's path helper com.umeng.fb.util.c, with only what UMengB calls.
package com.umeng.fb.util;

import android.content.Context;

import java.io.File;

public class c {

	/**
	 * Where the compressed copy of orgPath goes: a file of the same name in the app's cache
	 * directory.
	 */
	public static String b(Context context, String orgPath) {
		return new File(context.getCacheDir(), new File(orgPath).getName()).getPath();
	}
}
