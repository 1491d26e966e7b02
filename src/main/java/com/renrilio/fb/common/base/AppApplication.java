/*
 * Sets up the process when the app starts. It configures the crash reporting, OCR,
 * instant-messaging, install-tracking, phone-verification and WeChat SDKs. Work that touches the
 * UI or long-lived state runs only in the main process: the OCR token request, the FFmpeg check,
 * the reminder receiver and the connectivity watch. Connectivity changes feed resetNetwork, which
 * uses a 6-second timer to show or hide a tip on MainActivity. Reminders flow from resetAllAlarm
 * into reminderList, then through the REMINDER_NOTIFY receiver into showNextNotification. Together
 * these start or stop a keep-alive service and post notifications.
 */
package com.renrilio.fb.common.base;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.graphics.Color;
import android.os.Environment;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import androidx.multidex.MultiDex;

import cn.jiguang.verifysdk.api.JVerificationInterface;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.brirofen.base.LibBaseApplication;
import com.brirofen.common.network.RtHttp;
import com.brirofen.common.network.gson.GsonUtil;
import com.brirofen.utils.log.LogTag;
import com.brirofen.utils.string.StringUtils;
import com.brirofen.utils.sys.SystemUtil;
import com.brirofen.utils.ui.UIHelper;
import com.apkfuns.logutils.LogUtils;
import com.baidu.ocr.sdk.OCR;
import com.baidu.ocr.sdk.OnResultListener;
import com.baidu.ocr.sdk.exception.OCRError;
import com.baidu.ocr.sdk.model.AccessToken;
import com.renrilio.fb.R;
import com.renrilio.fb.common.uitls.ocr.BaiDuOCRUtils;
import com.renrilio.fb.data.cache.AppCache;
import com.renrilio.fb.data.cache.UserPreferences;
import com.renrilio.fb.module.sys.ui.MainActivity;
import com.renrilio.fb.v2.manager.reminder.ReminderBroadcast;
import com.renrilio.fb.v2.manager.reminder.TodoRemindersManager;
import com.renrilio.fb.v2.manager.reminder.aidl.TodoReminderAidlInfo;
import com.renrilio.fb.v2.manager.tools.ToolsMenuManager;
import com.renrilio.fb.v2.manager.user.FbUserManager;
import com.renrilio.fb.v2.tool.MainHandler;
import com.renrilio.fb.v2.view.floatingview.FloatingViewManager;
import com.renrilio.im.DemoCache;
import com.renrilio.im.common.util.crash.AppCrashHandler;
import com.renrilio.im.config.ExtraOptions;
import com.renrilio.im.contact.ContactHelper;
import com.renrilio.im.event.DemoOnlineStateContentProvider;
import com.renrilio.im.event.OnlineStateEventManager;
import com.renrilio.im.mixpush.DemoMixPushMessageHandler;
import com.renrilio.im.mixpush.DemoPushContentProvider;
import com.renrilio.im.session.NimDemoLocationProvider;
import com.renrilio.im.session.SessionHelper;
import com.renrilio.imkit.NimUIKit;
import com.renrilio.imkit.contact.core.query.PinYin;
import com.renrilio.imkit.custom.DefaultUserInfoProvider;
import com.renrilio.imkit.session.viewholder.MsgViewHolderThumbBase;
import com.renrilio.lib.utils.AppLibUtils;
import com.github.pwittchen.reactivenetwork.library.rx2.ReactiveNetwork;
import com.github.pwittchen.reactivenetwork.library.rx2.internet.observing.InternetObservingSettings;
import com.github.pwittchen.reactivenetwork.library.rx2.internet.observing.strategy.SocketInternetObservingStrategy;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.NimStrings;
import com.netease.nimlib.sdk.SDKOptions;
import com.netease.nimlib.sdk.StatusBarNotificationConfig;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.netease.nimlib.sdk.mixpush.MixPushConfig;
import com.netease.nimlib.sdk.mixpush.NIMPushClient;
import com.netease.nimlib.sdk.msg.MessageNotifierCustomization;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.team.constant.TeamFieldEnum;
import com.netease.nimlib.sdk.team.model.IMMessageFilter;
import com.netease.nimlib.sdk.team.model.UpdateTeamAttachment;
import com.sh.sdk.shareinstall.ShareInstall;
import com.tencent.bugly.Bugly;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.ykun.live_library.KeepAliveManager;
import com.ykun.live_library.KeepAliveRuning;
import com.ykun.live_library.config.ForegroundNotification;
import com.ykun.live_library.config.ForegroundNotificationClickListener;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import me.pqpo.smartcropperlib.SmartCropper;

