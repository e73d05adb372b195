/*
 * Static helpers shared by the activities: a confirm dialog and toasts, integer and decimal parse
 * checks, a two-second click throttle, network-type checks, a plain activity launch,
 * application-flag tests and a running-process count. Only the throttle keeps state, in
 * lastClickTime, which every caller shares.
 */
package com.ralvotra.zkbs;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.ActivityManager.RunningAppProcessInfo;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.Toast;

import java.util.List;

public class Utils {
	/**
	 * Time in milliseconds of the last click that isFastDoubleClick accepted; it starts at 0, so
	 * the first call is accepted.
	 */
	private static long lastClickTime; 
	/**
	 * 弹出一个对话框
	 *
	 * @param context
	 * @param msg
	 */
	@SuppressLint("NewApi")
	public static void tip(Context context, String msg) {
		AlertDialog.Builder dialog = new AlertDialog.Builder(context,AlertDialog.THEME_HOLO_LIGHT);
		dialog.setMessage(msg);
		dialog.setTitle("提示");
		dialog.setPositiveButton("确认", new OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});
		dialog.create().show();
	}
	/**
	 * 显示Toast
	 *
	 * @param context
	 * @param msg
	 */
	public static void showToast(Context context, String msg) {
		Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
	}


	/**
	 * Returns true only if Integer.parseInt accepts the whole string: "12" and "-3" pass, while
	 * "1.5", " 12" and "2147483648" fail, the last because it exceeds the int range.
	 */
	public static boolean isInt(String str) {
		boolean isInt=false;
		try {
			Integer.parseInt(str);
			isInt=true;
		} catch (NumberFormatException e) {
		}
		return isInt;
	}

	public static boolean isDouble(String str) {
		boolean isDouble=false;
		try {
			Double.parseDouble(str);
			isDouble=true;
		} catch (NumberFormatException e) {
		}
		return isDouble;
	}

	//2秒判断快速点击
		public static boolean isFastDoubleClick() {  

			// A click within 2000 ms of the last accepted one returns true and leaves
			// lastClickTime unchanged, so the window is not extended. After a click is accepted at
			// time t, calls at t+1500 and t+2100 return true and false.
			long time = System.currentTimeMillis();   
			boolean flag;
			if ( time - lastClickTime < 2000) {  
				flag=true;
			}else {
				lastClickTime = time;  
				flag=false;
			}

				return flag;

		}  
	
	public static void judgeNetConnected(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm.getActiveNetworkInfo();

		// A null active network shows the check-network toast; a connected type other than mobile
		// or Wi-Fi shows nothing.
		if(info != null) {
			int type = info.getType();
			switch (type) {
				case ConnectivityManager.TYPE_MOBILE: {
					Toast.makeText(context, "当前使用4G/3G/2G网络!", Toast.LENGTH_SHORT).show();
					break;
				}
				case ConnectivityManager.TYPE_WIFI: {
					Toast.makeText(context, "当前使用wifi网络!", Toast.LENGTH_SHORT).show();
					break;
				}
			}
		}else {
			Toast.makeText(context, "请检查您的网络!", Toast.LENGTH_SHORT).show();
		}
	}


	public static boolean isNetConnected(Context context) {
		//判断网络连接
		boolean flag=false;
		ConnectivityManager cm = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm.getActiveNetworkInfo();

		// True only when an active network exists and its type is mobile or Wi-Fi; any other type
		// returns false.
		if(info != null) {
			int type = info.getType();
			switch (type) {
				case ConnectivityManager.TYPE_MOBILE: {
					flag=true;
					break;
				}
				case ConnectivityManager.TYPE_WIFI: {
					flag=true;
					break;

				}
			}
		}
		return flag;
	}

	
	/**
	 * 启动一个Activity
	 * @param context
	 * 
	 * @param clss
	 */
	public static void startActivity(Context context,
									 Class<? extends Activity> clss) {
		Intent intent = new Intent(context, clss);
		context.startActivity(intent);
	}

	/* 判断是不是用户应用程序*/
	public static boolean isUserApp(int pFlags) {
		// Bitmask test on ApplicationInfo flags: true when the FLAG_SYSTEM bit is clear.
		return (pFlags & ApplicationInfo.FLAG_SYSTEM) == 0;
	}
	
	
	/* 判断是否安装到sd卡*/
	@SuppressLint("InlinedApi") 
	public static boolean  isInstallSD(int pFlags) {
		return (pFlags & ApplicationInfo.FLAG_EXTERNAL_STORAGE) != 0;
	}
	
	
	public static int getRunningProcessCount(Context context) {
		ActivityManager manager = (ActivityManager) context
				.getSystemService(Context.ACTIVITY_SERVICE);
		List<RunningAppProcessInfo> appProcesses = manager
				.getRunningAppProcesses();
		return appProcesses.size();
	}
}
