/*
 * Runs the game activity under Robolectric and calls the static QJCommit91 entry points one at a
 * time. Each outcome is checked through shadows: started intents, dialogs, toasts, process kills,
 * and the lines the platform stubs log under NdToolBar, NdCommplatform and libgame. Each test gets
 * a freshly created and resumed activity from launch(). Effects queued on the main looper appear
 * only after idle() runs them, so most calls are followed by idle() before the assertion.
 */
package cn.com.dramevia.pocket91;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.ActivityManager.RunningAppProcessInfo;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.os.Process;
import android.provider.Settings;
import android.view.KeyEvent;

import java.security.Permission;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

/** Each job of the game's Java layer, called as the native game and Android call it. */
@RunWith(RobolectricTestRunner.class)
public class PocketHero91Test {

	/**
	 * Kept alongside the activity so a test can drive further lifecycle steps, as
	 * toolbarHidesInTheBackground does.
	 */
	private ActivityController<PocketHero_91> controller;
	private PocketHero_91 activity;

	@Before
	public void launch() {
		// setup() runs create, start, post-create, resume and visible, so the launch toolbar lines
		// are already logged when a test body starts.
		controller = Robolectric.buildActivity(PocketHero_91.class).setup();
		activity = controller.get();
	}

	/**
	 * Keeps only the message text, in the order the lines were logged, so whole sequences can be
	 * compared with List.of.
	 */
	private static List<String> logs(String tag) {
		return ShadowLog.getLogsForTag(tag).stream().map(item -> item.msg).collect(Collectors.toList());
	}

