/*
 * Application singleton holding process-wide services. These are the instance itself for static
 * access, a lazily built Volley request queue whose HTTP client keeps cookies, a list of
 * activities closed by exit, and a location client that saves the user's city, province and
 * coordinates to shared preferences. onCreate stores the instance first, so getInstance and the
 * location listener work. It then sets up the messaging and push clients only in the app's main
 * process and the push process, registers a home-key receiver and starts location. The database
 * helpers below are built through getInstance and so need onCreate to have run.
 */
package com.pelneto.android.makefriendsnew;

import android.app.Activity;
import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.wifi.WifiManager;
import android.text.TextUtils;
import android.util.Log;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.android.volley.PreferencesCookieStore;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.HttpClientStack;
import com.android.volley.toolbox.HttpStack;
import com.android.volley.toolbox.Volley;
import com.db.AvatarDB;
import com.db.MessageDB;
import com.db.NoteDB;
import com.db.RecentDB;
import com.db.TaskDB;
import com.db.UserActionDb;
import com.receiver.HomeWatcherReceiver;
import com.receiver.MyReceiveMessageListener;
import com.umeng.analytics.MobclickAgent;
import com.util.AbAppUtil;
import com.util.AbLogUtil;
import com.util.AbSharedUtil;
import com.util.AbStrUtil;

import io.rong.imlib.RongIMClient;
import io.rong.push.RongPushClient;
import io.rong.push.common.RongException;

import java.util.LinkedList;
import java.util.List;

import org.apache.http.client.CookieStore;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;

public class MyApplication extends Application {

    /**
     * Log or request TAG
     */
    public static final String TAG = "VolleyPatterns";

    /**
     * Global request queue for Volley
     */
    private RequestQueue mRequestQueue;

    /**
     * Set in onCreate and null before that, so static callers get null if they run earlier.
     */
    public static MyApplication mApplication;
    /**
     * Holds activities added with addActivity; exit finishes them in insertion order.
     */
    private List<Activity> mList = new LinkedList<Activity>();
    NotificationManager mNotificationManager;
    private static HomeWatcherReceiver mHomeKeyReceiver = null;
    public AMapLocationClient locationClient = null;
    private AMapLocationClientOption locationOption = new AMapLocationClientOption();

    public MyReceiveMessageListener mMyReceiveMessageListener;

    /**
     * Returns the WifiManager fetched in onCreate, or null if called before that.
     */
    public static WifiManager getWifiManager () {
        return wifiManager;
    }

    static WifiManager wifiManager;

    @Override
    public void onCreate () {
        super.onCreate();
        mApplication = this;
        wifiManager = (WifiManager) getSystemService(Context.WIFI_SERVICE);

        // Application.onCreate runs once in every process of the app. This check limits the
        // messaging and push setup to the app's own process and the process named "io.rong.push";
        // other processes skip it.
        if (getApplicationInfo().packageName.equals(AbAppUtil.getCurProcessName(getApplicationContext())) ||
                "io.rong.push".equals(AbAppUtil.getCurProcessName(getApplicationContext()))) {

            /**
             * 融云SDK初始化
             */
            RongIMClient.init(this);
            //注册消息监听器
            mMyReceiveMessageListener = new MyReceiveMessageListener();
            // The listener is kept in a public field so other code can reach the same instance
            // that receives messages.
            RongIMClient.setOnReceiveMessageListener(mMyReceiveMessageListener);
            /**
             * 融云推送SDK初始化
             */
            RongPushClient.init(this, "YOUR_RONG_APP_KEY");

            try {
                // A failed manifest check is only printed, so startup continues either way.
                RongPushClient.checkManifest(this);
            } catch (RongException e) {
                e.printStackTrace();
            }
        }

        //监听 HOME键广播事件
        registerHomeKeyReceiver(this);

        initLocation();
        MobclickAgent.setScenarioType(this, MobclickAgent.EScenarioType.E_UM_NORMAL);

    }

    /**
     * Uses getDefaultOption for repeated high-accuracy fixes; the listener stops the client once a
     * usable result arrives.
     */
    private void initLocation(){
        locationClient = new AMapLocationClient(this.getApplicationContext());
        locationClient.setLocationOption(getDefaultOption());
        // 设置定位监听
        locationClient.setLocationListener(locationListener);
        locationClient.startLocation();
    }

