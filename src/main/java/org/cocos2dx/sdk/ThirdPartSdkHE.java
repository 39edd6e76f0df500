/*
 * Implements ThirdPartSdk on top of GameInterface. execute dispatches init, pay and exit to helper
 * methods and answers music queries inline, casting the Cocos2dx context to Activity. Login,
 * logout, enter-game and user-center do nothing and never call back. Results are sent to the
 * callback as JSON object strings under the key "result". The lifecycle hooks are empty.
 */
package org.cocos2dx.sdk;

import android.app.Activity;
import android.content.Context;

import cn.cmgame.billing.api.GameInterface;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.json.JSONException;
import org.json.JSONObject;

public class ThirdPartSdkHE implements ThirdPartSdk {

    protected static final String TAG = "HE_Platform";

    /**
     * Action codes not listed here fall through the switch without any callback.
     */
    public void execute(int actionType, String paramJson, Callback callback) {
        Context context = Cocos2dxActivity.getContext();
        switch (actionType) {
            case ACTION_INIT:
                SDKInit(actionType, paramJson, (Activity) context, callback);
                break;
            case ACTION_LOGIN:
                break;
            case ACTION_LOGOUT:
                break;
            case ACTION_PAY:
                pay(actionType, (Activity) context, paramJson, callback);
                break;
            case ACTION_ENTER_GAME:
                break;
            // Replies synchronously on the calling thread. The value is the string "true" or
            // "false", not a JSON boolean.
            case ACTION_SET_MUSIC:
            	JSONObject jsonObject = new JSONObject();
    			try {
					if (GameInterface.isMusicEnabled()) {
						jsonObject.put("result", "true");
					} else {
						jsonObject.put("result", "false");
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
            	callback.onExecuteFinish(actionType, jsonObject.toString());
                break;
            case ACTION_USER_CENTER:
                break;
            case ACTION_EXIT:
                exit(actionType, (Activity) context, callback);
                break;
        }

    }

    /**
     * paramJson must parse as JSON, otherwise "false" is reported at once. A missing randomStr is
     * passed as an empty string, because optString returns that.
     */
    private void SDKInit(final int action, String paramJson, final Activity context,
                         final Callback callback) {

        JSONObject params = null;
        try {
            params = new JSONObject(paramJson);
        } catch (Exception e) {
            e.printStackTrace();
            callback.onExecuteFinish(action, "{\"result\":\"false\"}");
            return;
        }

        GameInterface.initializeApp(context, "甄嬛斗地主", "Example Studio", "YOUR_APP_ID",
                params.optString("randomStr"), new GameInterface.ILoginCallback() {

                    @Override
                    public void onResult(int statuscode, String s, Object object) {
                        JSONObject jsonObject = new JSONObject();
                        // only status codes 1 and 2 count as a successful login
                        if (statuscode != 2 && statuscode != 1) {
                            try {
                                jsonObject.put("result", "false");
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            callback.onExecuteFinish(action, jsonObject.toString());
                            return;
                        }
                        // On success the login callback's string argument is returned as userId.
                        try {
                            jsonObject.put("result", "true");
                            jsonObject.put("userId", s);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        callback.onExecuteFinish(action, jsonObject.toString());
                    }
                });
    }

    /**
     * Reports one of three outcomes to the callback. Code 1 gives "true", code 2 gives a failure
     * message, and any other code gives a cancel message. Both messages include productName, which
     * is empty if it is missing from the parameters.
     */
    private void pay(int action, Activity context, String paramJson, final Callback callback) {
        JSONObject params = null;
        try {
            params = new JSONObject(paramJson);
        } catch (Exception e) {
            e.printStackTrace();
            callback.onExecuteFinish(action, "{\"result\":\"false\"}");
            return;
        }
        final String productName = params.optString("productName");
        GameInterface.IPayCallback payCallback = new GameInterface.IPayCallback() {
            public void onResult(int resultCode, String billingIndex, Object obj) {

                String message;
                switch (resultCode) {
                    case 2:
                        // 支付失败
                        message = "购买道具：[" + productName + "] 失败！";
                        break;

                    case 1:
                        // 支付成功
                        if ("10".equals(obj.toString())) {
                            message = "短信计费超时";
                        } else {
                            message = "true";
                        }
                        break;

                    default:
                        // 取消支付
                        message = "购买道具：[" + productName + "] 取消！";
                        break;
                }

                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("result", message);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                callback.onExecuteFinish(action, jsonObject.toString());
            }
        };

        String productId = params.optString("productId");
        // Keeps only the last three characters, for example "item_005" becomes "005". productId
        // must therefore have at least three characters, otherwise substring throws. A missing
        // productId is an empty string here.
        productId = productId.substring(productId.length() - 3, productId.length());

        GameInterface.doBilling(context, true, true, productId,
                params.optString("orderId"), payCallback);
    }

    /**
     * Shows GameInterface's exit prompt. Confirming reports "true" and then ends the process,
     * while cancelling reports "false" and the game keeps running.
     */
    private void exit(int action, Activity context, final Callback callback) {
        GameInterface.exit(context, new GameInterface.GameExitCallback() {
            // A single JSONObject belongs to this exit prompt and is shared by both handlers.
            private JSONObject jsonObject = new JSONObject();

            public void onConfirmExit() {
                try {
                    jsonObject.put("result", "true");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                callback.onExecuteFinish(action, jsonObject.toString());
                // Terminates the JVM right after the callback call returns, so anything the
                // callback posts to another thread may not run.
                System.exit(0);
            }

            public void onCancelExit() {
                try {
                    jsonObject.put("result", "false");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                callback.onExecuteFinish(action, jsonObject.toString());
            }
        });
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
