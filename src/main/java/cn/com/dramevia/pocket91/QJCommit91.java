/*
 * Static entry points that forward to PocketHero_91 and to the NdCommplatform SDK. mtext is set by
 * PocketHero_91.onCreate, so these calls need that activity created first. loginOK is native and
 * is implemented in the library that PocketHero_91 loads.
 */
package cn.com.dramevia.pocket91;

import android.content.Context;
import android.provider.Settings;

import com.nd.commplatform.NdCommplatform;

public class QJCommit91 {

	public static Context mtext;

	/**
	 * Shows the exit confirm dialog through the activity's handler rather than ending the game
	 * directly.
	 */
	public static void finishgame() {
		PocketHero_91.mHandler.sendEmptyMessage(PocketHero_91.FINISHGAME);
	}

	public static void openGoldWebView(String url1, String url2, String url3) {
		PocketHero_91.openWebView(url1);
	}

	public static void openPasswordView() {
		PocketHero_91.openWebView("http://www.game-portal.example/chpwdscale.aspx?scale=1");
	}

	public static void openUrl(String url) {
		PocketHero_91.openWebView(url);
	}

	public static String getAndroidId() {
		return Settings.System.getString(mtext.getContentResolver(), Settings.System.ANDROID_ID);
	}

	public static String getChannelID() {
		return PocketHero_91.getAndroidChannelID();
	}

	/**
	 * Login starts on the handler's thread; on success the activity calls loginOK.
	 */
	public static void initSDK() {
		PocketHero_91.mHandler.sendEmptyMessage(PocketHero_91.INITSDK);
	}

	public static String getMNumber() {
		return NdCommplatform.getInstance().getLoginUin();
	}

	public static native void loginOK();

	public static void enterPlatform() {
		NdCommplatform.getInstance().ndEnterPlatform(1, mtext);
	}

	public static int userFeedback() {
		return NdCommplatform.getInstance().ndUserFeedback(mtext);
	}

	public static void ndEnterAppBBS() {
		NdCommplatform.getInstance().ndEnterAppBBS(PocketHero_91.mActivity, 0);
	}

	public static void pay(String serial, String productId, String productName, float productPrice,
			float productOrginalPrice, int count) {
		// The serial is reformatted into a hyphenated form before the order is built.
		String guid = getGuid(serial);
		PocketHero_91.pay(guid, productId, productName, productPrice, productOrginalPrice, count);
	}

	/**
	 * Splits src into parts of 8, 4, 4 and 4 characters plus the rest, joined by hyphens; src
	 * needs at least 20 characters or substring throws. For example
	 * "0123456789abcdef0123456789abcdef" becomes "01234567-89ab-cdef-0123-456789abcdef".
	 */
	private static String getGuid(String src) {
		StringBuffer sb = new StringBuffer(64);
		sb.append(src.substring(0, 8)).append("-").append(src.substring(8, 12)).append("-").append(src.substring(12, 16))
				.append("-").append(src.substring(16, 20)).append("-").append(src.substring(20));

		return sb.toString();
	}
}
