/*
 * Android game activity that bridges static calls to the NdCommplatform SDK, floating toolbar and
 * system UI. onCreate stores itself in the static fields mActivity and mtext and creates mHandler,
 * so every static method here and in QJCommit91 depends on onCreate having run first. Requests
 * that need the UI thread are sent as message codes to MainHandler, which opens a URL, asks before
 * exiting or starts the SDK login. onStop hides the toolbar when the app leaves the foreground,
 * and the next onResume calls ndPause to show it again.
 */
package cn.com.dramevia.pocket91;

import android.app.ActivityManager;
import android.app.ActivityManager.RunningAppProcessInfo;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.KeyEvent;
import android.widget.Toast;

import com.nd.commplatform.NdCommplatform;
import com.nd.commplatform.NdMiscCallbackListener;
import com.nd.commplatform.NdPageCallbackListener;
import com.nd.commplatform.entry.NdBuyInfo;
import com.nd.commplatform.gc.widget.NdToolBar;

import java.io.InputStream;
import java.util.List;

import org.cocos2dx.lib.Cocos2dxActivity;

public class PocketHero_91 extends Cocos2dxActivity {

	static {
		// Loaded once when the class is initialized, so the native methods exist before onCreate
		// runs.
		System.loadLibrary("game");
	}

	/**
	 * Message codes handled by MainHandler; any other value reaches the default case and is
	 * ignored.
	 */
	public static final byte OPURL = 1;
	public static final byte FINISHGAME = 2;
	public static final byte INITSDK = 9;

	public static ProgressDialog dialog;
	public static PocketHero_91 mActivity;

	public static Context mtext;

	public static Handler mHandler;
	public static String mUrl;

	private NdToolBar toolBar;

