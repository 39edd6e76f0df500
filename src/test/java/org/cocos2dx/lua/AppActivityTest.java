/*
 * Checks that launching AppActivity under Robolectric brings up CmgameApplication, records the
 * activity as the engine's context, and passes each lifecycle step to whatever SDK was installed
 * through ThirdPartSdkHelper.setSdk. RecordingSdk logs those steps into a static list that the
 * test clears first. The @After hook installs ThirdPartSdkHE again, so later tests in the same JVM
 * do not inherit RecordingSdk.
 */
package org.cocos2dx.lua;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.selmetix.zhddz_he.CmgameApplication;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.sdk.ThirdPartSdk;
import org.cocos2dx.sdk.ThirdPartSdkHE;
import org.cocos2dx.sdk.ThirdPartSdkHelper;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AppActivityTest {

	public static class RecordingSdk implements ThirdPartSdk {
		/**
		 * Static because setSdk is given a class and makes the instance itself, so the test never
		 * holds that instance; the test clears the list before each run.
		 */
		static final List<String> calls = new ArrayList<String>();

		public void execute(int action, String paramJson, Callback callback) {
		}

		public void onResume() {
			calls.add("onResume");
		}

		public void onPause() {
			calls.add("onPause");
		}

		public void onStart() {
			calls.add("onStart");
		}

		public void onStop() {
			calls.add("onStop");
		}
	}

	@After
	public void restoreSdk() {
		ThirdPartSdkHelper.setSdk(ThirdPartSdkHE.class);
	}

	@Test
	public void startsTheGameAndHandsItsLifecycleToTheSdk() {
		RecordingSdk.calls.clear();
		ThirdPartSdkHelper.setSdk(RecordingSdk.class);

		ActivityController<AppActivity> controller = Robolectric.buildActivity(AppActivity.class).setup();
		assertTrue(RuntimeEnvironment.getApplication() instanceof CmgameApplication);
		assertSame(controller.get(), Cocos2dxActivity.getContext());

		// setup() has already produced onStart and onResume; pause and then stop add the last two
		// entries, in that order.
		controller.pause().stop();
		assertEquals(Arrays.asList("onStart", "onResume", "onPause", "onStop"), RecordingSdk.calls);
	}
}
