/* Stand-in for the platform SDK (sign-in, payment, platform screens): no server, no screens. Each call is noted
 * with android.util.Log; sign-in makes a guest account, and a payment always answers unpaid. */
package com.nd.commplatform;

import android.content.Context;
import android.util.Log;

import com.nd.commplatform.entry.NdBuyInfo;

import java.util.Random;

public class NdCommplatform {

	private static final String TAG = "NdCommplatform";
	private static final NdCommplatform instance = new NdCommplatform();

	private String loginUin;

	public static NdCommplatform getInstance() {
		return instance;
	}

	public void ndLogin(Context ctx, NdMiscCallbackListener.OnLoginProcessListener listener) {
		loginUin = String.valueOf(100000000 + new Random().nextInt(900000000));
		Log.i(TAG, "ndLogin guest " + loginUin);
		listener.finishLoginProcess(0);
	}

	public String getLoginUin() {
		return loginUin;
	}

	public void ndPause(NdPageCallbackListener.OnPauseCompleteListener listener) {
		Log.i(TAG, "ndPause");
		listener.onComplete();
	}

	public void ndExit(NdPageCallbackListener.OnExitCompleteListener listener) {
		Log.i(TAG, "ndExit");
		listener.onComplete();
	}

	public void ndEnterPlatform(int flag, Context ctx) {
		Log.i(TAG, "ndEnterPlatform " + flag + " " + ctx);
	}

	public void ndEnterAppBBS(Context ctx, int flag) {
		Log.i(TAG, "ndEnterAppBBS " + flag + " " + ctx);
	}

	public int ndUserFeedback(Context ctx) {
		Log.i(TAG, "ndUserFeedback " + ctx);
		return 0;
	}

	/** Returns non-zero for a malformed order; otherwise answers unpaid (-18003). */
	public int ndUniPayAsyn(NdBuyInfo info, Context ctx, NdMiscCallbackListener.OnPayProcessListener listener) {
		Log.i(TAG, "ndUniPayAsyn " + info.getSerial() + " " + info.getProductId() + " x" + info.getCount());
		if (info.getSerial() == null || info.getProductId() == null || info.getCount() < 1
				|| info.getProductPrice() < 0) {
			return -1;
		}
		listener.finishPayProcess(-18003);
		return 0;
	}
}
