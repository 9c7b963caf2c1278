/* Stand-in for the platform SDK's floating toolbar: no window, each call is noted with android.util.Log. */
package com.nd.commplatform.gc.widget;

import android.content.Context;
import android.util.Log;

public class NdToolBar {

	private static final String TAG = "NdToolBar";

	public static NdToolBar create(Context ctx, int place) {
		Log.i(TAG, "create " + place);
		return new NdToolBar();
	}

	public static void clear() {
		Log.i(TAG, "clear");
	}

	public void show() {
		Log.i(TAG, "show");
	}

	public void hide() {
		Log.i(TAG, "hide");
	}

	public void recycle() {
		Log.i(TAG, "recycle");
	}
}