import nl.bravobit.ffmpeg.FFmpeg;
import okhttp3.HttpUrl;

/**
 * Static callers reach this object, and the managers it holds, through getInstance.
 */
public class AppApplication extends LibBaseApplication implements IAppApplication {

	/**
	 * Stays null until onCreate runs, so getInstance returns null before that point.
	 */
	protected static AppApplication mInstance;
	protected IWXAPI mWxApi;
	/**
	 * Set to true only by the success callback in initBaiDuOCR and read by
	 * checkBaiDuOCRTokenStatue; the request in initAccessTokenWithAkSk does not change it.
	 */
	private boolean hasGotBaiDuOCRToken = false;

	/**
	 * Replaced as a whole by resetAllAlarm and trimmed in place by showNextNotification, so both
	 * work on the same list object that the caller passed in.
	 */
	public List<TodoReminderAidlInfo> reminderList;

	public TodoRemindersManager mTodoRemindersManager = new TodoRemindersManager();
	public FbUserManager mUserManager = new FbUserManager();
	public ToolsMenuManager mToolsMenuManager = new ToolsMenuManager();

	public static AppApplication getInstance() {
		return mInstance;
	}

	@Override
	protected void attachBaseContext(Context base) {
		super.attachBaseContext(base);
		// Must run right after super.attachBaseContext so classes in the secondary dex files can
		// load before onCreate.
		MultiDex.install(this);
	}

	@Override
	public void onCreate() {
		super.onCreate();
		// Assigned before any init call, so code reached from these initializers already gets this
		// object from getInstance.
		mInstance = this;
		initData();
		initBugly();

		initBaiDuOCR();
		initNim();

		initOpenInstall();
		initShareInstall();
		initJVerification();


		registerAppToWX();

		AppLibUtils.closeAndroidPDialog();

		// Application.onCreate runs in every process of the app; this block runs only in the main
		// one.
		if (UIHelper.isInMainProcess(this)) {
			SmartCropper.buildImageDetector(this);
			FbUserManager.getInstance().load(this);
			initAccessTokenWithAkSk();

			FFmpeg ffmpeg = FFmpeg.getInstance(this);
			if (ffmpeg.isSupported()) {
				Log.e("AppApplication", "FFmpeg init ok");
			} else {
				Log.e("AppApplication", "FFmpeg init fail");
			}

			IntentFilter filter = new IntentFilter();
			filter.addAction(KeepAliveRuning.REMINDER_NOTIFY);
			// Each REMINDER_NOTIFY broadcast runs showNextNotification; the receiver exists only
			// in the main process.
			registerReceiver(alarm_receiver, filter);

			try {
				// 设置了 renrilio.backend 时探测该地址（与接口请求同一设置）
				final HttpUrl probe = HttpUrl.parse(RtHttp.toBackend("http://www.baidu.com"));
				final InternetObservingSettings connected_settings = InternetObservingSettings.builder()
						.host("http://" + probe.host()).port(probe.port())
						.strategy( new SocketInternetObservingStrategy() ).build();

				FloatingViewManager.getInstance().add(this);

				// The socket check runs on the io scheduler; each result is stored and passed to
				// resetNetwork on the main thread.
				ReactiveNetwork.observeInternetConnectivity(connected_settings)
						.subscribeOn(Schedulers.io())
						.observeOn(AndroidSchedulers.mainThread())
						.subscribe(connected -> {
							Log.e("FBReactiveNetwork", "isConnectedToInternet:" + connected);
							lastIsConnectedToInternet = connected ;
							resetNetwork();
						});
			}
			catch (Exception e)
			{

			}
		}
	}

	/**
	 * Starts as true, so no offline tip can appear before the first connectivity result.
	 */
	public boolean lastIsConnectedToInternet = true ;

