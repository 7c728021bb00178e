/*
 * Robolectric tests that launch king05 as the app's launcher activity, then check its GL view, its
 * purchase result toasts and its exit dialog. Each test calls start() first and then uses king05's
 * static methods. Toast text is read after idling the main looper. The exit test polls with
 * await() instead, because the dialog shows on its own thread.
 */
package alvolix.dianzhixing.com;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;

import java.util.function.BooleanSupplier;

import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class king05Test {

	/** Starts the manifest's launcher activity as Android does: create, start, resume. */
	private static king05 start() {
		Context context = RuntimeEnvironment.getApplication();
		Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
		// Fails if the manifest's launcher is some other activity, so the tests exercise the
		// declared entry point.
		assertEquals(king05.class.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(king05.class, intent).setup().get();
	}

	/**
	 * Polls up to 100 times at 50 ms, about five seconds in all, then asserts once more so that a
	 * timeout fails the test.
	 */
	private static void await(BooleanSupplier done) throws InterruptedException {
		for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
			Thread.sleep(50);
		}
		assertTrue(done.getAsBoolean());
	}

	@Test
	public void startsResumedShowingGlView() {
		king05 activity = start();
		assertTrue(activity.isResumed());
		ViewGroup content = activity.findViewById(android.R.id.content);
		// The stub Cocos2dxActivity passes the GL view to setContentView, so the view becomes the
		// first child of the content frame.
		assertTrue(content.getChildAt(0) instanceof Cocos2dxGLSurfaceView);
	}

	@Test
	public void unpaidPurchaseFails() {
		start();
		// The stub's doBilling always answers code 2, so the test expects argument 9 to be
		// reported as index 001 failing.
		king05.addXueTong(9);
		// Runs work posted to the main thread, so the toast exists before it is read.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("购买道具：[001] 失败！", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void payResultsShowTheirToasts() {
		start();
		king05.addXueTong(108);
		shadowOf(Looper.getMainLooper()).idle();
		// test code alone answers paid, through king05's own callback
		king05.payCallback.onResult(1, "015", "0");
		assertEquals("购买道具：[015] 成功！", ShadowToast.getTextOfLatestToast());
		// Same result code 1 as the success case, but "10" as the third argument selects the
		// timeout text.
		king05.payCallback.onResult(1, "015", "10");
		assertEquals("短信计费超时", ShadowToast.getTextOfLatestToast());
		king05.payCallback.onResult(3, "015", null);
		assertEquals("购买道具：[015] 取消！", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void exitCancelledShowsToast() throws InterruptedException {
		start();
		king05.exitGame();
		// the dialog is recorded before its own thread has shown it: wait until it shows
		await(() -> ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog().isShowing());
		// The negative button is the stub's 取消 button, whose listener calls onCancelExit.
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		await(() -> "取消退出".equals(ShadowToast.getTextOfLatestToast()));
	}
}
