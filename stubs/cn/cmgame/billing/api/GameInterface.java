// Stand-in for the carrier's game SDK (billing and sign-in), with only the members that
// ThirdPartSdkHE calls. It signs in a user of its own, takes no payment and asks before exit.
package cn.cmgame.billing.api;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

public class GameInterface {

	public interface ILoginCallback {
		void onResult(int statuscode, String userId, Object obj);
	}

	public interface IPayCallback {
		void onResult(int resultCode, String billingIndex, Object obj);
	}

	public interface GameExitCallback {
		void onConfirmExit();

		void onCancelExit();
	}

	private static int loginStatus = 1;
	private static String loginUserId = "stand-in-user";
	private static boolean musicEnabled = true;
	// 2: not paid. Only a test's own call to setBillingResult changes it.
	private static int billingResultCode = 2;
	private static Object billingResultObj = null;

	public static void setLoginResult(int status, String userId) {
		loginStatus = status;
		loginUserId = userId;
	}

	public static void setMusicEnabled(boolean enabled) {
		musicEnabled = enabled;
	}

	public static void setBillingResult(int resultCode, Object obj) {
		billingResultCode = resultCode;
		billingResultObj = obj;
	}

	public static void initializeApp(Activity activity, String gameName, String company,
			String appId, String randomStr, ILoginCallback callback) {
		callback.onResult(loginStatus, loginUserId, null);
	}

	public static boolean isMusicEnabled() {
		return musicEnabled;
	}

	public static void doBilling(Activity activity, boolean useSms, boolean repeated,
			String billingIndex, String cpParam, IPayCallback callback) {
		callback.onResult(billingResultCode, billingIndex, billingResultObj);
	}

	public static void exit(Activity activity, final GameExitCallback callback) {
		new AlertDialog.Builder(activity)
				.setMessage("Exit the game?")
				.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						callback.onConfirmExit();
					}
				})
				.setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						callback.onCancelExit();
					}
				})
				.show();
	}
}
