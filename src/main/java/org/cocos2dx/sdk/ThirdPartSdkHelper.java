/*
 * Static bridge between Lua and the current ThirdPartSdk. execute runs the SDK call on the UI
 * thread, and its callback moves to the GL thread to call the Lua global onSdkExecuteFinish with
 * {"action":…, "params":…}. ThirdPartSdkHE is the default, and setSdk replaces it reflectively,
 * which needs an accessible no-argument constructor.
 */
package org.cocos2dx.sdk;

import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;
import org.cocos2dx.lua.AppActivity;
import org.json.JSONObject;

public final class ThirdPartSdkHelper {

	private static ThirdPartSdk sdk = new ThirdPartSdkHE();
	
	public static void setSdk(Class<? extends ThirdPartSdk> clz) {

	        if (clz == null)
	            return;
	        try {
				sdk = clz.newInstance();
			} catch (InstantiationException | IllegalAccessException e) {
				// If instantiation fails, FakeThirdPartSdk is used instead of keeping the previous
				// SDK.
				sdk = new FakeThirdPartSdk();
			}
	    }
	
	public static void execute(final int action, final String paramJson) {
		final AppActivity context = (AppActivity)AppActivity.getContext();
		context.runOnUiThread(new Runnable() {

			@Override
			public void run() {
				sdk.execute(action, paramJson, new ThirdPartSdk.Callback() {

					@Override
					public void onExecuteFinish(final int action, final String paramJson) {
						context.runOnGLThread(new Runnable() {

							@Override
							public void run() {
								JSONObject jsonObject = new JSONObject();
								try {
									jsonObject.put("action", action);
									// If paramJson is not a JSON object, the exception is
									// swallowed and "params" is left out, while "action" is still
									// sent.
									jsonObject.put("params", new JSONObject(paramJson));
								} catch (Exception e) {

								}
								int lua_handler = Cocos2dxLuaJavaBridge.callLuaGlobalFunctionWithString("onSdkExecuteFinish", jsonObject.toString());
		                        // Releases the handle returned by the Lua call so it is not kept
		                        // by the bridge.
		                        Cocos2dxLuaJavaBridge.releaseLuaFunction(lua_handler);
							}
						});
					}
				});
				
			}});
	}

	public static ThirdPartSdk getSdk() { return sdk; }

}