	/**
	 * A disconnect does not show the tip at once: it starts a 6000 ms countdown that a reconnect
	 * within that time cancels, so short drops stay silent.
	 */
	public void resetNetwork() {
		if (lastIsConnectedToInternet) {//链接网络成功
			stopNetworkBrokenTimer();
			MainActivity.hideTipView();
		} else {//没有链接网络
			startNetworkBrokenTimer();
		}
	}

	/**
	 * Non-null only while a countdown is pending; both timer methods are synchronized on this
	 * object to guard it.
	 */
	private Timer timerNetworkBrokenTask = null;

	/**
	 * 启动 断网倒计时
	 */
	public synchronized void startNetworkBrokenTimer() {

		// A repeated disconnect report while a countdown is pending does not restart it, so the
		// delay counts from the first report.
		if (timerNetworkBrokenTask == null) {
			timerNetworkBrokenTask = new Timer();
			// Fires once after 6000 ms. It first clears the field so a later disconnect can
			// schedule a new countdown; cancelling from inside the task still lets this run
			// finish.
			timerNetworkBrokenTask.schedule(new TimerTask() {
				@Override
				public void run() {
					//刷新当前界面
					stopNetworkBrokenTimer();
					if (Looper.getMainLooper() == Looper.myLooper()) {
						MainActivity.showTipView();
					} else {//子线程中刷新UI
						new MainHandler().post(new Runnable() {
							@Override
							public void run() {
								MainActivity.showTipView();
							}
						});
					}

				}
			}, 6000);
		}
	}

	/**
	 * 停止 断网倒计时
	 */
	public synchronized void stopNetworkBrokenTimer() {
		// Safe to call when nothing is pending; the field is nulled so startNetworkBrokenTimer can
		// create a new Timer.
		if (timerNetworkBrokenTask != null) {
			timerNetworkBrokenTask.cancel();
			timerNetworkBrokenTask = null;
		}
	}

	/**
	 * 收到新的代办信息，设置新的提醒
	 * @param _reminderList
	 */
	public void resetAllAlarm(List<TodoReminderAidlInfo> _reminderList) {
		// Removes reminders already past due, in place through the iterator, so the list must
		// allow removal. For example, with now = 10000, items due at 9000 and 12000 leave only
		// 12000.
		Log.e("resetAlarm", "resetAlarm");

		long nowTime = new Date().getTime();
		if (_reminderList != null && _reminderList.size() > 0) {
			for (Iterator<TodoReminderAidlInfo> it = _reminderList.iterator(); it.hasNext(); ) {
				TodoReminderAidlInfo info = it.next();
				if (info.remindTime < nowTime) {
					it.remove();
				}
			}
		}

		// Stores the caller's list itself, not a copy; a null or emptied list stops the keep-alive
		// service.
		reminderList = _reminderList;

		if (reminderList != null && reminderList.size() > 0) {
			startReminderService();
		} else {
			stopReminderService();
		}
	}

