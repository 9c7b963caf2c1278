/* Stand-in for the platform SDK's result listeners (sign-in and payment). */
package com.nd.commplatform;

public class NdMiscCallbackListener {

	public interface OnLoginProcessListener {
		void finishLoginProcess(int code);
	}

	public interface OnPayProcessListener {
		void finishPayProcess(int code);
	}
}