    /**
     * 获取单例
     *
     * @return
     */
    public static synchronized MyApplication getInstance () {
        return mApplication;
    }

    public void addActivity (Activity activity) {
        mList.add(activity);
    }

    /**
     * @return The Volley Request queue, the queue will be created if it is null
     */
    public RequestQueue getRequestQueue () {
        // Double-checked creation. The unsynchronized test skips the lock once the queue is built,
        // and the second test inside the lock stops two threads from both creating one.
        if (mRequestQueue == null) {
            synchronized (MyApplication.class) {
                if (mRequestQueue == null) {
                    //这个是保存Session 的办法。。
                    // Volley's dispatchers share the client, so it needs a thread-safe connection manager.
                    DefaultHttpClient plain = new DefaultHttpClient();
                    DefaultHttpClient httpclient = new DefaultHttpClient(new ThreadSafeClientConnManager(plain.getParams(),
                            plain.getConnectionManager().getSchemeRegistry()), plain.getParams());
                    // Cookies go to a PreferencesCookieStore shared by every request made through
                    // this client, so a session cookie from one response is sent with later ones.
                    CookieStore cookieStore = new PreferencesCookieStore(this);
                    httpclient.setCookieStore(cookieStore);
                    // 传进去
                    HttpStack httpStack = new HttpClientStack(httpclient);

                    mRequestQueue = Volley.newRequestQueue(getApplicationContext(), httpStack);
                }
            }
        }
        return mRequestQueue;
    }

    /**
     * Adds the specified request to the global queue using the Default TAG.
     *
     * @param req
     */
    public <T> void addToRequestQueue (Request<T> req) {
        // Every request added here shares TAG, so cancelPendingRequests(TAG) cancels all of them
        // together.
        req.setTag(TAG);

        getRequestQueue().add(req);
    }

    /**
     * Adds the specified request to the global queue, if tag is specified then
     * it is used else Default TAG is used.
     *
     * @param req
     * @param tag
     */
    public <T> void addToRequestQueue (Request<T> req, String tag) {
        // set the default tag if tag is empty
        req.setTag(TextUtils.isEmpty(tag) ? TAG : tag);

        // The tag was set just above, with a null or empty tag falling back to TAG; for example,
        // passing "" makes the request cancellable with TAG.
        VolleyLog.d("Adding request to queue: %s", req.getUrl());

        getRequestQueue().add(req);
    }

    /**
     * Cancels all pending requests by the specified TAG, it is important to
     * specify a TAG so that the pending/ongoing requests can be cancelled.
     *
     * @param tag
     */
    public void cancelPendingRequests (Object tag) {
        // With no queue there is nothing to cancel, and checking the field avoids building a queue
        // just to cancel on it.
        if (mRequestQueue != null) {
            mRequestQueue.cancelAll(tag);
        }
    }

    public void exit () {
        try {
            // Analytics are flushed before the activities finish. System.exit in finally runs even
            // if finishing throws, so the process ends either way.
            MobclickAgent.onKillProcess(MyApplication.mApplication);

            for (Activity activity : mList) {
                // Null entries are skipped.
                if (activity != null)
                    activity.finish();
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            System.exit(0);
        }
    }



    private AMapLocationClientOption getDefaultOption(){
        AMapLocationClientOption mOption = new AMapLocationClientOption();
        mOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);//可选，设置定位模式
        mOption.setGpsFirst(false);//可选，设置是否gps优先
        mOption.setHttpTimeOut(30000);//可选，设置网络请求超时时间
        // Fixes repeat every 2000 ms until the listener gets one with both province and city and
        // calls stopLocation.
        mOption.setInterval(2000);//可选，设置定位间隔
        mOption.setNeedAddress(true);//可选，设置是否返回逆地理地址信息
        mOption.setOnceLocation(false);//可选，设置是否单次定位
        mOption.setOnceLocationLatest(false);//可选，设置是否等待wifi刷新
        AMapLocationClientOption.setLocationProtocol(AMapLocationClientOption.AMapLocationProtocol.HTTP);//可选， 设置网络请求的协议
        mOption.setSensorEnable(false);//可选，设置是否使用传感器
        return mOption;
    }