	BroadcastReceiver alarm_receiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			showNextNotification();
		}
	};

	/**
	 * Codes start at 1000 and increase by one for each new taskId.
	 */
	private int alarmCodeCount = 1000;
	private Map<Long, Integer> alarmCodeMap = new HashMap<>();

	/**
	 * Gives the same code for the same taskId for as long as the process lives. For example, task
	 * 7 gets 1000, task 9 gets 1001, and task 7 again gets 1000. The map is not saved, so
	 * numbering starts again at 1000 after a restart.
	 */
	private int AlarmCode(long taskId) {
		Integer code = alarmCodeMap.get(taskId);
		if (code == null) {
			code = alarmCodeCount;
			alarmCodeMap.put(taskId, alarmCodeCount);
			alarmCodeCount++;
		}

		return code;
	}

	/**
	 * Works in two passes: a reminder shown on one broadcast is only flagged, and it is removed
	 * from the list on the next broadcast.
	 */
	private void showNextNotification() {

		long now = new Date().getTime();

		//刷新提醒
		if (reminderList != null && reminderList.size() > 0) {
			for (Iterator<TodoReminderAidlInfo> it = reminderList.iterator(); it.hasNext(); ) {
				TodoReminderAidlInfo info = it.next();

				if (info.isNotification) {
					it.remove();
				} else {
					// Milliseconds until the reminder is due; this is negative once it is overdue.
					long preStart = info.remindTime - now;
					if (info.remindTime < now) //已过提醒时间
					{
						Log.i("showNextNotification", info.toString());

						ReminderBroadcast.showNotification(this, AlarmCode(info.taskId), info);
						info.isNotification = true;
					} else if (preStart <= 30 * 1000) {//提前提醒
						Log.i("showNextNotification", info.toString());

						ReminderBroadcast.showNotification(this, AlarmCode(info.taskId), info);
						info.isNotification = true;
					}
				}

			}
		}


		//没有待提醒事项
		if (reminderList == null || reminderList.size() <= 0) {
			stopReminderService();
		}
	}

	/**
	 * 停止消息提醒服务
	 */
	public void stopReminderService() {
		// Checks for the main process because startReminderService starts the service only there.
		if (UIHelper.isInMainProcess(this))
			KeepAliveManager.stopWork(this);
	}

	/**
	 * 启动消息提醒服务
	 */
	public void startReminderService() {
		if (UIHelper.isInMainProcess(this)) {
			KeepAliveManager.toKeepAlive(this, 0x01,
//                应用名称
					"律呗"
					, ""
//                保活服务图标
					, R.mipmap.ic_app_logo
					, new ForegroundNotification(new ForegroundNotificationClickListener() {
						@Override
						public void foregroundNotificationClick(Context context, Intent intent) {
						}
					}));
		}
	}

	/**
	 * 以license文件方式初始化
	 */
	private void initAccessTokenWithAkSk() {
		// Asks for a second OCR token in the main process; the result is only logged, and
		// hasGotBaiDuOCRToken is not changed.
		OCR.getInstance(this).initAccessToken(new OnResultListener<AccessToken>() {
			@Override
			public void onResult(AccessToken accessToken) {
				Log.e("initAccessTokenWithAkSk", "ok");
			}

			@Override
			public void onError(OCRError error) {
				Log.e("initAccessTokenWithAkSk", String.valueOf(error.getLocalizedMessage()), error);
			}
		}, this);
	}


	/**
	 * Returns the lowercase hex digest, two characters per byte with zero padding, so byte 0x0A
	 * becomes "0a" and a 16-byte digest gives 32 characters. It returns an empty string if MD5 is
	 * not available.
	 */
	public static String encryptionMD5(byte[] byteStr) {

		MessageDigest messageDigest = null;

		StringBuffer md5StrBuff = new StringBuffer();

		try {

			messageDigest = MessageDigest.getInstance("MD5");

			messageDigest.reset();

			messageDigest.update(byteStr);

			byte[] byteArray = messageDigest.digest();

			for (int i = 0; i < byteArray.length; i++) {

				if (Integer.toHexString(0xFF & byteArray[i]).length() == 1)

					md5StrBuff.append("0").append(Integer.toHexString(0xFF & byteArray[i]));

				else

					md5StrBuff.append(Integer.toHexString(0xFF & byteArray[i]));

			}

		} catch (NoSuchAlgorithmException e) {

			e.printStackTrace();

		}

		return md5StrBuff.toString();

	}


	/**
	 * Hashes only the first signing certificate of this package; it returns an empty string if the
	 * package lookup fails.
	 */
	public String getSignMd5Str() {

		try {
			Signature[] signs = this.getPackageManager().getPackageInfo(getPackageName(),

					PackageManager.GET_SIGNATURES).signatures;

			Signature sign = signs[0];

			String signStr = encryptionMD5(sign.toByteArray());


			return signStr;

		} catch (PackageManager.NameNotFoundException e) {

			e.printStackTrace();

		}

		return "";

	}

	@Override
	public void initData() {
		// Copies the cached login account and user id into the base application's state before any
		// SDK starts.
		String account = AppCache.getInstance().getLoginAccount();
		String accountId = AppCache.getInstance().getLoginUserId();


		setAccount(account);
		setAccountId(accountId);
	}

	/**
	 * 初始化OCR
	 */
	@Override
	public void initBaiDuOCR() {
		// Not limited to the main process, so every process asks for its own token and keeps its
		// own flag.
		BaiDuOCRUtils.BaiDuOCRInitWithLicenseFile(getApplicationContext(), new OnResultListener<AccessToken>() {
			@Override
			public void onResult(AccessToken result) {
				hasGotBaiDuOCRToken = true;
				LogUtils.tag(LogTag.SYS).i("百度OCR token获取成功");
			}

			@Override
			public void onError(OCRError error) {
				LogUtils.tag(LogTag.SYS).e("百度OCR token获取失败：" + error);
			}
		});
	}

	@Override
	public void initBugly() {
		Bugly.init(getApplicationContext(), "YOUR_BUGLY_APP_ID", false);
	}

	/**
	 * 云信的初始化
	 */
	@Override
	public void initNim() {

		// SDK初始化（启动后台服务，若已经存在用户登录信息， SDK 将完成自动登录）
		DemoCache.setContext(this);
		initNim_Push();
		// A null LoginInfo from getLoginInfo means the SDK starts without automatic login.
		NIMClient.init(this, getLoginInfo(), getOptions());

		// crash handler
		ExtraOptions.provide();
		AppCrashHandler.getInstance(this);

		// 以下逻辑只在主进程初始化时执行
		if (UIHelper.isInMainProcess(this)) {

			PinYin.init(this);
			PinYin.validate();
			initNim_UIKit();

			registerIMMessageFilter();
			// Applies the notification on/off setting the user saved before.
			NIMClient.toggleNotification(UserPreferences.getNotificationToggle());
			// Applies the current localized strings at once, and again on each locale change.
			registerLocaleReceiver(true);
			OnlineStateEventManager.init();
		}
	}


	@Override
	public void initNim_Push() {
		NIMPushClient.registerMixPushMessageHandler(new DemoMixPushMessageHandler());
	}

	@Override
	public void initNim_UIKit() {
		// 初始化UIKit模块
		NimUIKit.init(this);

		// 设置地理位置提供者。如果需要发送地理位置消息，该参数必须提供。如果不需要，可以忽略。
		NimUIKit.setLocationProvider(new NimDemoLocationProvider());

		// 会话窗口的定制初始化。
		SessionHelper.init();

		ContactHelper.init();

		// 添加自定义推送文案以及选项，请开发者在各端（Android、IOS、PC、Web）消息发送时保持一致，以免出现通知不一致的情况
		NimUIKit.CustomPushContentProvider(new DemoPushContentProvider());

		// 添加在线状态提供者
		NimUIKit.setOnlineStateContentProvider(new DemoOnlineStateContentProvider());

	}

	@Override
	public void initOpenInstall() {

	}

	@Override
	public void initShareInstall() {
		if (SystemUtil.isMainProcess(this)) {
			ShareInstall.getInstance().init(getApplicationContext());
		}
	}


	@Override
	public void initJVerification() {
		JVerificationInterface.init(this);
		JVerificationInterface.setDebugMode(false);
	}

	/**
	 * Returns login info only when both the cached account and token are non-empty. DemoCache gets
	 * the lowercase account, while LoginInfo keeps the account as stored.
	 */
	private LoginInfo getLoginInfo() {
		String account = AppCache.getInstance().getLoginNimAccount();
		String token = AppCache.getInstance().getLoginNimToken();
		if (!TextUtils.isEmpty(account) && !TextUtils.isEmpty(token)) {
			DemoCache.setAccount(account.toLowerCase());
			LoginInfo loginInfo = new LoginInfo(account, token);
			return loginInfo;
		} else {
			return null;
		}
	}

	@Override
	public void registerAppToWX() {
		// 通过WXAPIFactory工厂，获取IWXAPI的实例
		mWxApi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", false);
		mWxApi.registerApp("YOUR_WECHAT_APP_ID");
	}

	/**
	 * 配置 APP 保存图片/语音/文件/log等数据的目录
	 * 这里示例用SD卡的应用扩展存储目录
	 */
	private SDKOptions getOptions() {
		SDKOptions options = new SDKOptions();
		options.appKey = "YOUR_NIM_APP_KEY";
		// 如果将新消息通知提醒托管给 SDK 完成，需要添加以下配置。
		initStatusBarNotificationConfig(options);

		// Stores SDK data under a folder named after the package, with a nim folder inside, at the
		// external storage root.
		String sdkPath = Environment.getExternalStorageDirectory() + "/" + getPackageName() + "/nim";
		options.sdkStorageRootPath = sdkPath;

		// 数据库加密密钥
		options.databaseEncryptKey = "YOUR_DATABASE_ENCRYPT_KEY";

		// 配置是否需要预下载附件缩略图
		options.preloadAttach = true;

		//小米推送，华为，魅族推送配置
		//小米推送   请在此替换相应的AppID，AppKey以及证书名称
		//魅族推送    请在此替换相应的AppID，AppKey以及证书名称
		options.mixPushConfig = new MixPushConfig();
		options.mixPushConfig.xmAppId = "YOUR_XIAOMI_APP_ID";
		options.mixPushConfig.xmAppKey = "YOUR_XIAOMI_APP_KEY";
		options.mixPushConfig.xmCertificateName = "MiPush";
		options.mixPushConfig.mzAppId = "YOUR_MEIZU_APP_ID";
		options.mixPushConfig.mzAppKey = "YOUR_MEIZU_APP_KEY";
		options.mixPushConfig.mzCertificateName = "MZPush";
		options.mixPushConfig.hwCertificateName = "HWPush";

		configServerAddress(options);

		options.messageNotifierCustomization = messageNotifierCustomization;
		options.sessionReadAck = true;

		// Sets the thumbnail size to match the edge size that the message view holders use.
		options.thumbnailSize = MsgViewHolderThumbBase.getImageMaxEdge();
		options.userInfoProvider = new DefaultUserInfoProvider(this);
		return options;
	}

	private void configServerAddress(SDKOptions options) {
	}

	/**
	 * If a saved config exists, it keeps its own fields except entrance, folded and color, which
	 * come from fresh defaults. The result is saved back, so the first launch writes the defaults.
	 */
	private void initStatusBarNotificationConfig(SDKOptions options) {
		// load 由应用层的用户设置提供，建议首次启动时进行初始化。（可参考 Demo 中的 UserPreferences 类）
		StatusBarNotificationConfig config = loadStatusBarNotificationConfig();
		StatusBarNotificationConfig userConfig = UserPreferences.getStatusConfig();

		//若之前保存过用户配置则直接使用，若没有则同样首次写入
		if (userConfig != null) {
			userConfig.notificationEntrance = config.notificationEntrance;
			userConfig.notificationFolded = config.notificationFolded;
			userConfig.notificationColor = config.notificationColor;
			config = userConfig;
		}
		UserPreferences.setStatusConfig(config);

		//重要：保存最新的状态栏推送显示配置类，不可或缺
		options.statusBarNotificationConfig = config;
	}

	// 这里开发者可以自定义该应用初次启动时的 StatusBarNotificationConfig
	private StatusBarNotificationConfig loadStatusBarNotificationConfig() {
		// Runs on every launch, and as a side effect it also stores the default config in
		// AppCache.
		StatusBarNotificationConfig config = new StatusBarNotificationConfig();
		config.notificationEntrance = MainActivity.class; // 点击通知栏跳转到该Activity
		config.notificationSmallIconId = R.mipmap.ic_app_logo;


		config.notificationColor = getResources().getColor(R.color.colorPrimary);
		config.notificationSound = "android.resource://com.renrilio.im/raw/msg";
		// 呼吸灯配置
		config.ledARGB = Color.GREEN;
		config.ledOnMs = 1000;
		config.ledOffMs = 1500;

		AppCache.setNotificationConfig(config);

		return config;
	}

	/**
	 * Builds notification text by turning the message into JSON with Gson and parsing it again
	 * with fastjson. It reads object "n" and its integer "type": 111 and 110 give the two order
	 * texts, and anything else, or any parse error, returns null.
	 */
	private MessageNotifierCustomization messageNotifierCustomization = new MessageNotifierCustomization() {

		@Override
		public String makeNotifyContent(String sessionId, IMMessage message) {

			String msgContent = "";

			String messageString = GsonUtil.GsonString(message);
			try {

				JSONObject messageMap = JSON.parseObject(messageString);
				if (messageMap.containsKey("n")) {

					JSONObject locationObj = messageMap.getJSONObject("n");
					if (locationObj.containsKey("type")) {

						// A missing or null type fails to unbox here; the catch below handles
						// that, and the method returns null.
						if (locationObj.getInteger("type") == 111) {

							msgContent = "您收到一条普通咨询订单";
						} else if (locationObj.getInteger("type") == 110) {

							msgContent = "您收到一条电话咨询订单";
						}

					}

				}

			} catch (Exception e) {


			}

			if (StringUtils.noEmpty(msgContent)) {
				return msgContent;
			}
			return null;
		}

		@Override
		public String makeTicker(String sessionId, IMMessage message) {
			return null;
		}

		@Override
		public String makeRevokeMsgTip(String sessionId, IMMessage message) {

			return null;
		}
	};

	private BroadcastReceiver localeReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			// Only ACTION_LOCALE_CHANGED is registered for this receiver, so the check passes for
			// every broadcast it gets.
			if (intent.getAction().equals(Intent.ACTION_LOCALE_CHANGED)) {
				updateLocale();
			}
		}
	};

	private void registerIMMessageFilter() {
		// Drops team-update notices that change the team icon, but only while the message-ignore
		// preference is on; all other messages pass through.
		NIMClient.getService(MsgService.class).registerIMMessageFilter(new IMMessageFilter() {
			@Override
			public boolean shouldIgnore(IMMessage message) {
				if (UserPreferences.getMsgIgnore() && message.getAttachment() != null) {
					if (message.getAttachment() instanceof UpdateTeamAttachment) {
						UpdateTeamAttachment attachment = (UpdateTeamAttachment) message.getAttachment();
						for (Map.Entry<TeamFieldEnum, Object> field : attachment.getUpdatedFields().entrySet()) {
							if (field.getKey() == TeamFieldEnum.ICON) {
								return true;
							}
						}
					}
				}
				return false;
			}
		});
	}

	/**
	 * Passing false unregisters the receiver; onCreate only ever passes true.
	 */
	private void registerLocaleReceiver(boolean register) {
		if (register) {
			updateLocale();
			IntentFilter filter = new IntentFilter(Intent.ACTION_LOCALE_CHANGED);
			registerReceiver(localeReceiver, filter);
		} else {
			unregisterReceiver(localeReceiver);
		}
	}

	/**
	 * Rebuilds every status-bar string from the current resources so SDK notifications follow the
	 * device locale.
	 */
	private void updateLocale() {
		NimStrings strings = new NimStrings();
		strings.status_bar_multi_messages_incoming = getString(R.string.nim_status_bar_multi_messages_incoming);
		strings.status_bar_image_message = getString(R.string.nim_status_bar_image_message);
		strings.status_bar_audio_message = getString(R.string.nim_status_bar_audio_message);
		strings.status_bar_custom_message = getString(R.string.nim_status_bar_custom_message);
		strings.status_bar_file_message = getString(R.string.nim_status_bar_file_message);
		strings.status_bar_location_message = getString(R.string.nim_status_bar_location_message);
		strings.status_bar_notification_message = getString(R.string.nim_status_bar_notification_message);
		strings.status_bar_ticker_text = getString(R.string.nim_status_bar_ticker_text);
		strings.status_bar_unsupported_message = getString(R.string.nim_status_bar_unsupported_message);
		strings.status_bar_video_message = getString(R.string.nim_status_bar_video_message);
		strings.status_bar_hidden_message_content = getString(R.string.nim_status_bar_hidden_msg_content);
		NIMClient.updateStrings(strings);
	}

	/**
	 * Also returns false while the token request is still in flight, not only after it has failed.
	 */
	public boolean checkBaiDuOCRTokenStatue() {
		if (!hasGotBaiDuOCRToken) {
			LogUtils.tag(LogTag.SYS).e("百度OCR token还未成功获取");
		}
		return hasGotBaiDuOCRToken;
	}

	/**
	 * @return WXAPIFactory对象
	 */
	public IWXAPI getWxApi() {
		// Null until registerAppToWX runs during onCreate.
		return mWxApi;
	}
}
