/*
 * Splash screen that asks the web service for the latest app version, then either moves on to the
 * login screen or starts an update. checkVersion sends the SOAP request. Its callback parses the
 * JSON reply through parserData, compares versions with compareVersion, and picks one of three
 * paths: an optional-update dialog, a forced download whose progress arrives through handler, or
 * entryApp. entryApp keeps the splash on screen for at least SHOW_TIME_MIN milliseconds counted
 * from onCreate, then opens LoginActivity. loadingTime is shared by onCreate and entryApp, so
 * onCreate must stamp it before checkVersion runs.
 */
package com.fenrolio.main.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.fenrolio.main.ParkingApplication;
import com.fenrolio.main.R;
import com.fenrolio.main.adapter.domain.Version;
import com.fenrolio.main.service.UpdateService;
import com.fenrolio.main.util.Tools;
import com.fenrolio.utils.http.AsyncWebServiceResponseHandler;

import org.json.JSONException;
import org.json.JSONObject;
import org.ksoap2.serialization.SoapObject;

public class LoadingActivity extends BaseActivity {

    /**
     * Minimum time, in milliseconds, that the splash stays visible before entryApp opens the login
     * screen.
     */
    private static final int SHOW_TIME_MIN = 2000;

    /**
     * Container for the download progress text and bar; it is made visible only on the
     * forced-update path.
     */
    private LinearLayout layout;

    /**
     * Holds the start timestamp set in onCreate until entryApp overwrites it with the elapsed
     * milliseconds, so its meaning changes partway through the screen's life.
     */
    private long loadingTime;

    /**
     * Version string from the last successful check; it is compared in upper case against the
     * installed version.
     */
    private String versionNo;

    private TextView tv_download;

    private ProgressBar proBar;

