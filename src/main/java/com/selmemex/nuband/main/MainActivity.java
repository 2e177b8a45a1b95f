/*
 * Hosts the app's three bottom tabs (history, activity, settings) as fragments and runs a
 * timer-and-broadcast state machine that syncs step data from a Bluetooth LE band through
 * NubandBLEService. A sync starts with a scan, connects after six seconds to the device
 * BindHelper.getNearestDevice picks from the results, then moves TYPE_BLE through notify setup,
 * unit setting, a full-data request, a screen-data request and one request per needed hour, saving
 * each reply through SyncHelper. Service events arrive as broadcasts handled on the main thread,
 * while delayed steps run on java.util.Timer threads and post codes to myHandler for UI-side work.
 * Settings fragments call back through the implemented listener interfaces so the activity can
 * refresh or rebuild the other tabs.
 */
package com.selmemex.nuband.main;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Fragment;
import android.app.FragmentManager;
import android.app.ProgressDialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothProfile;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.AppEventsLogger;
import com.facebook.Session;
import com.facebook.SessionState;
import com.facebook.UiLifecycleHelper;
import com.facebook.widget.FacebookDialog;
import com.selmemex.nuband.adapter.DeviceAdapter;
import com.selmemex.nuband.been.Band;
import com.selmemex.nuband.been.HistoryHour;
import com.selmemex.nuband.been.ScreenData;
import com.selmemex.nuband.database.DatabaseProvider;
import com.selmemex.nuband.global.Global;
import com.selmemex.nuband.helper.BindHelper;
import com.selmemex.nuband.helper.BluetoothHelper;
import com.selmemex.nuband.helper.CalculateHelper;
import com.selmemex.nuband.helper.CalendarHelper;
import com.selmemex.nuband.helper.ChartHelper;
import com.selmemex.nuband.helper.DialogHelper;
import com.selmemex.nuband.helper.FragmentHelper;
import com.selmemex.nuband.helper.KeyBoardHelper;
import com.selmemex.nuband.helper.ParserHelper;
import com.selmemex.nuband.helper.ShareHelper;
import com.selmemex.nuband.helper.SyncHelper;
import com.selmemex.nuband.helper.TimerHelper;
import com.selmemex.nuband.main.settings.SettingsAboutUsFragment;
import com.selmemex.nuband.main.settings.SettingsAlarmFragment;
import com.selmemex.nuband.main.settings.SettingsGoalFragment;
import com.selmemex.nuband.main.settings.SettingsManualFragment;
import com.selmemex.nuband.main.settings.SettingsProfileFragment;
import com.selmemex.nuband.main.settings.SettingsReminderFragment;
import com.selmemex.nuband.main.settings.SettingsTroubleshootingFragment;
import com.selmemex.nuband.service.NubandBLEService;
import com.selmemex.nuband_everlast.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Callbacks from the implemented interfaces reach sibling fragments only through FragmentManager
 * tag lookups, so the tags used here (FRAGMENT_PROGRESS for history, FRAGMENT_ACTIVITY,
 * FRAGMENT_SETTINGS and the FRAGMENT_SETTINGS_* sub-pages) must stay identical to the ones passed
 * to FragmentHelper.addFragment.
 */