	// 默认当前程序是在前台
	private boolean isAppForeground = true;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mtext = this;
		mActivity = this;
		QJCommit91.mtext = this;
		// Created on the thread running onCreate, so handleMessage runs there even when a message
		// is sent from another thread.
		mHandler = new MainHandler();
		toolBar = NdToolBar.create(mtext, 1); // 悬浮窗初始化
		toolBar.show();
	}

	/**
	 * Reads at most 256 bytes in one read, decoded with the default charset. A missing or empty
	 * file ends in the catch, since read returns -1 and new String rejects it, and null is
	 * returned.
	 */
	public static String getAndroidChannelID() {
		String result = null;
		try {
			InputStream is = mtext.getAssets().open("channel.ini");
			byte[] buffer = new byte[256];
			int readBytes = is.read(buffer);
			result = new String(buffer, 0, readBytes);
			is.close();
		} catch (Exception e) {
			e.printStackTrace();
		}

		return result;
	}

	public static void openWebView(String url) {
		// The handler reads mUrl only when the message runs. If a second call comes before then,
		// both messages open the later URL.
		mUrl = url;
		mHandler.sendEmptyMessage(OPURL);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back does not close the activity; FINISHGAME makes the handler show a confirm dialog,
		// and only its positive button exits.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			mHandler.sendEmptyMessage(FINISHGAME);
			return false;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}

	/**
	 * True only when a running process named like the package has IMPORTANCE_FOREGROUND; a null
	 * process list counts as background.
	 */
	public static boolean isAppOnForeground() {
		// Returns a list of application processes that are running on the
		// device
		ActivityManager activityManager = (ActivityManager) mtext.getApplicationContext().getSystemService(
				Context.ACTIVITY_SERVICE);
		String packageName = mtext.getApplicationContext().getPackageName();
		List<RunningAppProcessInfo> appProcesses = activityManager.getRunningAppProcesses();
		if (appProcesses == null)
			return false;
		for (RunningAppProcessInfo appProcess : appProcesses) {
			// The name of the process that this object is associated with.
			if (appProcess.processName.equals(packageName)
					&& appProcess.importance == RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
				return true;
			}
		}
		return false;
	}

	@Override
	protected void onResume() {
		super.onResume();
		// isAppForeground is false only after onStop found the app in the background, so ndPause
		// runs on a return from background and not on every resume.
		if (!isAppForeground) {
			ndPause();
		}
	}

	@Override
	protected void onStop() {
		super.onStop();
		// onStop also fires when another screen covers this activity, so the toolbar is hidden
		// only if the whole app has left the foreground.
		if (!isAppOnForeground()) {
			isAppForeground = false;
			if (toolBar != null) {
				toolBar.hide();
			}
		}
	}

	public void ndPause() {
		// The flag is reset first, so a later onResume does not call ndPause again until the app
		// leaves the foreground once more.
		isAppForeground = true;
		/* 需要在Acitivity的onResume()方法中调用！(切回游戏时，需要拉起悬浮窗并显示) */
		NdCommplatform.getInstance().ndPause(new NdPageCallbackListener.OnPauseCompleteListener(this) {
			@Override
			public void onComplete() {
				if (toolBar != null) {
					toolBar.show();
				}
			}
		});
	}

	@Override
	protected void onDestroy() {
		if (toolBar != null) {
			toolBar.recycle();
		}
		super.onDestroy();
	}

	public void ndExit() {
		// When the SDK exit completes, the toolbar is cleared and the home screen is started
		// before the process is killed.
		NdCommplatform.getInstance().ndExit(new NdPageCallbackListener.OnExitCompleteListener(this) {
			@Override
			public void onComplete() {
				NdToolBar.clear(); // 退出服务，回收资源
				Intent i = new Intent(Intent.ACTION_MAIN);
				i.addCategory(Intent.CATEGORY_HOME);
				i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				PocketHero_91.this.startActivity(i);
				android.os.Process.killProcess(android.os.Process.myPid());
				System.exit(0);
			}
		});
	}

	/**
	 * Shared static field: a second pay call made before the posted runnable runs replaces it, so
	 * both runnables submit the later order.
	 */
	public static NdBuyInfo order; // 购买信息

	public static void pay(String serial, String productId, String productName, float productPrice,
			float productOrginalPrice, int count) {
		order = new NdBuyInfo();
		order.setSerial(serial);
		order.setProductId(productId);
		order.setProductName(productName);
		order.setProductPrice(productPrice);
		order.setProductOrginalPrice(productOrginalPrice);
		order.setCount(count);

		// The SDK call is posted to the main looper, so pay can be called from any thread.
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			public void run() {
				int ret = NdCommplatform.getInstance().ndUniPayAsyn(order, mtext,
						new NdMiscCallbackListener.OnPayProcessListener() {
					@Override
					public void finishPayProcess(int code) {
						// Each result code picks a toast; any code not listed shows the failure
						// text with the code appended, for example -1 gives "购买失败-1".
						if (code == 0) {
							Toast.makeText(mtext, "购买成功", Toast.LENGTH_SHORT).show();
						} else if (code == -18003) {
							Toast.makeText(mtext, "购买失败", Toast.LENGTH_SHORT).show();
						} else if (code == -18004) {
							Toast.makeText(mtext, "取消购买", Toast.LENGTH_SHORT).show();
						} else if (code == -6004) {
							Toast.makeText(mtext, "订单已提交，充值短信已发送", Toast.LENGTH_SHORT).show();
						} else if (code == -4004) {
							Toast.makeText(mtext, "订单已提交", Toast.LENGTH_SHORT).show();
						} else {
							// 其他失败信息。
							Toast.makeText(mtext, "购买失败" + code, Toast.LENGTH_SHORT).show();
						}
					}
				});
				// A nonzero return means the SDK did not accept the order, and a toast reports the
				// product info format as incorrect.
				if (ret != 0) {
					Toast.makeText(mtext, "您输入的商品信息格式不正确", Toast.LENGTH_SHORT).show();
				}
			}
		});
	}

	public class MainHandler extends Handler {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case OPURL:
				Uri uri = Uri.parse(mUrl);
				Intent it = new Intent(Intent.ACTION_VIEW, uri);
				mActivity.startActivity(it);
				break;
			case FINISHGAME:
				AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
				builder.setTitle("提示");
				builder.setMessage("是否退出游戏？");
				builder.setIcon(R.drawable.icon);
				builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						ndExit();
					}
				});
				builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				});
				builder.show();
				break;
			case INITSDK:
				// Only code 0 reaches the native loginOK; other login results are ignored.
				NdCommplatform.getInstance().ndLogin(mActivity, new NdMiscCallbackListener.OnLoginProcessListener() {
					@Override
					public void finishLoginProcess(int code) {
						if (code == 0) {
							QJCommit91.loginOK();
						}
					}
				});
				break;
			default:
				break;
			}
		}
	}
}
