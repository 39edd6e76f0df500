/*
 * Each execute is answered synchronously, before it returns, and paramJson is never read.
 * Lifecycle calls do nothing, so the class holds no state.
 */
package org.cocos2dx.sdk;

/**
 * The fallback when ThirdPartSdkHelper.setSdk cannot instantiate a class. Every action is answered
 * at once with "result":"false": nothing is paid and nobody signs in.
 */
public class FakeThirdPartSdk implements ThirdPartSdk {

	public void execute(int action, String paramJson, Callback callback) {
		callback.onExecuteFinish(action, "{\"result\":\"false\"}");
	}

	public void onResume() {
	}

	public void onPause() {
	}

	public void onStart() {
	}

	public void onStop() {
	}

}