    // Handler:更新下载进度
    private Handler handler = new Handler() {
        // The handler is created with the activity, so it runs on the main thread and may touch
        // views. Messages with what 17 must carry an Integer percentage in obj, which goes to both
        // the label and the bar. A wrong obj type throws inside the try and is only printed, so
        // the display does not change.
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 17:
                    try {
                        int pecent = (Integer) msg.obj;
                        tv_download.setText("正在下载，请稍等 " + pecent + "%");
                        proBar.setProgress(pecent);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Returns true for the first back-key event, which consumes it so the update dialog cannot be
     * closed that way; any other key, or a repeated back event, gets default handling.
     */
    private DialogInterface.OnKeyListener keylistener = new DialogInterface.OnKeyListener() {

        @Override
        public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
            // 屏蔽返回键
            return keyCode == KeyEvent.KEYCODE_BACK
                    && event.getRepeatCount() == 0;
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_loading);

        layout = (LinearLayout) findViewById(R.id.ll_progress);
        tv_download = (TextView) findViewById(R.id.tv_progress);
        proBar = (ProgressBar) findViewById(R.id.color_progressBar);
        loadingTime = System.currentTimeMillis();

        // 1、版本检查
        checkVersion();
    }

    /**
     * Calls findVersion with no arguments; the reply's return property is a JSON text. A status
     * other than "1", no usable data, an empty version, an installed version that is equal or
     * newer, an empty flag or a JSONException all lead to entryApp.
     */
    private void checkVersion() {
        String method = "findVersion";
        SoapObject rpc = new SoapObject("http://web.app.webservice.com", method);

        webClient.request("http://web.app.webservice.com", "http://203.0.113.10:8080/yuchewei/services/WebServiceApp",
                method, rpc, new AsyncWebServiceResponseHandler() {
                    @Override
                    public void onSuccess(SoapObject response) {
                        super.onSuccess(response);
                        String content = response.getProperty("return")
                                .toString();
                        if (content != null) {
                            JSONObject jsonObject;
                            try {
                                jsonObject = new JSONObject(content);
                                if (jsonObject.get("status").toString()
                                        .equals("1")) {
                                    JSONObject json = jsonObject
                                            .getJSONObject("data");
                                    Version version = parserData(json);
                                    if (version != null) {
                                        versionNo = version.getVersionNo();
                                        if (!TextUtils.isEmpty(versionNo)) {
                                            // 当前APP版本号
                                            String versionApp = ParkingApplication
                                                    .getInstance().getVersion();
                                            // A negative result means the installed version is
                                            // older. Example: installed 2.3 against server 2.3.1
                                            // compares "" with "1" in the third segment, gives -1,
                                            // and an update path is taken.
                                            if ((compareVersion(versionApp,
                                                    versionNo
                                                            .toUpperCase()) < 0)) {
                                                String verFlag = version
                                                        .getVerFlag();
                                                if (!TextUtils.isEmpty(verFlag)) {
                                                    // Flag "0" offers an optional update in which both
                                                    // buttons continue into the app. Any other non-empty
                                                    // flag skips the dialog and starts the download at
                                                    // once.
                                                    if (verFlag.equals("0")) {
                                                        AlertDialog aDialog = new AlertDialog.Builder(
                                                                LoadingActivity.this)
                                                                .setTitle("版本更新")
                                                                .setOnKeyListener(
                                                                        keylistener)
                                                                .setCancelable(
                                                                        false)
                                                                .setMessage(
                                                                        "发现御车位新版本，是否更新?")
                                                                .setPositiveButton(
                                                                        "立即更新",
                                                                        new DialogInterface.OnClickListener() {
                                                                            @Override
                                                                            public void onClick(
                                                                                    DialogInterface dialog,
                                                                                    int which) {
                                                                                // 立即更新
                                                                                startDownLoad(version);
                                                                                // The download is started before leaving the splash,
                                                                                // so the service runs while login opens. handler is
                                                                                // not assigned on this path, so no progress is shown
                                                                                // here.
                                                                                entryApp();
                                                                            }
                                                                        })
                                                                .setNegativeButton(
                                                                        "下次再说",
                                                                        new DialogInterface.OnClickListener() {
                                                                            @Override
                                                                            public void onClick(
                                                                                    DialogInterface dialog,
                                                                                    int which) {
                                                                                // 下次再说
                                                                                entryApp();
                                                                            }
                                                                        })
                                                                .create();
                                                        aDialog.show();
                                                        // Applied after show(). Together with
                                                        // setCancelable(false) and keylistener, this means
                                                        // only the two buttons can close the dialog.
                                                        aDialog.setCanceledOnTouchOutside(false);
                                                    } else {
                                                        // The service's handler is set before the service
                                                        // starts, so progress messages reach this screen.
                                                        // This path never calls entryApp, so the splash
                                                        // stays up and shows the download progress.
                                                        UpdateService.handler = handler;
                                                        startDownLoad(version);
                                                        layout.setVisibility(View.VISIBLE);
                                                    }
                                                } else {
                                                    entryApp();
                                                }
                                            } else {
                                                entryApp();
                                            }
                                        } else {
                                            entryApp();
                                        }
                                    } else {
                                        entryApp();
                                    }
                                } else {
                                    entryApp();
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                                entryApp();
                            }
                        }
                    }

                    @Override
                    public void onFailure() {
                        super.onFailure();
                        // On a network failure the version check is skipped after the toast, and
                        // the user still gets into the app.
                        Tools.showTost(context, "请检查网络");
                        entryApp();
                    }
                });
    }

    /**
     * Should run at most once per launch, because it replaces loadingTime with the elapsed time; a
     * second call would subtract from an elapsed value instead of a timestamp.
     */
    private void entryApp() {
        // 启动后已过的时间
        loadingTime = System.currentTimeMillis() - loadingTime;
        new AsyncTask<Void, Void, Integer>() {
            @Override
            protected Integer doInBackground(Void... params) {
                if (loadingTime < SHOW_TIME_MIN) {
                    try {
                        Thread.sleep(SHOW_TIME_MIN - loadingTime);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }

                return 0;
            }

            @Override
            protected void onPostExecute(Integer result) {
                Tools.openActivity(LoadingActivity.this, LoginActivity.class);
                defaultFinish();

            }
        }.execute();
    }

    /** 按“.”分段比较版本号, 段长的大, 同长的按字符比, 如 1.9 < 1.10 */
    private static int compareVersion(String a, String b) {
        // A missing trailing segment counts as an empty string, and 2.3 against 2.3 returns 0.
        // Segments of equal length compare by character code, so "1A" sorts before "1B". The
        // server value is upper-cased before this call, so letters compare in one case. Callers
        // use only the sign of the result.
        String[] x = a.split("\\."), y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            String p = i < x.length ? x[i] : "", q = i < y.length ? y[i] : "";
            int d = p.length() != q.length() ? p.length() - q.length() : p.compareTo(q);
            if (d != 0) {
                return d;
            }
        }
        return 0;
    }

    /**
     * Returns null for a null or empty object. Otherwise it returns a Version in which download
     * URL, flag and version number are each set only when the key is present, not JSON null and
     * non-empty; absent fields stay unset.
     */
    private Version parserData(JSONObject json) throws JSONException {
        Version version = null;
        if (json != null) {
            int n = json.length();
            if (n != 0) {
                if (json != null) {
                    version = new Version();
                }
                if (!json.isNull("download_url")) {
                    String downLoad = json.getString("download_url");
                    if (!TextUtils.isEmpty(downLoad)) {
                        version.setDownLoad(downLoad);
                    }
                }
                if (!json.isNull("flag")) {
                    String verFlag = json.getString("flag");
                    if (!TextUtils.isEmpty(verFlag)) {
                        version.setVerFlag(verFlag);
                    }
                }
                if (!json.isNull("version_info")) {
                    String versionNo = json.getString("version_info");
                    if (!TextUtils.isEmpty(versionNo)) {
                        version.setVersionNo(versionNo);
                    }
                }
            }
        }
        return version;
    }

    // 下载apk
    private void startDownLoad(Version version) {
        // Passes the download URL to UpdateService under the "url" extra; the URL is unset if the
        // reply had no usable download_url.
        Intent intent = new Intent(LoadingActivity.this, UpdateService.class);
        intent.putExtra("url", version.getDownLoad());
        startService(intent);
    }

}