public class MainActivity extends Activity implements
		SettingsFragment.OnMeasurChangeListener,
		SettingsGoalFragment.OnGoalUpdateListener,
		SettingsProfileFragment.OnProfileUpdateListener,
		ActivityFragment.OnShareListener {
	private String TAG = "MainActivity";
	/**
	 * Fetched at construction; many methods still re-fetch it when null before looking up
	 * fragments.
	 */
	private FragmentManager fMgr = getFragmentManager();
	private TextView text_history, text_activity, text_settings;
	private RadioButton radio_history, radio_activity, radio_settings;
	private View view_bottom_background, view_bottom_button;
	/**
	 * Wraps the same bandList instance that receiveFoundDevice rebuilds and sorts, so
	 * notifyDataSetChanged shows the re-sorted list without handing over a new list.
	 */
	private DeviceAdapter adapter_device;
	// 扫描超时计时器
	private Timer timer_scan_timeout;
	// 获取屏幕数据后1.5s执行,查找最近72小时中缺少数据的小时,并将此小时label写入list并逐个请求
	private Timer timer_check_data;
	// 请求小时数据10s后超时,显示同步超时
	private Timer timer_check_data_timeout;
	// 设置单位,利于读取数据
	private Timer timer_set_unit;
	// 设置单位后1.5s请求全部数据
	private Timer timer_after_sync_unit;
	// 收到小时数据5s后结束同步
	private Timer timer_finish_sync;
	// 此计时器在读取小时数据之前,获得屏幕显示数据
	private Timer timer_get_screen;
	// 开始扫描6s后触发,连接扫描到的最近的设备
	private Timer timer_connect;
	// 对话框
	private AlertDialog dialog_help, dialog_notice_connect,
			dialog_scan_timeout;
	/**
	 * The progress dialogs are created lazily once and reused; disconnectDevice only hides them,
	 * and onDestroy cancels them so they do not outlive the window.
	 */
	private ProgressDialog dialog_connecting, dialog_sync;
	// 是否首次启动,首次启动先进入个人资料设置
	private static boolean isNewStartup;
	// 蓝牙变量
	private BluetoothAdapter mBtAdapter = null;
	/**
	 * Stays null until onServiceConnected runs and becomes null again on onServiceDisconnected,
	 * which is why several paths check it before calling into the service.
	 */
	private NubandBLEService mService = null;
	// profile,  device id
	private int profileID = 1, deviceID;
	/**
	 * Keyed by MAC address, so repeated advertisements from one band replace its entry instead of
	 * adding duplicates; bandList is the sorted copy shown by adapter_device.
	 */
	private Map<String, Band> deviceMap = new HashMap<String, Band>();// mac,Band
	private List<Band> bandList = new ArrayList<Band>();

	// 当前蓝牙流程状态, 10为空闲
	private int TYPE_BLE = 10;

	/**
	 * Hour labels still to fetch in the current sync, rebuilt by mechanismCheckData;
	 * requestHourLabelIndex points at the label whose reply is awaited and receiveHourAmount
	 * counts hour replies saved so far.
	 */
	private List<Integer> hourLabelList = new ArrayList<Integer>();
	private int requestHourLabelIndex = 0;
	private int last_requestHourLabelIndex = -1;
	private int receiveHourAmount = 0;
	/**
	 * Facebook SDK lifecycle helper; it needs the activity's create, resume, pause, save-state,
	 * result and destroy calls forwarded, which the lifecycle overrides below do.
	 */
	private UiLifecycleHelper uiHelper;

	/**
	 * Locale language code chosen at creation and after a language change; it picks the _fr, _de
	 * or default drawable and string variants for the tab bar, so it must be set before initUI
	 * paints the tabs.
	 */
	private String language = null;
	/**
	 * Created in a field initializer on the main thread, so its messages run there; timer tasks
	 * and broadcast handlers post codes to it so dialogs, toasts and fragment calls happen on the
	 * UI thread. Codes in use: 11 no device found, 12 disconnect, 13 sync done, 16 disconnect and
	 * rescan, 17 refresh bind state, 18 sync timeout.
	 */
	private Handler myHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 12: // 断开连接
				// Pending sync timers are cancelled before disconnecting so no scheduled step can
				// send a request over the closed link.
				cancelAllTimer();
				disconnectDevice(mService);
				break;
			case 16: // 断开后重新扫描连接
				// Posted after a link or setup failure while a sync was in progress: the same
				// cleanup as 12, then a fresh scan-and-connect cycle.
				cancelAllTimer();
				disconnectDevice(mService);
				beginScanDevice();
				break;
			case 11: // 连接超时
				// Posted by mechanismConnect when the six-second scan found no matching band;
				// TYPE_BLE goes back to idle first so the disconnect that follows is read as a
				// deliberate end by receiveDisconnected and does not trigger a rescan.
				TYPE_BLE = 10;
				cancelAllTimer();
				disconnectDevice(mService);
				if (fMgr == null) {
					fMgr = getFragmentManager();
				}
				SettingsFragment framgent_settings = (SettingsFragment) fMgr
						.findFragmentByTag("FRAGMENT_SETTINGS");
				if (framgent_settings != null) {
					framgent_settings.deviceDisconnectState();
				}
				Toast.makeText(MainActivity.this,
						getString(R.string.connect_timeout), Toast.LENGTH_SHORT)
						.show();
				break;
			case 20: // 清空扫描列表
				if (adapter_device != null) {
					deviceMap.clear();
					bandList.clear();
					if (adapter_device != null) {
						adapter_device.notifyDataSetChanged();
					}
				}
				break;
			case 13: // 同步完成
				// Setting TYPE_BLE to idle before disconnecting makes receiveDisconnected take its
				// idle branch instead of posting 16, so a finished sync does not start another
				// scan.
				TYPE_BLE = 10;
				cancelAllTimer();
				disconnectDevice(mService);
				requestHourLabelIndex = -1;
				Toast.makeText(MainActivity.this,
						getString(R.string.sync_finish), Toast.LENGTH_SHORT)
						.show();
				break;
			case 18: // 同步超时
				// Posted when the first hour request gets no reply within ten seconds or when the
				// hour requests cannot be sent at all.
				Log.w(TAG, "sync time out");
				TYPE_BLE = 10;
				cancelAllTimer();
				disconnectDevice(mService);
				Toast.makeText(MainActivity.this,
						getString(R.string.sync_timeout), Toast.LENGTH_SHORT)
						.show();
				break;
			case 17: // 初始化绑定状态
				// Posted from mechanismConnect's timer thread once a device is chosen, because the
				// settings fragment must be updated on the main thread.
				if (fMgr == null) {
					fMgr = getFragmentManager();
				}
				SettingsFragment fragment_settings = (SettingsFragment) fMgr
						.findFragmentByTag("FRAGMENT_SETTINGS");
				if (fragment_settings != null) {
					fragment_settings.initBindState();
				}
				break;
			case 21: // 再次请求小时数据
				if (last_requestHourLabelIndex == requestHourLabelIndex) {
					myHandler.sendEmptyMessage(18);
				} else if (requestHourLabelIndex < hourLabelList.size()) {
					last_requestHourLabelIndex = requestHourLabelIndex;
					Log.i(TAG, "第二次requestHourLabelIndex ++  = "
							+ requestHourLabelIndex);
					Log.i(TAG, "第二次hourLabelList.get(requestHourLabelIndex) = "
							+ hourLabelList.get(requestHourLabelIndex));
					mService.request1HourBLEData(hourLabelList
							.get(requestHourLabelIndex));
				}
				break;
			default:
				break;
			}
		};
	};

	private Session.StatusCallback callback = new Session.StatusCallback() {
		@Override
		public void call(Session session, SessionState state,
				Exception exception) {

		}
	};

	/**
	 * Lets other classes see whether the app is in first-run profile setup.
	 */
	public static boolean getIsNewStartup() {
		return isNewStartup;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Order matters: language and isNewStartup are read before initUI, which paints the tabs
		// with the language variant and checks the starting tab from the flag; the service is
		// started and bound after the views exist.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		language = initLanguage();
		isNewStartup = getIntent().getBooleanExtra("KEY_IS_START_UP",
				false);
		initUI();
		initServiceConnection();
		uiHelper = new UiLifecycleHelper(MainActivity.this, callback);
		uiHelper.onCreate(savedInstanceState);
	}

	@Override
	protected void onStart() {
		super.onStart();
		// The BLE receiver is registered here and unregistered in onStop, so service broadcasts
		// are handled only while the activity is started; timers can still fire and post handler
		// messages while it is stopped.
		initBroadcastReceiver();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Activation and deactivation of the Facebook app-event logger are paired across onResume
		// and onPause.
		AppEventsLogger.activateApp(this);
		uiHelper.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
		AppEventsLogger.deactivateApp(this);
		uiHelper.onPause();
	}

	@Override
	protected void onStop() {
		super.onStop();
		unregisterReceiver(myBLEBroadcastReceiver);
	}

	@Override
	protected void onDestroy() {
		// Teardown cancels timers first, disconnects while the service is still bound, then
		// unbinds; after unbindService mService is no longer used here.
		super.onDestroy();
		cancelAllTimer();
		disconnectDevice(mService);
		unbindService(myServiceConnection);
		DialogHelper.cancelDialog(dialog_connecting);
		DialogHelper.cancelDialog(dialog_sync);
		uiHelper.onDestroy();
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		uiHelper.onSaveInstanceState(outState);
	}

	@Override
	public void onSelectMetric() {
		// Metric and imperial selections both ask whichever of the history and activity fragments
		// exist to re-read the unit; a tab whose fragment was never created is skipped.
		if (fMgr == null) {
			fMgr = getFragmentManager();
		}
		HistoryFragment fragment_history = (HistoryFragment) fMgr
				.findFragmentByTag("FRAGMENT_PROGRESS");
		if (fragment_history != null) {
			fragment_history.receiveMeasureUpdate();
		}
		ActivityFragment fragment_activity = (ActivityFragment) fMgr
				.findFragmentByTag("FRAGMENT_ACTIVITY");
		if (fragment_activity != null) {
			fragment_activity.receiveMeasureUpdate();
		}
	}

	@Override
	public void onSelectImperial() {
		// Same refresh as onSelectMetric; the chosen unit itself is not passed, the fragments
		// re-read it.
		if (fMgr == null) {
			fMgr = getFragmentManager();
		}
		HistoryFragment fragment_history = (HistoryFragment) fMgr
				.findFragmentByTag("FRAGMENT_PROGRESS");
		if (fragment_history != null) {
			fragment_history.receiveMeasureUpdate();
		}
		ActivityFragment fragment_activity = (ActivityFragment) fMgr
				.findFragmentByTag("FRAGMENT_ACTIVITY");
		if (fragment_activity != null) {
			fragment_activity.receiveMeasureUpdate();
		}
	}

	@Override
	public void onGoalUpdate() {
		// Only the activity tab shows the goal, so only it is told to refresh.
		if (fMgr == null) {
			fMgr = getFragmentManager();
		}
		ActivityFragment fragment_activity = (ActivityFragment) fMgr
				.findFragmentByTag("FRAGMENT_ACTIVITY");
		if (fragment_activity != null) {
			fragment_activity.receiveGoalUpdate();
		}
	}

	@Override
	public void onLanguageUpdate() {
		// Re-reads the locale, relabels and repaints the tab bar, then removes the history,
		// activity, settings and profile fragments; with their tags gone, showFragmentHistory,
		// showFragmentActivity and showFragmentSettings create fresh instances in the new language
		// on the next tab switch. A fresh profile page is added so the page left on screen is the
		// rebuilt one.
		language = initLanguage();
		Log.i("asfjasopfasas", "保存后onLanguageUpdate = " + language);
		setLanguageChangeState(language);
		if (fMgr == null) {
			fMgr = getFragmentManager();
		}
		HistoryFragment fragment_history = (HistoryFragment) fMgr
				.findFragmentByTag("FRAGMENT_PROGRESS");
		FragmentHelper.removeFragment(fMgr, fragment_history);
		ActivityFragment fragment_activity = (ActivityFragment) fMgr
				.findFragmentByTag("FRAGMENT_ACTIVITY");
		FragmentHelper.removeFragment(fMgr, fragment_activity);
		SettingsFragment fragment_settings = (SettingsFragment) fMgr
				.findFragmentByTag("FRAGMENT_SETTINGS");
		FragmentHelper.removeFragment(fMgr, fragment_settings);
		SettingsProfileFragment fragment_settings_profile = (SettingsProfileFragment) fMgr
				.findFragmentByTag("FRAGMENT_SETTINGS_PROFILE");
		FragmentHelper.removeFragment(fMgr, fragment_settings_profile);

		Fragment fragment_profile = new SettingsProfileFragment();
		FragmentHelper.addFragment(fMgr, fragment_profile,
				"FRAGMENT_SETTINGS_PROFILE");
	}

	@Override
	public void onTimeDisplayUpdate() {
		// Only the history tab depends on the time display setting.
		if (fMgr == null) {
			fMgr = getFragmentManager();
		}
		HistoryFragment fragment_history = (HistoryFragment) fMgr
				.findFragmentByTag("FRAGMENT_PROGRESS");
		if (fragment_history != null) {
			fragment_history.receiveTimeDisplayUpdate();
		}
	}

	@Override
	public void onNewStartUpSkip() {
		// Restores the bottom bar hidden by initUI on first startup, clears the flag and switches
		// to the activity tab; unlike onNewStartUpFinish it writes nothing to preferences.
		view_bottom_background.setVisibility(View.VISIBLE);
		view_bottom_button.setVisibility(View.VISIBLE);

		isNewStartup = false;
		radio_activity.setChecked(true);
	}

	@Override
	public void onNewStartUpFinish() {
		view_bottom_background.setVisibility(View.VISIBLE);
		view_bottom_button.setVisibility(View.VISIBLE);

		isNewStartup = false;
		// Persists the end of first-run setup under KEY_IS_START_UP in the NUBAND preferences;
		// commit writes synchronously before the tab switch.
		SharedPreferences mPrefs = this.getSharedPreferences("NUBAND",
				Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = mPrefs.edit();
		editor.putBoolean("KEY_IS_START_UP", false);
		editor.commit(); // 提交修改
		radio_activity.setChecked(true);
	}

	@Override
	public void onShareFacebook(Bitmap bmp) {
		// A null launch intent means the package is not installed, which leads to the install
		// notice instead; otherwise an ACTION_SEND intent limited to that package with setPackage
		// carries the image URI from ShareHelper, so no chooser is shown.
		Intent intent = getPackageManager().getLaunchIntentForPackage(
				"com.facebook.katana");
		if (intent != null) {
			Intent shareIntent = new Intent();
			shareIntent.setAction(Intent.ACTION_SEND);
			shareIntent.setPackage("com.facebook.katana");
			shareIntent.setType("image/jpg");
			shareIntent.putExtra(Intent.EXTRA_TITLE, "Nuband share");
			shareIntent.putExtra(Intent.EXTRA_TEXT,
					"Shared from nuband www.fitband.example \n");
			shareIntent.putExtra(Intent.EXTRA_STREAM,
					ShareHelper.getImageUri(MainActivity.this, bmp));
			shareIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			startActivity(shareIntent);
		} else {
			showInstallFacebookDialog(MainActivity.this);
		}
	}

	@Override
	public void onBluetoothConnect() {
		// Started from the settings page; shares the scan-and-connect path of the sync buttons.
		beginScanDevice();
	}

	@Override
	public void onBluetoothDisconnect() {
		// TYPE_BLE is reset before disconnecting so the resulting disconnect broadcast is handled
		// as a normal end and receiveDisconnected does not post 16 to rescan.
		TYPE_BLE = 10;
		disconnectDevice(mService);
	}

	@Override
	public void onShareTwitter(Bitmap bmp) {
		// Same flow as onShareFacebook, checked and targeted against the package named here, with
		// its own install notice when absent.
		Intent intent = getPackageManager().getLaunchIntentForPackage(
				"com.twitter.android");
		if (intent != null) {
			Intent shareIntent = new Intent();
			shareIntent.setAction(Intent.ACTION_SEND);
			shareIntent.setPackage("com.twitter.android");
			shareIntent.setType("image/jpg");
			shareIntent.putExtra(Intent.EXTRA_TITLE, "Nuband share");
			shareIntent.putExtra(Intent.EXTRA_TEXT,
					"Shared from nuband www.designstudio.example \n");
			shareIntent.putExtra(Intent.EXTRA_STREAM,
					ShareHelper.getImageUri(MainActivity.this, bmp));
			shareIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			startActivity(shareIntent);
		} else {
			showInstallTwitterDialog(MainActivity.this);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// When the user accepts the Bluetooth enable request, a broadcast is sent that this
		// activity's own receiver handles in receiveBluetoothEnable, which then starts scanning; a
		// refusal only shows a toast. Every result is also forwarded to uiHelper so pending
		// Facebook dialogs complete; its callbacks only log.
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == BluetoothHelper.REQUEST_ENABLE_BT) {
			if (resultCode == RESULT_OK) {
				Log.i(TAG, "enable bluetooth");
				Intent intent = new Intent();
				intent.setAction("com.selmemex.nuband.ACTION_BLUETOOTH_ENABLE_COMMIT");
				sendBroadcast(intent);
			} else {
				Log.i(TAG, "disable bluetooth");
				Toast.makeText(MainActivity.this,
						getString(R.string.enable_bluetooth_to_sync),
						Toast.LENGTH_SHORT).show();
			}
		}

		uiHelper.onActivityResult(requestCode, resultCode, data,
				new FacebookDialog.Callback() {
					@Override
					public void onError(FacebookDialog.PendingCall pendingCall,
							Exception error, Bundle data) {
						Log.e("Activity", String.format("Error: %s",
								error.toString()));
					}

					@Override
					public void onComplete(
							FacebookDialog.PendingCall pendingCall, Bundle data) {
						Log.i("Activity", "Success!");
						Log.i("Activity", "resultCode:" + resultCode);
					}
				});
	}

	/**
	 * Creates the history fragment on first use after hiding all others; later calls show the
	 * existing instance through FragmentHelper.showFragment, keeping its state.
	 */
	private void showFragmentHistory() {
		if (fMgr == null) {
			fMgr = getFragmentManager();
		}
		Fragment fragment_progress = fMgr
				.findFragmentByTag("FRAGMENT_PROGRESS");
		if (fragment_progress == null) {
			FragmentHelper.hideAllFragment(fMgr);
			fragment_progress = new HistoryFragment();
			FragmentHelper.addFragment(fMgr, fragment_progress,
					"FRAGMENT_PROGRESS");
		} else {
			FragmentHelper.showFragment(fMgr, fragment_progress);
		}
	}

	/**
	 * Same create-once, show-later pattern as showFragmentHistory, for the activity tab.
	 */
	private void showFragmentActivity() {
		if (fMgr == null) {
			fMgr = getFragmentManager();
		}
		Fragment fragment_activity = fMgr
				.findFragmentByTag("FRAGMENT_ACTIVITY");
		if (fragment_activity == null) {
			FragmentHelper.hideAllFragment(fMgr);
			fragment_activity = new ActivityFragment();
			FragmentHelper.addFragment(fMgr, fragment_activity,
					"FRAGMENT_ACTIVITY");
		} else {
			FragmentHelper.showFragment(fMgr, fragment_activity);
		}
	}

	/**
	 * Returning to the settings tab re-shows any settings sub-page that still exists, so the user
	 * lands back on the page left open; the main settings fragment is shown or created only when
	 * no sub-page exists.
	 */
	private void showFragmentSettings() {
		if (fMgr == null) {
			fMgr = getFragmentManager();
		}
		// 显示所有已打开的设置子页面
		Fragment fragment_profile = fMgr
				.findFragmentByTag("FRAGMENT_SETTINGS_PROFILE");
		if (fragment_profile != null) {
			FragmentHelper.showFragment(fMgr, fragment_profile);
		}
		Fragment fragment_goal = fMgr
				.findFragmentByTag("FRAGMENT_SETTINGS_GOAL");
		if (fragment_goal != null) {
			FragmentHelper.showFragment(fMgr, fragment_goal);
		}
		Fragment fragment_reminder = fMgr
				.findFragmentByTag("FRAGMENT_SETTINGS_REMINDER");
		if (fragment_reminder != null) {
			FragmentHelper.showFragment(fMgr, fragment_reminder);
		}
		Fragment fragment_alarm = fMgr
				.findFragmentByTag("FRAGMENT_SETTINGS_ALARM");
		if (fragment_alarm != null) {
			FragmentHelper.showFragment(fMgr, fragment_alarm);
		}
		Fragment fragment_about_us = fMgr
				.findFragmentByTag("FRAGMENT_SETTINGS_ABOUT_US");
		if (fragment_about_us != null) {
			FragmentHelper.showFragment(fMgr, fragment_about_us);
		}
		Fragment fragment_reset = fMgr
				.findFragmentByTag("FRAGMENT_SETTINGS_TROUBLESHOOTING");
		if (fragment_reset != null) {
			FragmentHelper.showFragment(fMgr, fragment_reset);
		}
		Fragment fragment_user_mun = fMgr
				.findFragmentByTag("FRAGMENT_SETTINGS_USER_MANUAL");
		if (fragment_user_mun != null) {
			FragmentHelper.showFragment(fMgr, fragment_user_mun);
		}
		if (fragment_profile == null && fragment_goal == null
				&& fragment_reminder == null && fragment_alarm == null
				&& fragment_about_us == null && fragment_reset == null
				&& fragment_user_mun == null) {
			Fragment fragment_settings = fMgr
					.findFragmentByTag("FRAGMENT_SETTINGS");
			if (fragment_settings == null) {
				FragmentHelper.hideAllFragment(fMgr);
				fragment_settings = new SettingsFragment();
				FragmentHelper.addFragment(fMgr, fragment_settings,
						"FRAGMENT_SETTINGS");
			} else {
				FragmentHelper.showFragment(fMgr, fragment_settings);
			}
		}
	}

	/**
	 * Paints the chosen tab as selected with the language's drawable (fr uses _fr, de and es share
	 * _de, any other or null language the plain one), then unchecks the other two. These buttons
	 * are managed here rather than by a group, and each setChecked(false) that changes a state
	 * fires myOnCheckedChangeListener, which repaints that tab as unchecked.
	 */
	private void setRadioCheckState(RadioButton radio) {
		if (radio.getId() == R.id.radio_history) {
			if (language != null && language.equals("fr")) {
				text_history.setTextColor(getResources().getColor(
						R.color.color_text));
				radio_history
						.setBackgroundResource(R.drawable.button_main_history_check_fr);
			} else if (language != null && (language.equals("de") || language.equals("es"))) {
				radio_history
						.setBackgroundResource(R.drawable.button_main_history_check_de);
				text_history.setTextColor(getResources().getColor(
						R.color.color_text));
			} else {
				text_history.setTextColor(getResources().getColor(
						R.color.color_text));
				radio_history
						.setBackgroundResource(R.drawable.button_main_history_check);
			}
			radio_activity.setChecked(false);
			radio_settings.setChecked(false);
		} else if (radio.getId() == R.id.radio_activity) {
			if (language != null && language.equals("fr")) {
				text_activity.setTextColor(getResources().getColor(
						R.color.color_text));
				radio_activity
						.setBackgroundResource(R.drawable.button_main_activity_check_fr);
			} else if (language != null && (language.equals("de") || language.equals("es"))) {
				text_activity.setTextColor(getResources().getColor(
						R.color.color_text));
				radio_activity
						.setBackgroundResource(R.drawable.button_main_activity_check_de);
			} else {
				text_activity.setTextColor(getResources().getColor(
						R.color.color_text));
				radio_activity
						.setBackgroundResource(R.drawable.button_main_activity_check);
			}
			radio_history.setChecked(false);
			radio_settings.setChecked(false);
		} else if (radio.getId() == R.id.radio_settings) {
			if (language != null && language.equals("fr")) {
				text_settings.setTextColor(getResources().getColor(
						R.color.color_text));
				radio_settings
						.setBackgroundResource(R.drawable.button_main_setting_check_fr);
			} else if (language != null && (language.equals("de") || language.equals("es"))) {
				text_settings.setTextColor(getResources().getColor(
						R.color.color_text));
				radio_settings
						.setBackgroundResource(R.drawable.button_main_setting_check_de);
			} else {
				text_settings.setTextColor(getResources().getColor(
						R.color.color_text));
				radio_settings
						.setBackgroundResource(R.drawable.button_main_setting_check);
			}
			radio_history.setChecked(false);
			radio_activity.setChecked(false);
		}

	}

	/**
	 * Unchecked tabs get white text and the matching uncheck drawable, chosen with the same
	 * language rules as setRadioCheckState.
	 */
	private void setRadioUnCheckState(RadioButton radio) {
		if (radio.getId() == R.id.radio_history) {
			if (language != null && language.equals("fr")) {
				radio_history
						.setBackgroundResource(R.drawable.button_main_history_uncheck_fr);
				text_history.setTextColor(Color.WHITE);
			} else if (language != null && (language.equals("de") || language.equals("es"))) {
				radio_history
						.setBackgroundResource(R.drawable.button_main_history_uncheck_de);
				text_history.setTextColor(Color.WHITE);
			} else {
				text_history.setTextColor(Color.WHITE);
				radio_history
						.setBackgroundResource(R.drawable.button_main_history_uncheck);
			}
		} else if (radio.getId() == R.id.radio_activity) {
			if (language != null && language.equals("fr")) {
				text_activity.setTextColor(Color.WHITE);
				radio_activity
						.setBackgroundResource(R.drawable.button_main_activity_uncheck_fr);
			} else if (language != null && (language.equals("de") || language.equals("es"))) {
				text_activity.setTextColor(Color.WHITE);
				radio_activity
						.setBackgroundResource(R.drawable.button_main_activity_uncheck_de);
			} else {
				text_activity.setTextColor(Color.WHITE);
				radio_activity
						.setBackgroundResource(R.drawable.button_main_activity_uncheck);
			}
		} else if (radio.getId() == R.id.radio_settings) {
			if (language != null && language.equals("fr")) {
				text_settings.setTextColor(Color.WHITE);
				radio_settings
						.setBackgroundResource(R.drawable.button_main_setting_uncheck_fr);
			} else if (language != null && (language.equals("de") || language.equals("es"))) {
				text_settings.setTextColor(Color.WHITE);
				radio_settings
						.setBackgroundResource(R.drawable.button_main_setting_uncheck_de);
			} else {
				text_settings.setTextColor(Color.WHITE);
				radio_settings
						.setBackgroundResource(R.drawable.button_main_setting_uncheck);
			}
		}
	}

	/**
	 * Sets the three tab labels to the language's string resources and repaints every tab from its
	 * current checked state. Spanish has its own strings but reuses the _de drawables. Example:
	 * language es with activity checked gives text_activity_es in color_text on
	 * button_main_activity_check_de, while history and settings get white text and _de uncheck
	 * drawables.
	 */
	private void setLanguageChangeState(String language) {
		if (language != null && language.equals("fr")) {
			text_history.setText(this.getResources().getText(
					R.string.text_history_fr));
			text_activity.setText(this.getResources().getText(
					R.string.text_activity_fr));
			text_settings.setText(this.getResources().getText(
					R.string.activite_setting_fr));

			if (radio_history.isChecked()) {
				text_history.setTextColor(getResources().getColor(
						R.color.color_text));
				radio_history
						.setBackgroundResource(R.drawable.button_main_history_check_fr);
			} else {
				text_history.setTextColor(Color.WHITE);
				radio_history
						.setBackgroundResource(R.drawable.button_main_history_uncheck_fr);
			}

			if (radio_activity.isChecked()) {
				text_activity.setTextColor(getResources().getColor(
						R.color.color_text));
				radio_activity
						.setBackgroundResource(R.drawable.button_main_activity_check_fr);
			} else {
				text_activity.setTextColor(Color.WHITE);
				radio_activity
						.setBackgroundResource(R.drawable.button_main_activity_uncheck_fr);
			}

			if (radio_settings.isChecked()) {
				text_settings.setTextColor(getResources().getColor(
						R.color.color_text));
				radio_settings
						.setBackgroundResource(R.drawable.button_main_setting_check_fr);
			} else {
				text_settings.setTextColor(Color.WHITE);
				radio_settings
						.setBackgroundResource(R.drawable.button_main_setting_uncheck_fr);
			}
		} else if (language != null && language.equals("de")) {
			text_history.setText(this.getResources().getText(
					R.string.text_history_de));
			text_activity.setText(this.getResources().getText(
					R.string.text_activity_de));
			text_settings.setText(this.getResources().getText(
					R.string.activite_setting_de));

			if (radio_history.isChecked()) {
				text_history.setTextColor(getResources().getColor(
						R.color.color_text));
				radio_history
						.setBackgroundResource(R.drawable.button_main_history_check_de);
			} else {
				text_history.setTextColor(Color.WHITE);
				radio_history
						.setBackgroundResource(R.drawable.button_main_history_uncheck_de);
			}

			if (radio_activity.isChecked()) {
				text_activity.setTextColor(getResources().getColor(
						R.color.color_text));
				radio_activity
						.setBackgroundResource(R.drawable.button_main_activity_check_de);
			} else {
				text_activity.setTextColor(Color.WHITE);
				radio_activity
						.setBackgroundResource(R.drawable.button_main_activity_uncheck_de);
			}

			if (radio_settings.isChecked()) {
				text_settings.setTextColor(getResources().getColor(
						R.color.color_text));
				radio_settings
						.setBackgroundResource(R.drawable.button_main_setting_check_de);
			} else {
				text_settings.setTextColor(Color.WHITE);
				radio_settings
						.setBackgroundResource(R.drawable.button_main_setting_uncheck_de);
			}
		} else if (language != null && language.equals("es")) {
			text_history.setText(this.getResources().getText(
					R.string.text_history_es));
			text_activity.setText(this.getResources().getText(
					R.string.text_activity_es));
			text_settings.setText(this.getResources().getText(
					R.string.activite_setting_es));

			if (radio_history.isChecked()) {
				text_history.setTextColor(getResources().getColor(
						R.color.color_text));
				radio_history
						.setBackgroundResource(R.drawable.button_main_history_check_de);
			} else {
				text_history.setTextColor(Color.WHITE);
				radio_history
						.setBackgroundResource(R.drawable.button_main_history_uncheck_de);
			}

			if (radio_activity.isChecked()) {
				text_activity.setTextColor(getResources().getColor(
						R.color.color_text));
				radio_activity
						.setBackgroundResource(R.drawable.button_main_activity_check_de);
			} else {
				text_activity.setTextColor(Color.WHITE);
				radio_activity
						.setBackgroundResource(R.drawable.button_main_activity_uncheck_de);
			}

			if (radio_settings.isChecked()) {
				text_settings.setTextColor(getResources().getColor(
						R.color.color_text));
				radio_settings
						.setBackgroundResource(R.drawable.button_main_setting_check_de);
			} else {
				text_settings.setTextColor(Color.WHITE);
				radio_settings
						.setBackgroundResource(R.drawable.button_main_setting_uncheck_de);
			}
		} else {
			text_history.setText(this.getResources().getText(
					R.string.text_history));
			text_activity.setText(this.getResources().getText(
					R.string.text_activity));
			text_settings.setText(this.getResources().getText(
					R.string.activite_setting));

			if (radio_history.isChecked()) {
				text_history.setTextColor(getResources().getColor(
						R.color.color_text));
				radio_history
						.setBackgroundResource(R.drawable.button_main_history_check);
			} else {
				text_history.setTextColor(Color.WHITE);
				radio_history
						.setBackgroundResource(R.drawable.button_main_history_uncheck);
			}

			if (radio_activity.isChecked()) {
				text_activity.setTextColor(getResources().getColor(
						R.color.color_text));
				radio_activity
						.setBackgroundResource(R.drawable.button_main_activity_check);
			} else {
				text_activity.setTextColor(Color.WHITE);
				radio_activity
						.setBackgroundResource(R.drawable.button_main_activity_uncheck);
			}

			if (radio_settings.isChecked()) {
				text_settings.setTextColor(getResources().getColor(
						R.color.color_text));
				radio_settings
						.setBackgroundResource(R.drawable.button_main_setting_check);
			} else {
				text_settings.setTextColor(Color.WHITE);
				radio_settings
						.setBackgroundResource(R.drawable.button_main_setting_uncheck);
			}
		}

	}

	/**
	 * Public with a View parameter, the signature Android requires for android:onClick handlers in
	 * layouts. Each of these settings entries hides every fragment and adds a new page under its
	 * own tag, which showFragmentSettings later looks up to restore the open sub-page.
	 */
	public void onClickMyProfile(View view) {
		if (fMgr == null) {
			fMgr = getFragmentManager();
		}
		FragmentHelper.hideAllFragment(fMgr);
		Fragment fragment_profile = new SettingsProfileFragment();
		FragmentHelper.addFragment(fMgr, fragment_profile,
				"FRAGMENT_SETTINGS_PROFILE");
	}

	public void onClickWorkoutGoal(View view) {
		if (fMgr == null) {
			fMgr = getFragmentManager();
		}
		FragmentHelper.hideAllFragment(fMgr);
		Fragment fragment_goal = new SettingsGoalFragment();
		FragmentHelper.addFragment(fMgr, fragment_goal,
				"FRAGMENT_SETTINGS_GOAL");
	}

	public void onClickReminderSetting(View view) {
		if (fMgr == null) {
			fMgr = getFragmentManager();
		}
		FragmentHelper.hideAllFragment(fMgr);
		Fragment fragment_reminder = new SettingsReminderFragment();
		FragmentHelper.addFragment(fMgr, fragment_reminder,
				"FRAGMENT_SETTINGS_REMINDER");
	}

	public void onClickSmartAlarm(View view) {
		if (fMgr == null) {
			fMgr = getFragmentManager();
		}
		FragmentHelper.hideAllFragment(fMgr);
		Fragment fragment_alarm = new SettingsAlarmFragment();
		FragmentHelper.addFragment(fMgr, fragment_alarm,
				"FRAGMENT_SETTINGS_ALARM");
	}

	public void onClickReadMe(View view) {
		if (fMgr == null) {
			fMgr = getFragmentManager();
		}
		FragmentHelper.hideAllFragment(fMgr);
		Fragment fragment_Read_Me = new SettingsManualFragment();
		FragmentHelper.addFragment(fMgr, fragment_Read_Me,
				"FRAGMENT_SETTINGS_USER_MANUAL");
	}

	public void onClickAboutUs(View view) {
		if (fMgr == null) {
			fMgr = getFragmentManager();
		}
		FragmentHelper.hideAllFragment(fMgr);
		Fragment fragment_about_us = new SettingsAboutUsFragment();
		FragmentHelper.addFragment(fMgr, fragment_about_us,
				"FRAGMENT_SETTINGS_ABOUT_US");
	}

	/**
	 * The reset-today entry opens the troubleshooting page under the
	 * FRAGMENT_SETTINGS_TROUBLESHOOTING tag.
	 */
	public void onClickResetToday(View view) {
		if (fMgr == null) {
			fMgr = getFragmentManager();
		}
		FragmentHelper.hideAllFragment(fMgr);
		Fragment fragment_reset = new SettingsTroubleshootingFragment();
		FragmentHelper.addFragment(fMgr, fragment_reset,
				"FRAGMENT_SETTINGS_TROUBLESHOOTING");
	}

	public void onClickActivitySync(View view) {
		// isSkip is fixed to true, so each tap goes straight to scanning.
		Log.i(TAG, "click activity sync");
		boolean isSkip = true;
		if (isSkip) {
			beginScanDevice();
		} else {
			showNoticeConnectDialog(MainActivity.this);
		}
	}

	public void onClickHistorySync(View view) {
		// Same behaviour as the activity tab's sync button.
		Log.i(TAG, "click history sync");
		boolean isSkip = true;
		if (isSkip) {
			beginScanDevice();
		} else {
			showNoticeConnectDialog(MainActivity.this);
		}
	}

	private void beginScanDevice() {
		// Starts a sync only when an adapter exists and is enabled; with no adapter the device has
		// no Bluetooth and a toast is shown. When enabling is accepted later, onActivityResult
		// leads back here through receiveBluetoothEnable.
		mBtAdapter = BluetoothHelper.initBluetooth_manual(MainActivity.this);
		if (mBtAdapter != null) {
			if (mBtAdapter.isEnabled()) {
				if (mService != null) {
					Log.i(TAG, "request scan connnectionState:"
							+ mService.getConnectionState());
				}
				// A scan starts only when the service is bound and not already connected, so a tap
				// during a connected sync is ignored.
				if (mService != null
						&& mService.getConnectionState() != BluetoothProfile.STATE_CONNECTED) {
					// Clearing the map makes the six-second choice use only bands seen in this
					// scan.
					deviceMap.clear();
					mService.disconnect();
					Log.i(TAG, "no connected device, begin to scan");
					mService.scan(true);
					showConnectingDialog();
					// The live deviceMap is passed, and receiveFoundDevice keeps filling it while
					// the connect timer waits.
					mechanismConnect(mService, deviceMap);
				}
			}
		} else {
			Toast.makeText(MainActivity.this,
					getString(R.string.No_bluetooth_in_device),
					Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * Only devices whose name starts with the prefix checked below are kept; put replaces by
	 * address, so two advertisements from one band at -80 then -60 leave a single entry with RSSI
	 * -60.
	 */
	private void matchDevice(Map<String, Band> deviceMap, BluetoothDevice device,
			int rssi) {
		String name = device.getName();
		String address = device.getAddress();
		if (device != null && name != null && address != null) {
			if (name.startsWith("wb013")) {
				Log.i("find device", address + ", " + rssi);
				Band band = new Band();
				band.setName(name);
				band.setAddress(address);
				band.setRssi(rssi);
				deviceMap.put(address, band);
			}
		}
	}

	/**
	 * The parameter shadows the field; callers pass the field. Scanning is stopped before
	 * disconnecting, and both progress dialogs are hidden even when the service is null.
	 */
	private void disconnectDevice(NubandBLEService mService) {
		if (mService != null) {
			mService.scan(false);
			mService.disconnect();
		}
		DialogHelper.hideDialog(dialog_connecting);
		DialogHelper.hideDialog(dialog_sync);
	}

	/**
	 * Cancels the scan, connect, unit, data-check, timeout, screen, full-data and finish timers so
	 * none of those steps can fire after a sync ends, fails or is cancelled.
	 */
	private void cancelAllTimer() {
		TimerHelper.cancelTimer(timer_scan_timeout);
		TimerHelper.cancelTimer(timer_finish_sync);
		TimerHelper.cancelTimer(timer_check_data);
		TimerHelper.cancelTimer(timer_connect);
		TimerHelper.cancelTimer(timer_check_data_timeout);
		TimerHelper.cancelTimer(timer_set_unit);
		TimerHelper.cancelTimer(timer_get_screen);
		TimerHelper.cancelTimer(timer_after_sync_unit);
	}

	/**
	 * 开始扫描6s后连接扫描到的最近的设备, 没有设备则按连接超时处理
	 * 
	 * @param mService
	 * @param deviceMap
	 */
	private void mechanismConnect(final NubandBLEService mService, final Map<String, Band> deviceMap) {
		// Cancelling the previous timer keeps only one connect attempt pending when scans are
		// started again.
		if (timer_connect != null) {
			timer_connect.cancel();
		}
		timer_connect = new Timer();
		// Runs on the timer's thread after 6000 ms, so UI-side work is posted to myHandler as 17
		// or 11; mService here is the reference captured when the timer was scheduled, not the
		// current field.
		timer_connect.schedule(new TimerTask() {// 超时时间6s
					@Override
					public void run() {
						Band nearestDevice = BindHelper.getNearestDevice(deviceMap);
						if (nearestDevice != null) {
							if (mService != null) {
								// The band is saved as last synced before initBand so deviceID
								// comes from this band.
								BindHelper.saveLastSyncDevice(MainActivity.this, nearestDevice);
								initBand();
								myHandler.sendEmptyMessage(17);
								mService.scan(false);
								// TYPE_BLE 5 marks the connecting phase; scanning is stopped
								// before connect, and the outcome comes back as a GATT_CONNECTED
								// or GATT_CONNECTED_FAIL broadcast.
								TYPE_BLE = 5;
								mService.connect(nearestDevice.getAddress(), false);
							}
						} else {
							myHandler.sendEmptyMessage(11);
						}
					}
				}, 6000);
	}

	/**
	 * 1.5s后设置单位
	 */
	private void mechanismSetUnit(final NubandBLEService mService) {
		if (timer_set_unit != null) {
			timer_set_unit.cancel();
		}
		timer_set_unit = new Timer();
		timer_set_unit.schedule(new TimerTask() {
			@Override
			public void run() {
				TYPE_BLE = 4;
				if (mService != null) {
					mService.setUnitData(MainActivity.this);
				}
			}
		}, 1500);
	}

	/**
	 * 1.5s后检测数据 查找最近72小时中数据库没有数据的小时(以及最新的小时),
	 * 将此小时label写入list并逐个请求
	 */
	private void mechanismCheckData() {
		// Scheduled after screen data is saved; the task runs 1.5 s later on the timer thread and
		// sets TYPE_BLE to 1 so hour replies go to the hour branch of receiveAvailableData.
		if (timer_check_data != null) {
			timer_check_data.cancel();
		}
		timer_check_data = new Timer();
		timer_check_data.schedule(new TimerTask() {
			@Override
			public void run() {
				TYPE_BLE = 1;
				// List, index and count are reset together so a new sync does not resume a
				// previous one's position.
				hourLabelList.clear();
				requestHourLabelIndex = 0;
				receiveHourAmount = 0;
				// Each hour label from CalendarHelper is checked against the database for this
				// profile and device; hours with no row are queued, and labels below 2 are queued
				// even when a row exists, so those hours are fetched again on every sync.
				Map<Integer, Calendar> hourMap = CalendarHelper.get72HourMap(MainActivity.this);
				Set<Integer> keySet = hourMap.keySet();
				Calendar cal;
				for (Integer hourLabel : keySet) {
					cal = hourMap.get(hourLabel);
					HistoryHour historyHour = DatabaseProvider.queryHistoryHour(MainActivity.this,
							profileID, deviceID, cal);
					if (historyHour == null) {// 数据库内不存在此数据
						System.out.println("数据库没有数据， " + hourLabel + ", " + Global.sdf_1.format(cal.getTime()));
						hourLabelList.add(hourLabel);
					} else {
						System.out
								.println("****** 存在数据 " + hourLabel + ", " + Global.sdf_1.format(cal.getTime()) + ", "
										+ historyHour.getStep());
						if (hourLabel < 2) {
							System.out.println("最新小时存在数据 " + hourLabel + ", " + Global.sdf_1.format(cal.getTime()) + ", "
											+ historyHour.getStep());
							hourLabelList.add(hourLabel);
						} 
					}
				}
				// Requests go out in the order getASCsort returns.
				hourLabelList = CalculateHelper.getASCsort(hourLabelList);
				Log.i(TAG, "request hour label list size: " + hourLabelList.size());
				// An empty list means nothing is missing, so the sync ends at once as finished
				// through 13.
				if (hourLabelList.size() == 0) {// 没有需要请求的数据
					myHandler.sendEmptyMessage(13);
				} else {
					requestHourLabelIndex = 0;
					receiveHourAmount = 0;
					// The first hour is requested only while connected, and the ten-second reply
					// timeout is armed with it; otherwise 18 ends the sync as timed out. Example:
					// with a list of four labels the request for index 0 goes out here and the
					// rest follow one per reply.
					if (mService != null
							&& mService.getConnectionState() == BluetoothProfile.STATE_CONNECTED&& requestHourLabelIndex < hourLabelList.size()) {
							mService.request1HourBLEData(hourLabelList.get(requestHourLabelIndex));
							// 开始检查数据是否超时啦
							mechanismCheckDataTimeout();
					} else {
						Log.i(TAG, "is mService null:" + (mService == null));
						if (mService != null) {
							Log.i(TAG, "connect state:"+ mService.getConnectionState());
						}
						Log.i(TAG, "hourLabelList size:"+ hourLabelList.size() + ", requestHourLabelIndex:"+ requestHourLabelIndex);
						myHandler.sendEmptyMessage(18);
					}
				}
			}
		}, 1500);
	}

	/**
	 * 5s后完成同步
	 */
	private void mechanismFinishSync() {
		// Restarted after every hour reply, so if the band stops answering mid-list the sync ends
		// as finished five seconds after the last reply. When the last reply itself posts 13, that
		// message's cancelAllTimer cancels this timer before it fires.
		if (timer_finish_sync != null) {
			timer_finish_sync.cancel();
		}
		timer_finish_sync = new Timer();
		timer_finish_sync.schedule(new TimerTask() {
			@Override
			public void run() {
				myHandler.sendEmptyMessage(13);
			}
		}, 5000);
	}

	private Timer resendorder_sync;

	/**
	 * 2s后重新请求数据
	 */
	private void resendorder() {
		if (resendorder_sync != null) {
			resendorder_sync.cancel();
		}
		resendorder_sync = new Timer();
		resendorder_sync.schedule(new TimerTask() {
			@Override
			public void run() {
				myHandler.sendEmptyMessage(21);
			}
		}, 2000);
	}

	/**
	 * 收到全部数据后1.5s请求屏幕显示数据
	 */
	private void mechanismGetScreenData() {
		// Scheduled after the full-data reply is saved; TYPE_BLE becomes 3 in the task just before
		// the request so the reply is routed to the screen branch.
		TimerHelper.cancelTimer(timer_get_screen);
		timer_get_screen = new Timer();
		timer_get_screen.schedule(new TimerTask() {
			@Override
			public void run() {
				TYPE_BLE = 3;
				if (mService != null) {
					mService.requestScreenData();
				}
			}
		}, 1500);
	}

	/**
	 * 设置检测数据超时为10s
	 */
	private void mechanismCheckDataTimeout() {
		// Armed only when the first hour request is sent. Each hour reply cancels it without
		// re-arming, so after the first reply gaps are covered by mechanismFinishSync instead.
		// Example: no reply to the first request means 18 fires after 10 s.
		if (timer_check_data_timeout != null) {
			timer_check_data_timeout.cancel();
		}
		timer_check_data_timeout = new Timer();
		timer_check_data_timeout.schedule(new TimerTask() {
			@Override
			public void run() {
				myHandler.sendEmptyMessage(18);
			}
		}, 10000);
	}

	/**
	 * 1.5s后请求全部数据
	 */
	private void mechanismRequestAllBLEData(final NubandBLEService mService) {
		// Runs 1.5 s after notifications are enabled, sets TYPE_BLE to 2 and sends the full-data
		// request again, using the service reference captured when scheduled.
		TimerHelper.cancelTimer(timer_after_sync_unit);
		timer_after_sync_unit = new Timer();
		timer_after_sync_unit.schedule(new TimerTask() {
			@Override
			public void run() {
				TYPE_BLE = 2;
				if (mService != null) {
					mService.requestAllBLEData(MainActivity.this);
				}
			}
		}, 1500);
	}

	private void showConnectingDialog() {
		// Built once and reused; the back key cancels the connection attempt, resetting TYPE_BLE
		// before disconnecting so the disconnect broadcast is not treated as a failed sync.
		// Returning false lets the dialog also handle the key itself.
		if (dialog_connecting == null) {
			dialog_connecting = DialogHelper.createProgressDialog(
					MainActivity.this, getString(R.string.bluetooth_connecting));
			dialog_connecting.setOnKeyListener(new DialogInterface.OnKeyListener() {
						@Override
						public boolean onKey(DialogInterface dialog,int keyCode, KeyEvent event) {
							if (keyCode == KeyEvent.KEYCODE_BACK) {
								TYPE_BLE = 10;
								if (fMgr == null) {
									fMgr = getFragmentManager();
								}
								SettingsFragment fragment_settings = (SettingsFragment) fMgr.findFragmentByTag("FRAGMENT_SETTINGS");
								if (fragment_settings != null) {
									fragment_settings.deviceDisconnectState();
								}
								cancelAllTimer();
								disconnectDevice(mService);
								Toast.makeText(MainActivity.this,getString(R.string.stop_connecting),Toast.LENGTH_SHORT).show();
							}
							return false;
						}
					});
			dialog_connecting.setCanceledOnTouchOutside(false);
			dialog_connecting.show();
		} else {
			dialog_connecting.show();
		}
		// The message is reset on every show so a reused dialog starts with the connecting text.
		dialog_connecting.setMessage(getString(R.string.bluetooth_connecting));
	}

	private void showSyncDialog() {
		// Same reuse and back-key handling as the connecting dialog, but for the data phase;
		// TYPE_BLE is reset before disconnecting so no rescan follows.
		if (dialog_sync == null) {
			dialog_sync = DialogHelper.createProgressDialog(MainActivity.this,
					getString(R.string.synchronizing));
			dialog_sync.setOnKeyListener(new DialogInterface.OnKeyListener() {
				@Override
				public boolean onKey(DialogInterface dialog, int keyCode,
						KeyEvent event) {
					if (keyCode == KeyEvent.KEYCODE_BACK) {
						cancelAllTimer();
						TYPE_BLE = 10;
						disconnectDevice(mService);
						Toast.makeText(MainActivity.this,
								getString(R.string.stop_sync),
								Toast.LENGTH_SHORT).show();
					}
					return false;
				}
			});
			dialog_sync.setCanceledOnTouchOutside(false);
			dialog_sync.show();
		} else {
			dialog_sync.show();
		}
		dialog_sync.setMessage(getString(R.string.synchronizing));
	}

	private void showScanTimeoutDialog() {
		if (dialog_scan_timeout == null) {
			View view = LayoutInflater.from(MainActivity.this).inflate(
					R.layout.dialog_scan_timeout, null);
			TextView text_ok = (TextView) view.findViewById(R.id.text_ok);
			text_ok.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					dialog_scan_timeout.dismiss();
				}
			});

			AlertDialog.Builder build = new AlertDialog.Builder(this);
			build.setView(view);
			dialog_scan_timeout = build.create();
			dialog_scan_timeout.show();
		} else {
			dialog_scan_timeout.show();
		}
	}

	private void showResetDialog(Context context) {
		new AlertDialog.Builder(context)
				.setTitle(R.string.Notice)
				.setMessage(getString(R.string.notice_reset))
				.setPositiveButton(R.string.Retain,
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								Calendar cal = Calendar.getInstance();
								boolean isHaveResetTime = DatabaseProvider
										.isHaveResetTime(MainActivity.this,
												cal, profileID, deviceID);
								if (!isHaveResetTime) {
									DatabaseProvider.insertResetTime(
											MainActivity.this, cal, profileID,
											deviceID);
								}
								DatabaseProvider.deleteResetHistoryHour(
										MainActivity.this, profileID, deviceID,
										cal);
							}
						})
				.setNegativeButton(R.string.Clear,
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								SyncHelper.deleteAllHistoryToday(
										MainActivity.this, profileID, deviceID,
										Calendar.getInstance());
								syncDateUpdate();
							}
						}).show();
	}

	private void showNoticeConnectDialog(Context context) {
		if (dialog_notice_connect == null) {
			dialog_notice_connect = new AlertDialog.Builder(this).create();
			dialog_notice_connect.setTitle(getString(R.string.Notice));
			dialog_notice_connect.setMessage(getString(R.string.notice_connect));
			dialog_notice_connect.setButton(DialogInterface.BUTTON_POSITIVE,
					getString(R.string.Sync),
					new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							beginScanDevice();
							dialog_notice_connect.dismiss();
						}
					});
			dialog_notice_connect.setButton(DialogInterface.BUTTON_NEUTRAL,
					getString(R.string.Skip_Sync),
					new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							SharedPreferences mPref = getSharedPreferences(
									"NUBAND", Context.MODE_PRIVATE);
							SharedPreferences.Editor editor = mPref.edit();
							editor.putBoolean("KEY_IS_SKIP", true);
							editor.commit();
							beginScanDevice();
							dialog_notice_connect.dismiss();
						}
					});
			dialog_notice_connect.setButton(DialogInterface.BUTTON_NEGATIVE,
					getString(R.string.Cancel),
					new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							dialog_notice_connect.dismiss();
						}
					});
			dialog_notice_connect.show();
		} else {
			dialog_notice_connect.show();
		}
	}

	/**
	 * The OK listener is empty; the AlertDialog button dismisses the notice on its own.
	 */
	private void showInstallFacebookDialog(Context context) {
		new AlertDialog.Builder(context)
				.setTitle(R.string.Notice)
				.setMessage(
						getString(R.string.Please_install_facebook_first))
				.setPositiveButton(R.string.OK,
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int which) {
							}
						}).show();
	}

	private void showInstallTwitterDialog(Context context) {
		new AlertDialog.Builder(context)
				.setTitle(R.string.Notice)
				.setMessage(getString(R.string.Please_install_twitter_first))
				.setPositiveButton(R.string.OK,
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int which) {
							}
						}).show();
	}

	// 通知历史和活动页面数据已更新
	private void syncDateUpdate() {
		// Called after a sync ends or today's data is cleared so the history and activity tabs
		// reload; either tab not yet created is skipped.
		if (fMgr == null) {
			fMgr = getFragmentManager();
		}
		HistoryFragment fragment_history = (HistoryFragment) fMgr
				.findFragmentByTag("FRAGMENT_PROGRESS");
		if (fragment_history != null) {
			fragment_history.receiveSyncDateUpdate();
		}
		ActivityFragment fragment_activity = (ActivityFragment) fMgr
				.findFragmentByTag("FRAGMENT_ACTIVITY");
		if (fragment_activity != null) {
			fragment_activity.receiveSyncDateUpdate();
		}
	}

	private void receiveFoundDevice(Intent intent) {
		if (intent != null) {
			// Device and RSSI come from the broadcast extras; a missing RSSI extra reads as 0
			// through Bundle.getInt.
			Bundle data = intent.getExtras();
			if (data != null) {
				BluetoothDevice device = (BluetoothDevice) data
						.getParcelable(BluetoothDevice.EXTRA_DEVICE);
				int rssi = data.getInt(BluetoothDevice.EXTRA_RSSI);
				if (device == null) {
					return;
				}
				Log.i("asfwqqffcvcv", "device.getName() = "
						+ device.getName());
				Log.i("asfwqqffcvcv", "device.getAddress() = "
						+ device.getAddress());
				matchDevice(deviceMap, device, rssi);
				// bandList is rebuilt from the map on each found device, so it always mirrors
				// deviceMap before sorting.
				bandList.clear();
				Set<String> keySet = deviceMap.keySet();
				for (String key : keySet) {
					Band band = deviceMap.get(key);
					bandList.add(band);
				}
				// 按信号强度降序排列list
				int size = bandList.size();
				Band temp1, temp2;
				for (int i = 0; i < size; i++) {
					for (int j = 0; j < size - i - 1; j++) {
						temp1 = bandList.get(j);
						temp2 = bandList.get(j + 1);
						int rssi1 = temp1.getRssi();
						int rssi2 = temp2.getRssi();
						if (rssi1 < rssi2) {
							bandList.set(j, temp2);
							bandList.set(j + 1, temp1);
						}
					}
				}

				if (adapter_device != null) {
					adapter_device.notifyDataSetChanged();
				}
			}
		}
	}

	private void receiveConnected() {
		// Swaps the connecting dialog for the sync dialog; initBand runs again so deviceID matches
		// the saved band before any data is stored.
		DialogHelper.hideDialog(dialog_connecting);
		initBand();

		if (timer_scan_timeout != null) {
			timer_scan_timeout.cancel();
		}
		showSyncDialog();
	}

	private void receiveConnectFail() {
		// Resets to idle and cleans up so the user can start a new sync.
		TYPE_BLE = 10;
		cancelAllTimer();
		disconnectDevice(mService);
		Toast.makeText(MainActivity.this, getString(R.string.connect_fail),
				Toast.LENGTH_SHORT).show();
	}

	/**
	 * Rows dated after the current time are deleted before the tabs reload. Message 12 cleans up,
	 * then TYPE_BLE tells an intended end (idle, so the settings page shows the band as
	 * disconnected) from a drop mid-sync, which posts 16 to scan and reconnect; the handler
	 * processes 12 before 16.
	 */
	private void receiveDisconnected() {
		// 删除当前时间之后的历史数据
		DatabaseProvider.deleteHistoryAfterNow(MainActivity.this,
				Calendar.getInstance());
		syncDateUpdate();
		myHandler.sendEmptyMessage(12);
		if (TYPE_BLE == 10) {
			Log.i(TAG, "sync finish disconnected");
			if (fMgr == null) {
				fMgr = getFragmentManager();
			}
			SettingsFragment fragment_settings = (SettingsFragment) fMgr
					.findFragmentByTag("FRAGMENT_SETTINGS");
			if (fragment_settings != null) {
				fragment_settings.deviceDisconnectState();
			}
		} else {
			Log.i(TAG, "*****sync fail disconnect, try to reconnect*****");
			myHandler.sendEmptyMessage(16);
		}
	}

	private void receiveServiceDiscovered() {
		// TYPE_BLE 6 marks notify setup; setNotifyTrue's result returns as a WRITE_DESCRIPTOR
		// broadcast.
		TYPE_BLE = 6;
		mService.setNotifyTrue();
	}

	private void receiveServiceDiscoverFail() {
		// Resets to idle, then 12 cleans up and 16 rescans, in that order.
		TYPE_BLE = 10;
		myHandler.sendEmptyMessage(12);
		myHandler.sendEmptyMessage(16);
	}

	private void receiveWriteDescriptorSuccess() {
		// Unit data and the full-data request are sent at once while TYPE_BLE is 4;
		// receiveAvailableData has no branch for 4, so replies arriving before the 1.5 s timer
		// sets 2 are not parsed, and the timer then sends the request again.
		Log.i(TAG, "receive write descriptor success");
		TYPE_BLE = 4;
		mService.setUnitData(MainActivity.this);
		mechanismRequestAllBLEData(mService);
		mService.requestAllBLEData(MainActivity.this);
	}

	private void receiveWriteDescriptorFail() {
		// Same failure handling as a failed service discovery.
		TYPE_BLE = 10;
		myHandler.sendEmptyMessage(12);
		myHandler.sendEmptyMessage(16);
	}

	private void receiveWriteCharacterSuccess() {
		if (TYPE_BLE == 2) {

		} else if (TYPE_BLE == 1) {

		}
	}

	private void receiveWriteCharacterFail() {
		// Retries the write that was in flight: the full-data request in state 2, or the current
		// hour label in state 1 when the index is still inside the list.
		Log.i(TAG, "write characteristic fail");
		if (TYPE_BLE == 2) {
			mService.requestAllBLEData(MainActivity.this);
		} else if (TYPE_BLE == 1) {
			if (requestHourLabelIndex < hourLabelList.size()) {
				mService.request1HourBLEData(hourLabelList.get(requestHourLabelIndex));
			}
		}
	}

	/**
	 * TYPE_BLE values used in this class: 10 idle, 5 connecting, 6 notify setup, 4 unit setting, 2
	 * full data, 3 screen data, 1 hour data. Only states 2, 3 and 1 parse incoming packets; data
	 * in any other state is ignored.
	 */
	private void receiveAvailableData(Intent intent) {
		if (intent != null) {
			byte[] value = intent.getByteArrayExtra("com.selmemex.nuband.comman.le.UPADTEDATA");
			if (value == null) {
				return;
			}
			// Full-data packets shorter than ParserHelper.LENGTH are ignored; one whose bytes 1
			// through 16 all equal 1 is skipped, so the sync waits for the next packet.
			if (TYPE_BLE == 2 && value.length >= ParserHelper.LENGTH) {// 全部数据返回
				if (value[1] == 1 && value[2] == 1 && value[3] == 1
						&& value[4] == 1 && value[5] == 1 && value[6] == 1
						&& value[7] == 1 && value[8] == 1 && value[9] == 1
						&& value[10] == 1 && value[11] == 1 && value[12] == 1
						&& value[13] == 1 && value[14] == 1 && value[15] == 1
						&& value[16] == 1) {// 过滤掉设置单位的返回数据
				} else {
					Log.i(TAG, "全部蓝牙数据返回");
					// A power-loss flag of 1 at ParserHelper.HOUR_POWER_LOSS deletes today's
					// history and ends the sync as finished without saving this packet or fetching
					// screen or hour data.
					int mark = value[ParserHelper.HOUR_POWER_LOSS];
					if (mark == 1) {
						Log.i(TAG, "存在掉电标记");
						SyncHelper.deleteAllHistoryToday(MainActivity.this,
								profileID, deviceID, Calendar.getInstance());
						myHandler.sendEmptyMessage(13);
					} else {
						// Otherwise the packet is saved as an hour record and the screen-data step
						// is scheduled.
						HistoryHour historyHour = ParserHelper
								.parserBLEValue(value);
						SyncHelper.saveHistoryHour(MainActivity.this,
								historyHour, profileID, deviceID);
						mechanismGetScreenData();
					}
				}
			} else if (TYPE_BLE == 3) {//screen返回
				// The screen branch has no length check; the parsed screen data is saved, then the
				// missing-hour scan is scheduled.
				Log.i("parserBLEValue", "screen数据返回");
				ScreenData screenSave = ParserHelper.parserScreenValue(
						MainActivity.this, value);
				Log.i("parserBLEValue", "解析完毕screen数据返回");
				SyncHelper.saveScreenData(MainActivity.this, screenSave, profileID, deviceID);
				mechanismCheckData();
			} else if (TYPE_BLE == 1 && value.length >= ParserHelper.LENGTH) {//前72小时返回
				// The hour branch uses the same length check and the same all-ones skip as the
				// full-data branch.
				Log.i("asfajshfoijasapkj","1小时蓝牙数据返回 = "+ receiveHourAmount+Arrays.toString(value));
				if (value[1] == 1 && value[2] == 1 && value[3] == 1&& value[4] == 1 && value[5] == 1 && value[6] == 1&& value[7] == 1 && value[8] == 1 && value[9] == 1&& value[10] == 1 && value[11] == 1 && value[12] == 1&& value[13] == 1 && value[14] == 1 && value[15] == 1&& value[16] == 1) {// 过滤掉设置单位的返回数据
					Log.i("asfajshfoijasapkj","// 过滤掉设置单位的返回数据 = ");
				} else {
					Log.i("asfajshfoijasapkj","1小时蓝牙数据返回 = "+ receiveHourAmount+Arrays.toString(value));
					// Any accepted hour reply cancels the ten-second timeout; the record is saved
					// before the index moves on.
					TimerHelper.cancelTimer(timer_check_data_timeout);
					HistoryHour historyHour = ParserHelper.parserBLEValue(value);
					SyncHelper.saveHistoryHour(MainActivity.this, historyHour,profileID, deviceID);
					receiveHourAmount++;
					Log.i(TAG, "receive hour amount ++ = " + receiveHourAmount);
					requestHourLabelIndex++;
					Log.i("asfajshfoijasapkj", "requestHourLabelIndex = "+ requestHourLabelIndex + (requestHourLabelIndex < hourLabelList.size()));
					// Example with three labels: replies raise the index to 1 and 2, each
					// requesting the next label; the third raises it to 3, equal to the size, so
					// the last sync time is stored and 13 ends the sync.
					if (requestHourLabelIndex < hourLabelList.size()) {
						Log.i(TAG, "requestHourLabelIndex ++  = "+ requestHourLabelIndex);
						Log.i(TAG, "hourLabelList.get(requestHourLabelIndex) = "+ hourLabelList.get(requestHourLabelIndex));
						mService.request1HourBLEData(hourLabelList.get(requestHourLabelIndex));
					} else {
						SyncHelper.setLastSyncTime(MainActivity.this);
						myHandler.sendEmptyMessage(13);
					}
					// Restarted after every accepted reply, including the last one.
					mechanismFinishSync();
				}
			}
		}
	}

	private void receiveBluetoothEnable() {
		Log.i(TAG, "bluetooth enable");
		// BLE APIs need API level 18 (JELLY_BEAN_MR2); older devices get a toast instead of a
		// scan.
		int sdk = Build.VERSION.SDK_INT;
		Log.i(TAG, "sdk int : " + sdk);
		if (sdk >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
			beginScanDevice();
		} else {
			Toast.makeText(MainActivity.this,
					getString(R.string.can_not_use_BLE), Toast.LENGTH_SHORT)
					.show();
		}
	}

	private void receiveBluetoothDisable(Intent intent) {
		Log.i(TAG, "bluetooth state change");
		if (intent != null) {
			// A missing state extra reads as STATE_OFF; STATE_ON does nothing, and turning
			// Bluetooth off resets to idle and cancels the sync.
			int state = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE,
					BluetoothAdapter.STATE_OFF);
			if (state == BluetoothAdapter.STATE_ON) {

			} else if (state == BluetoothAdapter.STATE_OFF) {
				TYPE_BLE = 10;
				Log.i(TAG, "bluetooth disable");
				cancelAllTimer();
				disconnectDevice(mService);
			}
		}
	}

	private ServiceConnection myServiceConnection = new ServiceConnection() {
		// Fills or clears mService as the service binding comes and goes.
		@Override
		public void onServiceDisconnected(ComponentName name) {
			mService = null;
		}

		@Override
		public void onServiceConnected(ComponentName name, IBinder service) {
			mService = ((NubandBLEService.LocalBinder) service).getService();
		}
	};

	private BroadcastReceiver myBLEBroadcastReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			// Dispatches on the action string; every action handled here must also be added in
			// initBroadcastReceiver or it is never delivered.
			String action = intent.getAction();
			if (action.equals("com.selmemex.nuband.comman.bluetooth.le.ACTION_DEVICE_FOUND")) {
				receiveFoundDevice(intent);
			} else if (action.equals("com.selmemex.nuband.comman.bluetooth.le.ACTION_GATT_CONNECTED")) {
				receiveConnected();
			} else if (action.equals("com.selmemex.nuband.comman.bluetooth.le.ACTION_GATT_CONNECTED_FAIL")) {
				receiveConnectFail();
			} else if (action.equals("com.selmemex.nuband.comman.bluetooth.le.ACTION_GATT_DISCONNECTED")) {
				receiveDisconnected();
			} else if (action.equals("com.selmemex.nuband.comman.bluetooth.le.ACTION_GATT_SERVICES_DISCOVERED")) {
				receiveServiceDiscovered();
			} else if (action
					.equals("com.selmemex.nuband.comman.bluetooth.le.ACTION_GATT_SERVICES_DISCOVER_FAIL")) {
				receiveServiceDiscoverFail();
			} else if (action
					.equals("com.selmemex.nuband.comman.bluetooth.le.ACTION_WRITE_DESCRIPTOR_SUCCESS")) {
				receiveWriteDescriptorSuccess();
			} else if (action.equals("com.selmemex.nuband.comman.bluetooth.le.ACTION_WRITE_DESCRIPTOR_FAIL")) {
				receiveWriteDescriptorFail();
			} else if (action
					.equals("com.selmemex.nuband.comman.bluetooth.le.ACTION_WRITE_CHARACTERISTIC_SUCCESS")) {
				receiveWriteCharacterSuccess();
			} else if (action.equals("com.selmemex.nuband.comman.bluetooth.le.ACTION_WRITE_CHARACTERISTIC_FAIL")) {
				receiveWriteCharacterFail();
			} else if (action.equals("com.selmemex.nuband.comman.bluetooth.le.ACTION_DATA_AVAILABLE")) {
				receiveAvailableData(intent);
			} else if (action
					.equals("com.selmemex.nuband.ACTION_BLUETOOTH_ENABLE_COMMIT")) {
				receiveBluetoothEnable();
			} else if (action
					.equals(BluetoothAdapter.ACTION_STATE_CHANGED)) {
				receiveBluetoothDisable(intent);
			}
		}
	};

	// 启动并绑定蓝牙服务
	private void initServiceConnection() {
		// Starting the service as well as binding it keeps it running after onDestroy unbinds.
		Intent bindIntent = new Intent(this, NubandBLEService.class);
		startService(bindIntent);
		bindService(bindIntent, myServiceConnection, Context.BIND_AUTO_CREATE);
	}

	private void initBroadcastReceiver() {
		// Registered in onStart and unregistered in onStop; the action list must stay in step with
		// the dispatch in myBLEBroadcastReceiver.
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("com.selmemex.nuband.comman.bluetooth.le.ACTION_DEVICE_FOUND");
		intentFilter.addAction("com.selmemex.nuband.comman.bluetooth.le.ACTION_GATT_CONNECTED");
		intentFilter.addAction("com.selmemex.nuband.comman.bluetooth.le.ACTION_GATT_DISCONNECTED");
		intentFilter.addAction("com.selmemex.nuband.comman.bluetooth.le.ACTION_GATT_CONNECTED_FAIL");
		intentFilter.addAction("com.selmemex.nuband.comman.bluetooth.le.ACTION_GATT_SERVICES_DISCOVERED");
		intentFilter.addAction("com.selmemex.nuband.comman.bluetooth.le.ACTION_GATT_SERVICES_DISCOVER_FAIL");
		intentFilter.addAction("com.selmemex.nuband.comman.bluetooth.le.ACTION_WRITE_DESCRIPTOR_SUCCESS");
		intentFilter.addAction("com.selmemex.nuband.comman.bluetooth.le.ACTION_WRITE_DESCRIPTOR_FAIL");
		intentFilter.addAction("com.selmemex.nuband.comman.bluetooth.le.ACTION_WRITE_CHARACTERISTIC_SUCCESS");
		intentFilter.addAction("com.selmemex.nuband.comman.bluetooth.le.ACTION_WRITE_CHARACTERISTIC_FAIL");
		intentFilter.addAction("com.selmemex.nuband.comman.bluetooth.le.ACTION_DATA_AVAILABLE");
		intentFilter.addAction("com.selmemex.nuband.ACTION_BLUETOOTH_ENABLE_COMMIT");
		intentFilter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);
		registerReceiver(myBLEBroadcastReceiver, intentFilter);
	}

	private String initLanguage() {
		// The locale's language code is what setRadioCheckState, setRadioUnCheckState and
		// setLanguageChangeState compare against fr, de and es.
		String currentAppLanguage = getResources().getConfiguration().locale.getLanguage();
		Log.i("asfjasopfasas", "initLanguage = " + currentAppLanguage);
		return currentAppLanguage;
	}

	private void initBand() {
		// Without a saved band, deviceID falls back to 1.
		Band band = BindHelper.getLastSyncDevice(MainActivity.this);
		if (band != null) {
			deviceID = band.getDeviceID();
		} else {
			deviceID = 1;
		}
	}

	private void initUI() {
		// Listeners are attached before the starting tab is checked, so the setChecked call at the
		// end triggers myOnCheckedChangeListener, which paints the tab and shows its fragment.
		Typeface face = Typeface.createFromAsset(getAssets(), "fonts/font2.otf");
		text_history = (TextView) findViewById(R.id.text_history);
		text_history.setTypeface(face);
		text_activity = (TextView) findViewById(R.id.text_activity);
		text_activity.setTypeface(face);
		text_settings = (TextView) findViewById(R.id.text_settings);
		text_settings.setTypeface(face);
		radio_history = (RadioButton) findViewById(R.id.radio_history);
		radio_history.setOnCheckedChangeListener(myOnCheckedChangeListener);
		radio_activity = (RadioButton) findViewById(R.id.radio_activity);
		radio_activity.setOnCheckedChangeListener(myOnCheckedChangeListener);
		radio_settings = (RadioButton) findViewById(R.id.radio_settings);
		radio_settings.setOnCheckedChangeListener(myOnCheckedChangeListener);
		view_bottom_background = findViewById(R.id.layout_bottom_background);
		view_bottom_button = findViewById(R.id.layout_bottom_button);
		adapter_device = new DeviceAdapter(MainActivity.this);
		adapter_device.setDeviceList(bandList);
		setLanguageChangeState(language);

		// Chart text size is derived from the screen density before any chart fragment is created.
		int densityDPI = ChartHelper.getDensityDpi(MainActivity.this);
		ChartHelper.setTextSize(densityDPI);

		// First startup checks the settings tab and hides the bottom bar, so the listener opens
		// the profile page and the user cannot leave until onNewStartUpSkip or onNewStartUpFinish
		// shows the bar again.
		if (isNewStartup) {
			radio_settings.setChecked(true);
			view_bottom_background.setVisibility(View.GONE);
			view_bottom_button.setVisibility(View.GONE);
		} else {
			radio_activity.setChecked(true);
			view_bottom_background.setVisibility(View.VISIBLE);
			view_bottom_button.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Checking history or activity hides the keyboard and clears isNewStartup before showing the
	 * tab; an unchecked event only repaints that tab.
	 */
	private CompoundButton.OnCheckedChangeListener myOnCheckedChangeListener = new CompoundButton.OnCheckedChangeListener() {
		@Override
		public void onCheckedChanged(CompoundButton buttonView,
				boolean isChecked) {
			switch (buttonView.getId()) {
			case R.id.radio_history:
				if (isChecked) {
					KeyBoardHelper.hideKeyboard(MainActivity.this);
					isNewStartup = false;
					setRadioCheckState(radio_history);
					showFragmentHistory();
				} else {
					setRadioUnCheckState(radio_history);
				}
				break;
			case R.id.radio_activity:
				if (isChecked) {
					KeyBoardHelper.hideKeyboard(MainActivity.this);
					isNewStartup = false;
					setRadioCheckState(radio_activity);
					showFragmentActivity();
				} else {
					setRadioUnCheckState(radio_activity);
				}
				break;
			case R.id.radio_settings:
				if (isChecked) {
					setRadioCheckState(radio_settings);
					// During first startup the settings tab goes straight to the profile page,
					// reusing an existing one found by tag, instead of the main settings page.
					if (isNewStartup) {
						// 首次启动直接显示个人资料设置
						Fragment fragment_profile = fMgr
								.findFragmentByTag("FRAGMENT_SETTINGS_PROFILE");
						if (fragment_profile == null) {
							fragment_profile = new SettingsProfileFragment();
							FragmentHelper.addFragment(fMgr, fragment_profile,
									"FRAGMENT_SETTINGS_PROFILE");
						} else {
							FragmentHelper.showFragment(fMgr, fragment_profile);
						}
					} else {
						showFragmentSettings();
					}
				} else {
					setRadioUnCheckState(radio_settings);
				}
				break;
			default:
				break;
			}
		}
	};
}
