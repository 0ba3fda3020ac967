/*
 * Base activity that registers each instance with MyApplication on creation, forwards pause and
 * resume to the Umeng analytics agent, and ties the RongIM connection to the screen state. On both
 * pause and resume it checks whether the screen is on. If it is, it tries to reconnect with the
 * token stored under "rongim_token"; if not, it logs out of RongIM. It also holds one cancelable
 * ProgressDialog that subclasses open with showDialog and close with dismissDialog.
 */
package com.pelneto.android.makefriendsnew;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.os.PowerManager;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.util.Log;

import com.umeng.analytics.MobclickAgent;
import com.util.AbSharedUtil;
import com.util.AbStrUtil;

import io.rong.imlib.RongIMClient;

public class AbActivity extends FragmentActivity {
	/**
	 * Holds only the most recently shown dialog, because showDialog reassigns it. dismissDialog
	 * therefore closes only that latest one, and it does nothing before the first showDialog.
	 */
	ProgressDialog proDialog;

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		MyApplication.getInstance().addActivity(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Pausing while the screen stays on, for example when another activity opens, does not log
		// out. Only a pause caused by the screen going off reaches exitRongIm.
		MobclickAgent.onPause(this);
		syncImWithScreen();
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
		syncImWithScreen();
	}

	// 屏幕亮时登录im，熄屏时退出im
	public static void syncImWithScreen() {
		PowerManager pm = (PowerManager) MyApplication.getInstance().getSystemService(Context.POWER_SERVICE);
		boolean isScreenOn = pm.isScreenOn();
		if (isScreenOn) {
			logRongIm();
		} else {
			exitRongIm();
		}
	}

	// 登录im
	public static void logRongIm() {
		String rongim_token = AbSharedUtil.getString(MyApplication.getInstance(), "rongim_token");
		// 有token且连接状态值为2时重新连接
		if (!AbStrUtil.isEmpty(rongim_token) && RongIMClient.getInstance().getCurrentConnectionStatus().getValue() == 2) {
			RongIMClient.connect(AbSharedUtil.getString(MyApplication.getInstance(), "rongim_token"), new RongIMClient.ConnectCallback() {
				@Override
				public void onTokenIncorrect() {
					Log.e("IM", "token error");
				}

				@Override
				public void onSuccess(String userid) {
					Log.e("IM", "log success" + "\t" + userid);
				}

				@Override
				public void onError(RongIMClient.ErrorCode errorCode) {
				}
			});
		}
	}

	// 退出im
	public static void exitRongIm() {
		Log.e("IM", "log out");
		RongIMClient.getInstance().logout();
	}


	public void showDialog(String title, String msg) {
		proDialog = ProgressDialog.show(this, title, msg);
		proDialog.setCancelable(true);
	}

	public void dismissDialog() {
		if (proDialog != null) {
			proDialog.dismiss();
		}
	}
}
