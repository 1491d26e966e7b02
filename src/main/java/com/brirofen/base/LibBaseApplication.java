/*
 * Acts as the process-wide application object. onCreate stores itself in the static mInstance and
 * then runs the setup hooks in a fixed order, ending with a GreenDao session over the writable
 * "notes-db" database. The account name and id live in static fields behind instance getters and
 * setters. The database handles are created once and returned by getters, which give null until
 * onCreate has run.
 */
package com.brirofen.base;

import android.app.Application;
import android.database.sqlite.SQLiteDatabase;

import com.brirofen.utils.SPUtils;
import com.brirofen.utils.file.download.multithreaddownload.DownloadConfiguration;
import com.brirofen.utils.file.download.multithreaddownload.DownloadManager;
import com.brirofen.utils.log.LogTag;
import com.brirofen.utils.ui.ScreenUtil;
import com.brirofen.widget.searchbar.quicksearch.LogQuickSearchData.DaoMaster;
import com.brirofen.widget.searchbar.quicksearch.LogQuickSearchData.DaoSession;
import com.apkfuns.logutils.LogUtils;
import com.tencent.smtt.sdk.QbSdk;

public class LibBaseApplication extends Application implements ILibBaseApplication {

    /**
     * Built from the runtime class, so a subclass logs under its own simple name followed by the
     * shared suffix.
     */
    private String TAG = getClass().getSimpleName() + LogTag.TAG_SUFFIX;
    /**
     * Set in onCreate, so getInstance and getSPUtils see null if called before the application is
     * created.
     */
    protected static LibBaseApplication mInstance;  // 单例
    protected static String mCacheFolderPath;       // 缓存路径
    /**
     * Static and shared by all callers; the setters overwrite without any checks.
     */
    protected static String mAccount;               // 当前账号
    protected static String mAccountId;             // 当前账号ID

    private DaoMaster.DevOpenHelper helper;
    private DaoMaster daoMaster;
    private DaoSession daoSession;
    private SQLiteDatabase db;

    // Getter 与 Setter
    public static LibBaseApplication getInstance() {
        return mInstance;
    }
    public SPUtils getSPUtils() {
        return SPUtils.getInstance(mInstance);
    }
    public String getAccount() {
        return mAccount;
    }
    public void setAccount(String account) {
        mAccount = account;
    }
    public String getAccountId() {
        return mAccountId;
    }
    /**
     * Returns 0 for a null, empty, non-numeric or out-of-range id, for example "42" gives 42 but
     * "abc" gives 0.
     */
    public long getLongAccountId() {
        long accountId = 0;
        try {
            if (mAccountId != null && mAccountId.length() > 0) {
                accountId = Long.parseLong(mAccountId);
            }
        } catch (Exception e) {
        }
        return accountId;
    }
    public void setAccountId(String accountId) {
        mAccountId = accountId;
    }
    public static String getCacheFolderPath() {
        return mCacheFolderPath;
    }
    public DaoMaster.DevOpenHelper getHelper() {
        return helper;
    }
    public DaoSession getDaoSession() {
        return daoSession;
    }
    public SQLiteDatabase getDb() {
        return db;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Assigned before any hook runs because initScreenProperties passes mInstance to
        // ScreenUtil.
        mInstance = LibBaseApplication.this;

        // 初始化日志工具
        initLog();
        // Logged only after initLog, so the configured tag prefix and format already apply.
        LogUtils.tag(LogTag.SYS).i(TAG + "onCreate");

        // 检测缓存文件夹路径并初始化
        initCacheFolder();

        // 初始化屏幕属性
        initScreenProperties();

        // 初始化下载器
        initDownloader();

        // 初始化X5内核
        initTencentX5();

        // 初始化GreenDao
        initGreenDao();
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
        LogUtils.tag(LogTag.SYS).w(TAG + "onTerminate");
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        LogUtils.tag(LogTag.SYS).w(TAG + "onLowMemory");
    }

    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
        LogUtils.tag(LogTag.SYS).w(TAG + "onTrimMemory");
    }

    /**
     * Empty and not called from onCreate, so it has no effect unless a subclass overrides it and
     * calls it.
     */
    @Override
    public void EnableStetho() {
    }

    /**
     * 初始化日志工具
     */
    @Override
    public void initLog() {
        // These settings go into the shared LogUtils configuration and affect every later LogUtils
        // call in the process.
        LogUtils.getLogConfig()
                .configAllowLog(true)//是否输出日志
                .configTagPrefix("FaBenClient_AND")//设置标签前缀
                .configFormatTag("%d{HH:mm:ss:SSS} %t %c{-5}")//设置标签显示格式
                .configShowBorders(true) //设置日志边框
                .configLevel(1); //设置日志信息输出等级
    }

    /**
     * Empty here, so getCacheFolderPath returns null unless a subclass override assigns
     * mCacheFolderPath.
     */
    @Override
    public void initCacheFolder() {
    }

    /**
     * 获取Android 手机屏幕信息
     */
    @Override
    public void initScreenProperties() {
        ScreenUtil.initScreenProperties(mInstance);
    }

    /**
     * 初始化下载器
     */
    @Override
    public void initDownloader() {
        //自定义配置类
        DownloadConfiguration configuration = new DownloadConfiguration();
        configuration.setMaxThreadNum(10);
        // The thread count of 3 stays below the maximum of 10 set on the line above.
        configuration.setThreadNum(3);

        //初始化
        DownloadManager.getInstance().init(getApplicationContext(), configuration);
    }

    /**
     * 初始化QQ X5
     */
    @Override
    public void initTencentX5() {

        // The callback only logs whether view initialisation succeeded, and onCoreInitFinished
        // does nothing.
        QbSdk.PreInitCallback cb = new QbSdk.PreInitCallback() {
            @Override
            public void onViewInitFinished(boolean b) {
                if (b) {
                    LogUtils.tag(LogTag.SYS).i("X5加载成功");
                } else {
                    LogUtils.tag(LogTag.SYS).i("X5加载失败");
                }
            }

            @Override
            public void onCoreInitFinished() {
            }
        };
        // x5内核初始化接口
        QbSdk.initX5Environment(getApplicationContext(), cb);
    }

    /**
     * 初始化GreenDao
     */
    @Override
    public void initGreenDao() {
        // GreenDao's DevOpenHelper drops and recreates its tables when the schema version rises,
        // so stored rows are lost on upgrade.
        helper = new DaoMaster.DevOpenHelper(this, "notes-db", null);
        // Opens the database, creating it if needed, during onCreate; an exception here propagates
        // out of onCreate.
        db = helper.getWritableDatabase();
        daoMaster = new DaoMaster(db);
        // getDaoSession returns this single session, which is built on the same db handle that
        // getDb exposes.
        daoSession = daoMaster.newSession();
    }
}
