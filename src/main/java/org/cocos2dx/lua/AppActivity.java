/*
 * Forwards the activity's start, resume, pause and stop to whichever ThirdPartSdk
 * ThirdPartSdkHelper holds at that moment. Each call comes after the engine activity's own
 * callback; create and destroy are not forwarded.
 */
package org.cocos2dx.lua;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.sdk.ThirdPartSdkHelper;

/**
 * The game's activity. Its lifecycle is handed on to the platform SDK.
 */
public class AppActivity extends Cocos2dxActivity {

	@Override
	protected void onStart() {
		super.onStart();
		ThirdPartSdkHelper.getSdk().onStart();
	}

	@Override
	protected void onResume() {
		super.onResume();
		ThirdPartSdkHelper.getSdk().onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
		ThirdPartSdkHelper.getSdk().onPause();
	}

	@Override
	protected void onStop() {
		super.onStop();
		ThirdPartSdkHelper.getSdk().onStop();
	}
}