	private static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	private void assertOpened(String url) {
		// Takes the next intent off the shadow's queue, so consecutive calls check the opened
		// pages in order.
		Intent it = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, it.getAction());
		assertEquals(url, it.getDataString());
	}

	@Test
	public void launchShowsToolbar() {
		assertEquals(activity, QJCommit91.mtext);
		// "create 1" is NdToolBar.create called with place 1, followed by show() on the result.
		assertEquals(List.of("create 1", "show"), logs("NdToolBar"));
	}

	@Test
	public void backAsksBeforeQuitting() {
		// Back is not consumed (false), yet it must still raise the quit dialog checked below.
		assertFalse(activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
		idle();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("提示", shadowOf(dialog).getTitle().toString());
		assertEquals("是否退出游戏？", shadowOf(dialog).getMessage().toString());
		assertEquals(R.drawable.icon, shadowOf(dialog).getIconId());
		// Cancelling only closes the dialog; the process must stay alive.
		dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		idle();
		assertFalse(dialog.isShowing());
		assertFalse(ShadowProcess.wasKilled(Process.myPid()));

		// finishgame raises the same confirmation as Back.
		QJCommit91.finishgame();
		idle();
		dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(dialog.isShowing());
		// checkPermission allows everything, so only exit is refused; turning exit into an
		// exception keeps the test JVM running and makes the call visible.
		System.setSecurityManager(new SecurityManager() {
			@Override
			public void checkPermission(Permission perm) {
			}

			@Override
			public void checkExit(int status) {
				throw new SecurityException("exit " + status);
			}
		});
		try {
			dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
			// The exit runs inside queued work, so the exception comes out of idle(), not
			// performClick().
			assertThrows(SecurityException.class, PocketHero91Test::idle);
		} finally {
			// Restored in finally so later tests and the runner can exit normally.
			System.setSecurityManager(null);
		}
		assertTrue(ShadowProcess.wasKilled(Process.myPid()));
		assertTrue(shadowOf(activity).getNextStartedActivity().hasCategory(Intent.CATEGORY_HOME));
		// Index 2 because the launch left "create 1" and "show" ahead of it.
		assertEquals("clear", logs("NdToolBar").get(2));
	}

	@Test
	public void webPagesOpen() {
		QJCommit91.openUrl("http://a.example/");
		idle();
		assertOpened("http://a.example/");
		// Of the three URLs, only the first is opened.
		QJCommit91.openGoldWebView("http://b.example/", "http://c.example/", "http://d.example/");
		idle();
		assertOpened("http://b.example/");
		QJCommit91.openPasswordView();
		idle();
		// Takes no argument and always opens this fixed address.
		assertOpened("http://www.game-portal.example/chpwdscale.aspx?scale=1");
	}

	@Test
	public void channelIdIsTheAsset() {
		assertEquals("91000", QJCommit91.getChannelID());
	}

	@Test
	public void deviceIdIsTheSetting() {
		// The id is read from Settings.System, so setting it here is enough to change the answer.
		Settings.System.putString(activity.getContentResolver(), Settings.System.ANDROID_ID, "a1b2c3d4");
		assertEquals("a1b2c3d4", QJCommit91.getAndroidId());
	}

	@Test
	public void initSdkSignsInAndTellsTheGame() {
		QJCommit91.initSDK();
		idle();
		// The stub's ndLogin answers 0 synchronously, which reaches the game as a single "loginOK"
		// line.
		assertEquals(List.of("loginOK"), logs("libgame"));
		assertNotNull(QJCommit91.getMNumber());
		// getMNumber must be the uin the stub generated, a random number from 100000000 to
		// 999999999.
		assertEquals("ndLogin guest " + QJCommit91.getMNumber(), logs("NdCommplatform").get(0));
	}

	@Test
	public void platformScreensReachTheSdk() {
		// No idle() in this test: each call reaches the stub directly and returns at once.
		QJCommit91.enterPlatform();
		assertEquals(0, QJCommit91.userFeedback());
		QJCommit91.ndEnterAppBBS();
		// The flags the stub receives are 1 for the platform and 0 for the forum, and each call
		// gets the activity as its context.
		assertEquals(List.of("ndEnterPlatform 1 " + activity, "ndUserFeedback " + activity, "ndEnterAppBBS 0 " + activity),
				logs("NdCommplatform"));
	}

	@Test
	public void payShowsTheAnswer() {
		QJCommit91.pay("0123456789abcdef0123456789abcdef", "p1", "gold", 6f, 10f, 1);
		idle();
		// The 32 hex digits are regrouped 8-4-4-4-12 with dashes before they go into the order
		// kept in PocketHero_91.order.
		assertEquals("01234567-89ab-cdef-0123-456789abcdef", PocketHero_91.order.getSerial());
		// Count 1 passes the stub's checks, so it answers -18003 through the listener, shown as
		// the purchase-failed toast.
		assertEquals("购买失败", ShadowToast.getTextOfLatestToast());
		// Count 0 fails the stub's count < 1 check, so the call returns -1 and the game shows the
		// bad-format toast instead.
		QJCommit91.pay("0123456789abcdef0123456789abcdef", "p1", "gold", 6f, 10f, 0);
		idle();
		assertEquals("您输入的商品信息格式不正确", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void toolbarHidesInTheBackground() {
		// With no process list set, this first trip to the background logs no hide, as the
		// assertion below shows.
		controller.pause().stop().restart().resume();
		// Marks this app's own process as cached so the next stop sees it as being in the
		// background.
		RunningAppProcessInfo info = new RunningAppProcessInfo(activity.getPackageName(), Process.myPid(), null);
		info.importance = RunningAppProcessInfo.IMPORTANCE_CACHED;
		shadowOf((ActivityManager) activity.getApplicationContext().getSystemService(Context.ACTIVITY_SERVICE))
				.setProcesses(List.of(info));
		// Only this stop, taken with the cached process entry, adds "hide".
		controller.pause().stop();
		assertEquals(List.of("create 1", "show", "hide"), logs("NdToolBar"));
		// Returning shows the toolbar again, and destroy recycles it.
		controller.restart().resume().pause().destroy();
		assertEquals(List.of("create 1", "show", "hide", "show", "recycle"), logs("NdToolBar"));
	}
}
