/*
 * Shows the logged-in user's profile and lets them change the avatar. Each time the screen starts,
 * it asks a SOAP service for the record of ParkingApplication.username and fills in the name and
 * phone number. If the record has an image path, that path is decoded into the avatar. Tapping the
 * avatar opens a bottom popup offering the gallery or the camera; the chosen file's path is sent
 * to the service through modifyImage and, on status "1", decoded locally. Name and phone edits go
 * to NameActivity under request codes 1 and 2 and come back as a "resultData" extra. MyHandle
 * handles TO_UPLOAD_FILE and UPLOAD_FILE_DONE messages and shares the static picPath, headImg, bm
 * and picCusDialog with the activity.
 */
package com.fenrolio.main.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.fenrolio.main.ParkingApplication;
import com.fenrolio.main.R;
import com.fenrolio.main.adapter.UserInfo;
import com.fenrolio.main.adapter.domain.ReturnData;
import com.fenrolio.main.adapter.domain.User;
import com.fenrolio.main.api.ReturnDataFunctions;
import com.fenrolio.main.api.UserFunctions;
import com.fenrolio.main.util.Tools;
import com.fenrolio.main.widget.CircleImageView;
import com.fenrolio.main.widget.CustomDialog;
import com.fenrolio.utils.http.AsyncHttpResponseHandler;
import com.fenrolio.utils.http.AsyncWebServiceResponseHandler;
import com.fenrolio.utils.http.RequestParams;
import com.util.MyUoloadFile;
import com.util.UploadUtil;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.ksoap2.serialization.SoapObject;

