/* Stand-in for the platform SDK's page listeners, told when a pause or exit page is done. */
package com.nd.commplatform;

import android.app.Activity;

public class NdPageCallbackListener {

	public abstract static class OnPauseCompleteListener {
		public OnPauseCompleteListener(Activity activity) {
		}

		public abstract void onComplete();
	}

	public abstract static class OnExitCompleteListener {
		public OnExitCompleteListener(Activity activity) {
		}

		public abstract void onComplete();
	}
}