    //定位监听
    AMapLocationListener locationListener = new AMapLocationListener() {
        @Override
        public void onLocationChanged (AMapLocation loc) {
            if (null != loc) {

                //解析定位结果
                AbLogUtil.d("location", loc.toString());
                // A result without province or city is ignored and location keeps running, so
                // another fix is tried at the next interval.
                if(AbStrUtil.isEmpty(loc.getProvince())||AbStrUtil.isEmpty(loc.getCity())){
                    return;
                }
                // Suffixes are stripped before saving. For example, city "杭州市" is stored as "杭州",
                // and province "北京市" as "北京". Coordinates are stored as strings.
                AbSharedUtil.putString(MyApplication.getInstance(),"city",loc.getCity().replace("市",""));
                AbSharedUtil.putString(MyApplication.getInstance(),"province",loc.getProvince().replace("省","").replace("市",""));
                AbSharedUtil.putString(MyApplication.getInstance(),"latitude",loc.getLatitude()+"");
                AbSharedUtil.putString(MyApplication.getInstance(),"longitude",loc.getLongitude()+"");
                // Stops after the first complete fix, so these preferences hold that single
                // reading.
                locationClient.stopLocation();
            }else {
                Log.v("location","定位失败，loca is null");
            }
        }
    };

    /**
     * Notification 取消显示
     */
    public void cancelPending () {
        // Removes the notification with id 1; this does nothing while mNotificationManager is
        // null.
        if (mNotificationManager != null) {
            mNotificationManager.cancel(1);
        }
    }

    /**********************************************************************
     * 监听HOME键使用的广播
     */
    private static void registerHomeKeyReceiver (Context context) {
        mHomeKeyReceiver = new HomeWatcherReceiver();
        // ACTION_CLOSE_SYSTEM_DIALOGS is broadcast when system dialogs are dismissed, including on
        // a home-key press, which the receiver listens for.
        final IntentFilter homeFilter = new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
        context.registerReceiver(mHomeKeyReceiver, homeFilter);
    }

    public static void unregisterHomeKeyReceiver (Context context) {
        // Unregisters only if registerHomeKeyReceiver has created a receiver; the field stays set
        // afterwards.
        if (null != mHomeKeyReceiver) {
            context.unregisterReceiver(mHomeKeyReceiver);
        }
        return;
    }

    public void initDB () {
        // Each helper is created with the application instance and then discarded, so any effect
        // comes from the constructors.
        MessageDB messageDB = new MessageDB(getInstance());
        RecentDB recentDB = new RecentDB(getInstance());
        TaskDB taskDB = new TaskDB(getInstance());
        NoteDB noteDB = new NoteDB(getInstance());
        AvatarDB avatarDB = new AvatarDB(getInstance());
        UserActionDb userActionDb  = new UserActionDb(getInstance());
    }

    public void closeDB () {
        // Fresh helper instances are created only so that close can be called on each.
        MessageDB messageDB = new MessageDB(getInstance());
        messageDB.close();
        RecentDB recentDB = new RecentDB(getInstance());
        recentDB.close();
        TaskDB taskDB = new TaskDB(getInstance());
        taskDB.close();
        NoteDB noteDB = new NoteDB(getInstance());
        noteDB.close();
        AvatarDB avatarDB = new AvatarDB(getInstance());
        avatarDB.close();
    }

    public void deleteDb () {
        // Deletes the recent, message, task, note and avatar databases in that order, each through
        // its own helper.
        RecentDB recentDB = new RecentDB(getInstance());
        recentDB.deleteDB(getInstance());
        MessageDB messageDB = new MessageDB(getInstance());
        messageDB.deleteDB(getInstance());
        TaskDB taskDB = new TaskDB(getInstance());
        taskDB.deleteDB(getInstance());
        NoteDB noteDB = new NoteDB(getInstance());
        noteDB.deleteDB(getInstance());
        AvatarDB avatarDB = new AvatarDB(getInstance());
        avatarDB.deleteDb(getInstance());
    }
}
