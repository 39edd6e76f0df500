// Stand-in for the cocos2d-x engine's Lua bridge: there is no Lua state, so each call is written
// to android.util.Log under TAG as "<function> <value>".
package org.cocos2dx.lib;

import android.util.Log;

public class Cocos2dxLuaJavaBridge {

	public static final String TAG = "Cocos2dxLuaJavaBridge";

	public static int callLuaGlobalFunctionWithString(String luaFunctionName, String value) {
		Log.i(TAG, luaFunctionName + " " + value);
		return 0;
	}

	public static int releaseLuaFunction(int luaFunctionId) {
		// Does nothing here, whereas the engine's native call frees the Lua function reference.
		return 0;
	}
}
