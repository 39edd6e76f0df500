// Stand-in for the cocos2d-x engine's activity: no GL view and no native engine.
package org.cocos2dx.lib;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

public class Cocos2dxActivity extends Activity {

	private static Context sContext;

	/**
	 * Returns the activity created last.
	 */
	public static Context getContext() {
		return sContext;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		sContext = this;
	}

	/**
	 * There is no GL thread here: the task runs on the calling thread.
	 */
	public void runOnGLThread(Runnable runnable) {
		// This differs from cocos2d-x, which queues the task for the GL thread and returns before
		// it runs.
		runnable.run();
	}
}
