/*
 * Main screen that puts a map fragment in its content area and a slide-out menu list in a
 * DrawerLayout. Each onStart shows a loading dialog and calls the findUser web service. The
 * success and failure callbacks both clear the menu adapter and refill it from getUserInfo, whose
 * first entry carries the fetched name and image path. Menu clicks are handled by list position,
 * so the entry order in getUserInfo and the cases in onItemClick must change together. A static
 * field points to the live instance and is cleared on destroy only if it still refers to this one.
 */
package com.fenrolio.main.activity;

import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.widget.DrawerLayout;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ListView;

import com.fenrolio.main.ParkingApplication;
import com.fenrolio.main.R;
import com.fenrolio.main.adapter.SlideMenuAdapter;
import com.fenrolio.main.adapter.domain.SlideMenuInfo;
import com.fenrolio.main.fragment.StationMapFt;
import com.fenrolio.main.lbs.StationLBS;
import com.fenrolio.main.util.Tools;
import com.fenrolio.utils.http.AsyncWebServiceResponseHandler;

import org.json.JSONException;
import org.json.JSONObject;
import org.ksoap2.serialization.SoapObject;

/**
 * 主页面
 */
public class CopyOfMyMainPageActivity extends BaseActivity implements View.OnClickListener,
        AdapterView.OnItemClickListener {
    private ListView list_slidemenu;
    public DrawerLayout drawerLayout;
    /**
     * Static reference set in onCreate after the views are built and cleared in onDestroy.
     */
    public static CopyOfMyMainPageActivity activity;
    private SlideMenuAdapter sAdapter;
    private StationMapFt fragment;
    /**
     * Time of the last back press that showed the exit hint. It starts at 0, so the first press
     * always shows the hint.
     */
    private long mExitTime;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.myfragment_mainpage);
        ParkingApplication.getInstance().addActivity(this);
        intView();
        activity = this;
        Log.i("mainactivity", "oncreat");
    }

    private void intView() {
        drawerLayout = (DrawerLayout) findViewById(R.id.main_layout);
        list_slidemenu = (ListView) findViewById(R.id.list_slidemenu);
        list_slidemenu.setOnItemClickListener(this);
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        fragment = new StationMapFt();// 地图
        transaction.add(R.id.main_content, fragment);
        transaction.commit();
        // Gives the map fragment the drawer and menu list so it can work with the side menu.
        fragment.setDrawer(drawerLayout, list_slidemenu);
        sAdapter = new SlideMenuAdapter(this);
        list_slidemenu.setAdapter(sAdapter);
        // Registers the same adapter with the StationLBS singleton so the menu can also be updated
        // from there.
        StationLBS.getInstance().setSlideMenuAdapter(sAdapter);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // onStart runs every time the screen comes back to the foreground, so the user data and
        // the menu are reloaded each time.
        cusDialog = Tools.getDialog(this, R.string.xlistview_header_hint_loading);
        cusDialog.show();
        getUserData();
    }

    @Override
    protected void onStop() {
        super.onStop();
        Log.i("main", "stop");
    }

    /** 菜单键开关侧滑菜单，两次返回键退出程序 */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The menu key toggles the drawer but is not consumed here; it still goes on to
        // super.onKeyDown.
        if (keyCode == KeyEvent.KEYCODE_MENU) {
            if (drawerLayout.isDrawerOpen(list_slidemenu)) {
                drawerLayout.closeDrawer(list_slidemenu);
            } else {
                drawerLayout.openDrawer(list_slidemenu);
            }
        }
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Back is always consumed. With mExitTime 0, a press at 10000 ms gives 10000 > 2000,
            // shows the hint and stores 10000. A second press at 11500 ms gives 1500 ≤ 2000 and
            // finishes.
            if ((System.currentTimeMillis() - mExitTime) > 2000) {
                Tools.showTost(CopyOfMyMainPageActivity.this, "再按一次退出程序");
                mExitTime = System.currentTimeMillis();
            } else {
                finish();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onClick(View arg0) {

    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ParkingApplication.getInstance().removeActivity(this);
        // The guard keeps a newer instance's reference from being cleared by an older instance
        // being destroyed.
        if (activity == this) {
            activity = null;
        }
        Log.i("main", "destroy");
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Positions follow the array order in getUserInfo. Positions 2, 5 and 6 only show a toast,
        // and 9 asks before exiting.
        switch (position) {
        case 0:// 头像
            Tools.openActivity(this, UserActivity.class);
            break;
        case 1:// 我的账户
            Tools.openActivity(this, AccountMainActivity.class);
            break;
        case 2:// 我的订单
            Tools.showTost(context, "正在开发中");
            break;
        case 3:// 我的车辆
            Tools.openActivity(this, InsuranceCarListActivity.class);

            break;
        case 4:// 我要缴费
            Tools.openActivity(this, ParkingChargeActivity.class);
            break;
        case 5:// 帮助
            Tools.showTost(context, "帮助");
            break;
        case 6:// 关于我们
            Tools.showTost(context, "关于");
            break;
        case 7:// 我要上传
            Tools.openActivity(this, UpLoadingActivity.class);
            break;
        case 8:
            Tools.openActivity(this, ParkingActivity.class);
            break;
        case 9:
            showExitTipsDialog();
            break;

        default:
            break;
        }

    }

    /**
     * Filled by a successful findUser response. Until then path is null and name is empty, and
     * those values go into the header entry.
     */
    private String path;
    private String name = "";

    public SlideMenuInfo[] getUserInfo() {

        // The header entry takes the image path string, while the other entries take a drawable
        // id. The last three pass 0 for the icon, and the "关于" entry shows the app version.
        SlideMenuInfo[] infos = {
                new SlideMenuInfo(path, name, ""),
                new SlideMenuInfo(R.drawable.slidemenu_myaccount, "我的账户", ""),
                new SlideMenuInfo(R.drawable.slide_order, "我的订单", ""),
                new SlideMenuInfo(R.drawable.slidemenu_mycar, "我的车辆", ""),
                new SlideMenuInfo(R.drawable.offline_charge, "我要缴费", ""),
                new SlideMenuInfo(R.drawable.slidemenu_help, "帮助", ""),
                new SlideMenuInfo(R.drawable.slidemenu_info, "关于",
                        ParkingApplication.getInstance().getVersion()),
                new SlideMenuInfo(0, "我要上传", ""),
                new SlideMenuInfo(0, "我要停车", ""),
                new SlideMenuInfo(0, "退出", "") };

        return infos;
    }

    private void getUserData() {
        String url_str = "http://203.0.113.10:8080/parking/services/WebServiceApp";
        String method = "findUser";

        SoapObject request = new SoapObject("http://web.app.webservice.com", method);
        // Uses the application-wide user name.
        request.addProperty("username", ParkingApplication.username);

        webClient.request("http://web.app.webservice.com", url_str, method, request,
                new AsyncWebServiceResponseHandler() {
                    @Override
                    public void onSuccess(SoapObject response) {
                        super.onSuccess(response);
                        // The dialog is dismissed before parsing so it closes on every parse
                        // outcome.
                        Tools.disDialog(cusDialog);
                        String content = response.getProperty("return").toString();

                        if (content != null) {
                            try {
                                JSONObject object = new JSONObject(content);
                                if (object.get("status").toString().equals("1")) {
                                    JSONObject data_object = object.getJSONObject("data");

                                    name = data_object.getString("name");
                                    path = data_object.getString("image");
                                } else {
                                    Tools.showTost(context, "数据获取失败");
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                                Tools.showTost(context, "数据获取失败");
                            }
                        }

                        // Clearing before appending keeps repeated onStart calls from stacking
                        // duplicate menu entries.
                        sAdapter.clearList();
                        sAdapter.appendToList(getUserInfo());
                    }

                    @Override
                    public void onFailure() {
                        super.onFailure();
                        Tools.disDialog(cusDialog);
                        // On a network failure the menu is still rebuilt with the name and path
                        // from the last successful response, or the defaults.
                        sAdapter.clearList();
                        sAdapter.appendToList(getUserInfo());
                        Tools.showTost(context, "请检查网络");
                    }

                });
    }
}
