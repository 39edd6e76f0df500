/*
 * Contract for an external login and payment SDK. execute takes an ACTION_* code and a JSON
 * parameter string, and the implementation reports back through Callback with the same code and a
 * JSON result string. The lifecycle hooks correspond to the Activity's lifecycle.
 */
package org.cocos2dx.sdk;

public interface ThirdPartSdk {

	public static final int ACTION_INIT = 0;
	public static final int ACTION_LOGIN = 1;
	public static final int ACTION_LOGOUT = 2;
	public static final int ACTION_PAY = 3;
	public static final int ACTION_ENTER_GAME = 4;
	public static final int ACTION_EXIT = 5;
	public static final int ACTION_USER_CENTER = 6;
	public static final int ACTION_SET_MUSIC = 7; //返回结果为true,就打开,否则关闭

	void execute(int action, String paramJson, Callback callback);

	void onResume();

	void onPause();

	void onStart();
	
	void onStop();

	public interface Callback {

		void onExecuteFinish(int action, String paramJson);
	}

}
