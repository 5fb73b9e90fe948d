package com.util;

/**
 * 上传进度监听的持有者; MyUoloadFile reports to the listener set here.
 */
public class UploadUtil {
	private static final UploadUtil INSTANCE = new UploadUtil();
	private OnUploadProcessListener listener;

	public interface OnUploadProcessListener {
		/** 上传完成, responseCode 1 表示成功 */
		void onUploadDone(int responseCode, String message);

		/** 已上传的字节数 */
		void onUploadProcess(int uploadSize);

		/** 开始上传, 文件大小 */
		void initUpload(int fileSize);
	}

	private UploadUtil() {
	}

	public static UploadUtil getInstance() {
		return INSTANCE;
	}

	public void setOnUploadProcessListener(OnUploadProcessListener listener) {
		this.listener = listener;
	}

	OnUploadProcessListener getListener() {
		return listener;
	}
}