public class UserActivity extends BaseActivity implements View.OnClickListener,
		UploadUtil.OnUploadProcessListener {
	public static final int TO_SELECT_PHOTO = 3;
	/**
	 * Static, so it is shared by every instance and by the static MyHandle; doPhoto sets it, and
	 * toUploadFile and the UPLOAD_FILE_DONE branch read it.
	 */
	private static String picPath = null;
	/**
	 * Message codes for MyHandle, not request codes, so sharing the value 1 with the name-edit
	 * request code causes no clash.
	 */
	protected static final int TO_UPLOAD_FILE = 1;
	protected static final int UPLOAD_FILE_DONE = 2; // 上传文件完成
	private static final String TAG = "uploadImage";
	private static final int UPLOAD_INIT_PROCESS = 4;
	private static final int UPLOAD_IN_PROCESS = 5;
	private TextView tvName;
	private TextView tv_tel;
	private PopupWindow popupWindow;
	/**
	 * Created in toUploadFile and dismissed in MyHandle on UPLOAD_FILE_DONE, so that message must
	 * follow a toUploadFile call.
	 */
	private static CustomDialog picCusDialog;
	public static final int RESIZE_REQUEST_CODE = 3000;
	/**
	 * The camera writes to this name at the external storage root, and getImageUri rebuilds the
	 * same Uri, so takePhotp and onActivityResult agree on one file.
	 */
	private static final String IMAGE_FILE_NAME = "header.png";
	private MyHandle handler;
	/**
	 * Request codes for the gallery pick and the camera capture; both differ from 1, 2, 8 and
	 * RESIZE_REQUEST_CODE so each onActivityResult case stays distinct.
	 */
	public static final int CONSULT_DOC_PICTURE = 1000;
	public static final int CONSULT_DOC_Camera = 2000;

	private User user;
	private String id;
	/**
	 * Static so the static handler can reach them without the activity; bm holds the one avatar
	 * bitmap and is recycled before each replacement.
	 */
	private static CircleImageView headImg;
	private static Bitmap bm;
	private UserInfo userInfo;
	private TextView tvTitle;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_userinfo);
		ParkingApplication.getInstance().addActivity(this);
		initView();
		// This loading dialog is shown once here and dismissed by either getData callback started
		// from onStart.
		cusDialog = Tools.getDialog(this, R.string.xlistview_header_hint_loading);
		cusDialog.show();
		Log.i("user-------", "oncreat");
	}

	@Override
	protected void onStart() {
		super.onStart();
		// Runs on every start, so the profile reloads after returning from NameActivity or
		// ChangePwdActivity.
		getData();
	}

	@Override
	protected void onRestart() {
		super.onRestart();
	}

	@Override
	protected void onStop() {
		super.onStop();
		Log.i("user--------", "stop");
	}

	private void initView() {
		tvTitle = (TextView) findViewById(R.id.tvtitle);
		tvTitle.setText("个人信息");
		findViewById(R.id.leftButton).setOnClickListener(this);
		headImg = (CircleImageView) findViewById(R.id.iv_userhead);
		headImg.setOnClickListener(this);
		tvName = (TextView) findViewById(R.id.tv_name);
		tv_tel = (TextView) findViewById(R.id.tv_tel);
		findViewById(R.id.rl_change_pwd).setOnClickListener(this);// 修改密码按钮
		findViewById(R.id.rl_edit_name).setOnClickListener(this);
		findViewById(R.id.rl_edit_tel).setOnClickListener(this);
		handler = new MyHandle(this);

	}

	/**
	 * Static with a weak reference, so queued messages do not keep the activity alive after it
	 * finishes.
	 */
	private static class MyHandle extends Handler {
		WeakReference<UserActivity> mActivity;

		public MyHandle(UserActivity activity) {
			mActivity = new WeakReference<UserActivity>(activity);
		}

		@Override
		public void handleMessage(Message msg) {
			UserActivity userActivity = mActivity.get();
			switch (msg.what) {
			case TO_UPLOAD_FILE:
				userActivity.toUploadFile();
				break;
			case UPLOAD_FILE_DONE:
				String res = (String) msg.obj;
				// A null or empty result shows a connection failure; only the exact string "1"
				// counts as success, and any other text is an upload failure.
				if (res != null && !TextUtils.isEmpty(res)) {
					if (res.equals("1")) {
						Tools.showTost(userActivity, "上传成功");
						BitmapFactory.Options opts = new BitmapFactory.Options();
						// Each side is decoded at a quarter of its size, e.g. a 2000x1600 image
						// becomes 500x400, a sixteenth of the pixels.
						opts.inSampleSize = 4;
						bm = BitmapFactory.decodeFile(picPath, opts);
						headImg.setImageDrawable(new BitmapDrawable(bm));
					} else {
						Tools.showTost(userActivity, "上传失败");
					}
				} else {
					Tools.showTost(userActivity, "连接失败");
				}
				// Dismissed in all three branches so the upload dialog never stays up.
				picCusDialog.dismiss();
				break;
			default:
				break;
			}
		}

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.rl_edit_name:
			openNameActivity(NameActivity.class, "1", 1);
			break;
		case R.id.leftButton:
			finish();
			break;
		case R.id.iv_userhead:
			// A fresh PopupWindow is built on each tap, but only when none is already showing.
			if (popupWindow == null || !popupWindow.isShowing()) {
				initPopuptWindow();
				// The view only supplies a window token; Gravity.BOTTOM places the popup at the
				// bottom of the screen.
				popupWindow.showAtLocation(findViewById(R.id.rl_change_pwd), Gravity.BOTTOM, 0, 0);
				popupWindow.update();
			}
			break;
		case R.id.rl_edit_tel:
			openNameActivity(NameActivity.class, "2", 2);
			break;
		case R.id.rl_change_pwd:
			Tools.openActivity(this, ChangePwdActivity.class);
			break;
		case R.id.tv_selectfromphoto:// 相册标签
			Tools.hidePopWindow(popupWindow);
			// The picked image returns a content Uri under CONSULT_DOC_PICTURE, and doPhoto turns
			// it into a file path.
			Intent intent = new Intent(Intent.ACTION_PICK, null);
			intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
			startActivityForResult(intent, CONSULT_DOC_PICTURE);
			break;
		case R.id.tv_takephoto:// 拍照标签
			Tools.hidePopWindow(popupWindow);
			takePhotp();
			break;
		case R.id.tv_cancle:// 取消标签
			Tools.hidePopWindow(popupWindow);
			break;

		default:
			break;
		}

	}

	private void takePhotp() {
		// The capture is written to external storage, so without mounted storage only a toast is
		// shown.
		if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
			Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
			Uri imageUri = getImageUri();
			// 指定照片保存路径（SD卡）
			intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
			intent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 0);
			startActivityForResult(intent, CONSULT_DOC_Camera);
		} else {
			Toast.makeText(UserActivity.this, "SD卡不存在", Toast.LENGTH_LONG).show();
		}

	}

	private Uri getImageUri() {
		return Uri.fromFile(new File(Environment.getExternalStorageDirectory(), UserActivity.IMAGE_FILE_NAME));

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		ParkingApplication.getInstance().removeActivity(this);
		// Releases the avatar bitmap's pixel memory along with the activity.
		destoryBimap();
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	}

	/**
	 * Shows the upload dialog and passes the file and handler to MyUoloadFile; the result is
	 * handled as UPLOAD_FILE_DONE in MyHandle, while the listener callbacks below are empty.
	 */
	private void toUploadFile() {

		picCusDialog = Tools.getDialog(context, "正在上传中");
		picCusDialog.show();
		UploadUtil uploadUtil = UploadUtil.getInstance();
		uploadUtil.setOnUploadProcessListener(this); // 设置监听器监听上传状态

		Map<String, String> params = new HashMap<String, String>();
		params.put("orderId", "11111");
		File file = new File(picPath);
		MyUoloadFile.uploadFile(file, handler);
	}

	private void getData() {
		String methodName = "findUser";
		SoapObject rpc = new SoapObject("http://web.app.webservice.com", methodName);
		rpc.addProperty("username", ParkingApplication.username);
		webClient.request("http://web.app.webservice.com", "http://203.0.113.10:8080/yuchewei/services/WebServiceApp",
				methodName, rpc, new AsyncWebServiceResponseHandler() {
			@Override
			public void onSuccess(SoapObject response) {
				super.onSuccess(response);
				Tools.disDialog(cusDialog);
				// The "return" property holds JSON text, e.g. {"status":"1","data":{...}}; only
				// status "1" means the data object is present and parsed.
				String content = response.getProperty("return").toString();
				if (content != null) {
					try {
						JSONObject jo = new JSONObject(content);
						if (jo.get("status").toString().equals("1")) {// 返回有数据
							userInfo = UserFunctions.getUserInfo(jo.getJSONObject("data"));// 对数据解析
							if (userInfo != null) {
								tvName.setText(userInfo.getName());
								tv_tel.setText(userInfo.getTel());
								// The image URL is passed to BitmapFactory.decodeFile, so it is
								// treated as a local file path.
								if (userInfo.getImageUrl() != null && !TextUtils.isEmpty(userInfo.getImageUrl())) {
									loadImage(userInfo.getImageUrl());
								}
							}
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			}

			@Override
			public void onFailure() {
				super.onFailure();
				Tools.disDialog(cusDialog);
				Tools.showTost(context, "请检查网络");
			}
		});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		super.onActivityResult(requestCode, resultCode, data);
		// Cancelled or failed results are ignored for every request code.
		if (resultCode == Activity.RESULT_OK) {
			String path = "";
			// If the extra is missing, path stays "", so cases 1 and 2 would blank the name or
			// phone field.
			if (data != null && data.hasExtra("resultData")) {
				path = (data.getStringExtra("resultData")).toString();
			}
			switch (requestCode) {
			case 0:
				if (path == null && TextUtils.isEmpty(path)) {

				} else {
					Tools.addLog("--path-----" + path);
				}
				break;
			case 1:
				// Cases 1 and 2 match the request codes openNameActivity passes for name and
				// phone.
				tvName.setText(path);
				break;
			case 2:
				tv_tel.setText(path);
				break;

			case 8:
				Tools.addLog("尽然没有进来");
				// saveData is only reached when user is set and the returned area, with spaces
				// removed, is not empty.
				if (user != null) {
					Tools.addLog("尽然333333进来");
					String areaStr = data.getStringExtra("area");
					areaStr = areaStr.replace(" ", "");
					if (!TextUtils.isEmpty(areaStr)) {
						saveData();
					}

				}
				break;
			case CONSULT_DOC_PICTURE:
				// doPhoto already shows its own toast on failure, so a null here produces a second
				// message.
				picPath = doPhoto(data);
				if (picPath != null) {
					saveImagePath(picPath);
				} else {
					Toast.makeText(this, "上传的文件路径出错", Toast.LENGTH_LONG).show();
				}
				break;
			case CONSULT_DOC_Camera:
				// The camera wrote to the fixed file, so its local path is what gets sent to the
				// service.
				saveImagePath(getImageUri().getPath());
				break;
			case RESIZE_REQUEST_CODE:
				if (data != null) {
					showResizeImage(data);
				}
				break;
			default:
				break;
			}
		}
	}

	/**
	 * Asks a crop activity for a 1:1 image scaled to 150x150, returned inline as the "data" extra
	 * under RESIZE_REQUEST_CODE.
	 */
	private void resizeImage(Uri uri) {
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(uri, "image/*");
		intent.putExtra("crop", "true");
		intent.putExtra("aspectX", 1);
		intent.putExtra("aspectY", 1);

		intent.putExtra("outputX", 150);
		intent.putExtra("outputY", 150);

		intent.putExtra("return-data", true);
		intent.putExtra("noFaceDetection", true);
		startActivityForResult(intent, RESIZE_REQUEST_CODE);
	}

	private void showResizeImage(Intent data) {
		Bundle extras = data.getExtras();
		if (extras != null) {
			Bitmap photo = (Bitmap) extras.getParcelable("data");
			// Sends the fixed camera file's path, not the bitmap returned in the extras.
			saveImagePath(getImageUri().getPath());

		}
	}

	/**
	 * "from" tells NameActivity which field to edit ("1" name, "2" phone), and rcode becomes the
	 * request code that onActivityResult switches on.
	 */
	private void openNameActivity(Class<?> pclass, String from, int rcode) {
		Bundle bundle = new Bundle();
		bundle.putString("from", from);
		bundle.putSerializable("user", userInfo);
		bundle.putString("user_id", id);
		Tools.openResultActivity(UserActivity.this, pclass, bundle, rcode);
	}

	protected void initPopuptWindow() {
		View popupWindow_view = getLayoutInflater().inflate(R.layout.dialog_camera, null, false);
		popupWindow_view.findViewById(R.id.tv_selectfromphoto).setOnClickListener(this);
		popupWindow_view.findViewById(R.id.tv_takephoto).setOnClickListener(this);
		popupWindow_view.findViewById(R.id.tv_cancle).setOnClickListener(this);
		// Focusable is true so the popup receives touches and back presses; with outside touch
		// enabled, a tap outside dismisses it.
		popupWindow = new PopupWindow(popupWindow_view, LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT, true);
		popupWindow.setAnimationStyle(R.style.PopupAnimation);
		popupWindow.setOutsideTouchable(true);

	}

	/**
	 * Copies every user field into a flat parameter map and sends it as a GET; a result of "1" has
	 * its data array parsed into ReturnData.
	 */
	private void saveData() {
		Map<String, String> maps = new HashMap<String, String>();

		maps.put("username", ParkingApplication.username);
		maps.put("name", user.getName());
		maps.put("portal", user.getPortal());
		maps.put("address", user.getAddress());
		maps.put("email", user.getEmail());
		maps.put("path", user.getPath());
		maps.put("district", user.getDistrict());
		maps.put("cardID", user.getCardId());
		maps.put("idcardName", user.getIdcardName());
		maps.put("idcardPath", user.getIdcardPath());
		maps.put("userType", user.getUserType());
		maps.put("companyName", user.getCompanyName());
		maps.put("companyLicense", user.getCompanyLicense());
		maps.put("companyPath", user.getCompanyPath());
		maps.put("roadLicense", user.getRoadLicense());
		maps.put("roadPath", user.getRoadPath());
		maps.put("registeredCapital", user.getRegisteredCapital());
		maps.put("mark", user.getMark());
		RequestParams reqParams = new RequestParams(maps);
		String url = "http://api.example:9100/56";
		httpClient.get(url, reqParams, new AsyncHttpResponseHandler() {

			@Override
			public void onSuccess(String content) {
				Tools.disDialog(cusDialog);
				Tools.addLog("智能匹配===" + content);
				JSONObject jObject;
				try {
					jObject = new JSONObject(content);
					if (!jObject.isNull("result")) {
						String resultStr = jObject.getString("result");
						if (resultStr.equals("1")) {
							JSONArray jArray = jObject.getJSONArray("data");
							ReturnData[] data = ReturnDataFunctions.getReturnData(jArray);
							if (data != null && data.length != 0) {
								ReturnData reData = data[0];
								if (reData != null) {
									reData.getDataRes().equals("1");// 判断匹配点是一个点
								}
							}

						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(Throwable arg0, String arg1) {
			}

		});

		// Called after the request has been queued, with the same URL and parameter map.
		Tools.getUrl(url, maps);

	}

	/**
	 * Resolves a gallery Uri to a file path through the MediaStore DATA column and accepts only
	 * .png/.PNG/.jpg/.JPG suffixes, so "a.Jpg" or "a.jpeg" is rejected; it returns null after a
	 * toast on any failure.
	 */
	private String doPhoto(Intent data) {
		String imagePath = null;
		if (data == null) {
			Toast.makeText(this, "选择图片文件出错", Toast.LENGTH_LONG).show();
		} else {
			Uri originalUri = data.getData(); // 获得图片的uri
			if (originalUri == null) {
				Toast.makeText(this, "选择图片文件出错", Toast.LENGTH_LONG).show();
			} else {
				String[] proj = { MediaStore.Images.Media.DATA };
				Cursor cursor = managedQuery(originalUri, proj, null, null, null);
				// 查不到、没有该列或没有该行时没有路径, 不用上一次选的
				picPath = null;
				// 获得用户选择的图片的索引值
				if (cursor != null) {
					int column_index = cursor.getColumnIndex(proj[0]);
					// A negative index means the column is absent, and moveToFirst fails on an
					// empty cursor; either way picPath stays null.
					if (column_index >= 0 && cursor.moveToFirst()) {
						picPath = cursor.getString(column_index);
					}
					// 最后根据索引值获取图片路径
					if (Integer.parseInt(Build.VERSION.SDK) < Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
						cursor.close();
					}
				}

				Log.i(TAG, "imagePath = " + picPath);
				if (picPath != null
						&& (picPath.endsWith(".png") || picPath.endsWith(".PNG")
								|| picPath.endsWith(".jpg") || picPath.endsWith(".JPG"))) {
					imagePath = picPath;
				} else {
					Toast.makeText(this, "选择图片文件不正确", Toast.LENGTH_LONG).show();
				}
			}
		}
		return imagePath;
	}

	/**
	 * path is final so the callback can decode the same file once the service reports status "1".
	 */
	private void saveImagePath(final String path) {
		String methodName = "modifyImage";
		SoapObject rpc = new SoapObject("http://web.app.webservice.com", methodName);
		rpc.addProperty("username", ParkingApplication.username);
		rpc.addProperty("image", path);
		webClient.request("http://web.app.webservice.com", "http://203.0.113.10:8080/yuchewei/services/WebServiceApp",
				methodName, rpc, new AsyncWebServiceResponseHandler() {
			@Override
			public void onSuccess(SoapObject response) {
				super.onSuccess(response);
				String content = response.getProperty("return").toString();
				if (content != null) {
					try {
						JSONObject jo = new JSONObject(content);
						if (jo.get("status").toString().equals("1")) {// 返回有数据
							Tools.showTost(context, "上传成功");
							loadImage(path);
						} else {
							Tools.showTost(context, "上传失败");
						}

					} catch (JSONException e) {
						e.printStackTrace();
					}

				}
			}

			@Override
			public void onFailure() {
				super.onFailure();
				Tools.showTost(context, "请检查网络");
			}
		});

	}
	/**
	 * Recycles the previous avatar first, so only one decoded bitmap is held at a time.
	 */
	private void loadImage(final String path){
		destoryBimap();
		BitmapFactory.Options opts = new BitmapFactory.Options();
		opts.inSampleSize = 4;
		bm = BitmapFactory.decodeFile(path, opts);
		headImg.setImageDrawable(new BitmapDrawable(bm));
	}
	/** 上传服务器响应回调 */
	@Override
	public void onUploadDone(int responseCode, String message) {
	}

	/**
	 * Upload progress is not tracked; completion is handled through MyHandle instead.
	 */
	@Override
	public void onUploadProcess(int uploadSize) {
	}

	@Override
	public void initUpload(int fileSize) {
	}

	/** 释放内存 */
	private void destoryBimap() {
		// The null and isRecycled checks prevent a double recycle, and clearing bm lets the next
		// call skip it.
		if (bm != null && !bm.isRecycled()) {
			bm.recycle();
			bm = null;
		}
	}
}
