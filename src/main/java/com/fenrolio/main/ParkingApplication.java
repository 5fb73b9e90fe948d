/*
 * Application subclass that starts the map SDK and image loader, records the network type, and
 * holds app-wide static state (user name, login date, last location, status flags) that other
 * classes read and write. Activities call addActivity in onCreate and removeActivity in onDestroy,
 * so exitApp can finish every one still registered, stop GPSUploadService and end the process.
 * getInstance returns the object the constructor stored, which Android creates before onCreate. It
 * also reports the version name and code, with defaults when the package lookup fails.
 */
package com.fenrolio.main;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.baidu.location.BDLocation;
import com.baidu.mapapi.SDKInitializer;
import com.fenrolio.main.service.GPSUploadService;
import com.fenrolio.main.util.Tools;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;

import java.util.LinkedList;
import java.util.List;

public class ParkingApplication extends Application {
	/**
	 * Set in the constructor, so once Android has built the Application, getInstance returns that
	 * object.
	 */
	private static ParkingApplication instance;
	public  static String username = "";
	public static String userLoginDate = "";
	public static boolean isUpload = false;
	public static String TAG = "ParkingApplication";
	public static BDLocation gLocation;
	public static boolean gStatus=false;
	public static String networkType;
	// 添加Activity
	private List<Activity> activityList = new LinkedList<Activity>();
	public ParkingApplication(){
		instance = this;
	}
	
	public static ParkingApplication getInstance(){
		if (instance == null)
		{
			instance = new ParkingApplication();
		}
		return instance;
	}
	public void addActivity(Activity activity){
		activityList.add(activity);
	}
	public void removeActivity(Activity activity){
		if(activityList.contains(activity)){
			activityList.remove(activity);
		}
		
	}
	
	/** 关闭所有Activity */
	public void exitApp()

	{   
        // Each open activity is asked to finish, then the upload service is stopped, and
        // System.exit ends the process.
        for (Activity activity : activityList) {
            activity.finish();
        }
        stopService(new Intent(this, GPSUploadService.class));
        System.exit(0);
        gStatus = false;
        
	}
	
	@Override  
    public void onCreate() {  
        super.onCreate();
        //初始化地图
        SDKInitializer.initialize(this);  
        
        // getNetworkType reads the static instance, which the constructor has already set by the
        // time onCreate runs.
        networkType = getNetworkType();
         
        // Loader threads run at priority 3 (5 minus 2), one size per image is kept in memory, disk
        // files are named by the MD5 of the URI, and the newest requests load first.
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(getApplicationContext())
        		.threadPriority(Thread.NORM_PRIORITY - 2)
        		.denyCacheImageMultipleSizesInMemory()
        		.discCacheFileNameGenerator(new Md5FileNameGenerator())
        		.tasksProcessingOrder(QueueProcessingType.LIFO)
        		.enableLogging()
                .build();
        ImageLoader.getInstance().init(config);
     
                                   
    }
	/**
	 * Returns "" with no available network, "ctwap" for that extra info, "cmwap" for cmwap, uniwap
	 * or 3gwap, otherwise "wifi". Example: " UNIWAP " is trimmed and lowercased to "uniwap",
	 * giving "cmwap".
	 */
	private String getNetworkType(){
		String networkType = "wifi";
		ConnectivityManager manager = (ConnectivityManager)instance.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo netWrokInfo=manager.getActiveNetworkInfo();
		if(netWrokInfo!=null&&netWrokInfo.isAvailable()){
			String info=netWrokInfo.getExtraInfo();
			if(info!=null&&(info.trim().toLowerCase().equals("cmwap")||info.trim().toLowerCase().equals("uniwap")||info.trim().toLowerCase().equals("3gwap")||info.trim().toLowerCase().equals("ctwap"))){
				if(info.trim().toLowerCase().equals("ctwap")){
					networkType = "ctwap";
				}else{
					networkType = "cmwap";
				}
			}
		}else{
			networkType = "";
		}
		return networkType;
	}

	 // 获取软件版本号
    public String getVersion() {
        // Stays "0.0.0" if the package lookup throws; the result is logged either way.
        String version = "0.0.0";
        // 获取packagemanager的实例
        PackageManager packageManager = getPackageManager();
        // getPackageName()是你当前类的包名，0代表是获取版本信息
        PackageInfo packInfo;
        try {
            packInfo = packageManager.getPackageInfo(getPackageName(),0);
            version = packInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        Tools.addLog("版本号:=====" + version);
        return version;
    }
    
    public String getVersionCode(){
		// Stays "1" if the lookup throws; otherwise the int versionCode becomes a string, e.g. 12
		// gives "12".
		String code = "1";
		try {
			PackageManager manager = getPackageManager();
			PackageInfo info = manager.getPackageInfo(getPackageName(),PackageManager.GET_CONFIGURATIONS);
			 code =  info.versionCode+"";
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return code;
		
	}
	
}
