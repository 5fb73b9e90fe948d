/*
 * Holds one vehicle's registration, size, contact and document-image fields as plain strings, and
 * lets an instance pass between Android components as a Parcelable. writeToParcel writes all 22
 * string fields in a fixed order, and CREATOR.createFromParcel reads them back in that same order
 * into a fresh instance. The two lists together form the only wire format, since a Parcel carries
 * no field names. The getters and setters only store and return values, with no validation or
 * conversion.
 */
package com.fenrolio.main.adapter.domain;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * No field is initialised, so every getter on a new instance returns null until a setter runs or
 * the object is read from a parcel.
 */
public class CarDetail implements Parcelable {
	private String username;
	private String dockAdd;// 码头位置
	private String engineNo;// 发动机号
	private String frameNo;// 车架
	/**
	 * Height, length, width and load are kept as strings, so any numeric parsing or unit handling
	 * is left to callers.
	 */
	private String height;// 高
	private String length;// 长
	private String license;// 司机驾照
	private String linkName;// 联系人姓名
	private String linkPhone;// 联系人电话
	private String load;// 核定载重
	private String mark;// 车辆标识
	private String path; // 保险图片路径
	private String plate;// 车牌号
	private String platePath;// 车牌图片路径
	private String purchaseDate;// 购买年月
	private String roadLinsce;// 公路运输证
	private String roadPath;// 公路运输证路径
	private String type;// 类型
	private String width;// 宽
	private String regDate;// 登记日期
	private String brandType;// 牌照
	private String modelsType;// 车型

	public String getUsername() {
		return username;
	}
	public void setUsername(String username) {
		this.username = username;
	}
	public String getDockAdd() {
		return dockAdd;
	}
	public void setDockAdd(String dockAdd) {
		this.dockAdd = dockAdd;
	}
	public String getEngineNo() {
		return engineNo;
	}
	public void setEngineNo(String engineNo) {
		this.engineNo = engineNo;
	}
	public String getFrameNo() {
		return frameNo;
	}
	public void setFrameNo(String frameNo) {
		this.frameNo = frameNo;
	}
	public String getHeight() {
		return height;
	}
	public void setHeight(String height) {
		this.height = height;
	}
	public String getLength() {
		return length;
	}
	public void setLength(String length) {
		this.length = length;
	}
	public String getLicense() {
		return license;
	}
	public void setLicense(String license) {
		this.license = license;
	}
	public String getLinkName() {
		return linkName;
	}
	public void setLinkName(String linkName) {
		this.linkName = linkName;
	}
	public String getLinkPhone() {
		return linkPhone;
	}
	public void setLinkPhone(String linkPhone) {
		this.linkPhone = linkPhone;
	}
	public String getLoad() {
		return load;
	}
	public void setLoad(String load) {
		this.load = load;
	}
	public String getMark() {
		return mark;
	}
	public void setMark(String mark) {
		this.mark = mark;
	}
	public String getPath() {
		return path;
	}
	public void setPath(String path) {
		this.path = path;
	}
	public String getPlate() {
		return plate;
	}
	public void setPlate(String plate) {
		this.plate = plate;
	}
	public String getPlatePath() {
		return platePath;
	}
	public void setPlatePath(String platePath) {
		this.platePath = platePath;
	}
	public String getPurchaseDate() {
		return purchaseDate;
	}
	public void setPurchaseDate(String purchaseDate) {
		this.purchaseDate = purchaseDate;
	}
	public String getRoadLinsce() {
		return roadLinsce;
	}
	public void setRoadLinsce(String roadLinsce) {
		this.roadLinsce = roadLinsce;
	}
	public String getRoadPath() {
		return roadPath;
	}
	public void setRoadPath(String roadPath) {
		this.roadPath = roadPath;
	}
	public String getType() {
		return type;
	}
	public void setType(String type) {
		this.type = type;
	}
	public String getWidth() {
		return width;
	}
	public void setWidth(String width) {
		this.width = width;
	}
	public String getRegDate() {
		return regDate;
	}
	public void setRegDate(String regDate) {
		this.regDate = regDate;
	}
	public String getBrandType() {
		return brandType;
	}
	public void setBrandType(String brandType) {
		this.brandType = brandType;
	}
	public String getModelsType() {
		return modelsType;
	}
	public void setModelsType(String modelsType) {
		this.modelsType = modelsType;
	}
	 
	   /**
	    * Returns 0 because the object holds only strings and no file descriptors.
	    */
	   @Override  
	    public int describeContents() {   
	        return 0;  
	    }  
	   @Override  
	    public void writeToParcel(Parcel dest, int flags) {  
	        // The write order must match the read order in createFromParcel field for field.
	        // Inserting, removing or swapping a line on one side only shifts every later value
	        // into the wrong field without any error.
	        dest.writeString(username);
	        dest.writeString(dockAdd);
			dest.writeString(engineNo);
			dest.writeString(frameNo);
			dest.writeString(height);
			dest.writeString(length);
			dest.writeString(license);
			dest.writeString(linkName);
			dest.writeString(linkPhone);
			dest.writeString(load);
			dest.writeString(mark);
			dest.writeString(path);
			dest.writeString(plate);
			dest.writeString(platePath);
			dest.writeString(purchaseDate);
			dest.writeString(roadLinsce);
			dest.writeString(roadPath);
			dest.writeString(type);
			dest.writeString(width);
			dest.writeString(regDate);
			dest.writeString(brandType);
			// A new field has to be appended after modelsType both here and in createFromParcel,
			// so the positions of the existing fields do not move.
			dest.writeString(modelsType);
		 
	    }  
	   /**
	    * Android locates this by the exact name CREATOR when unparcelling, so the field must stay
	    * public, static and final under this name.
	    */
	   public static final Parcelable.Creator<CarDetail> CREATOR = new Creator<CarDetail>() {    
	        @Override    
	        public CarDetail createFromParcel(Parcel source) {  
	        	 // Fields are assigned directly rather than through setters because the nested
	        	 // creator can reach the private fields.
	        	 CarDetail cInfo = new  CarDetail();  
	        	 // A null written with writeString comes back as null from readString, so unset
	        	 // fields stay null after the round trip.
	        	 cInfo.username = source.readString();
	        	 cInfo.dockAdd = source.readString();	
	        	 cInfo.engineNo = source.readString();
	        	 cInfo.frameNo = source.readString();
	        	 cInfo.height = source.readString();
	        	 cInfo.length = source.readString();
	        	 cInfo.license = source.readString();
	        	 cInfo.linkName = source.readString();
	        	 cInfo.linkPhone = source.readString();
	        	 cInfo.load = source.readString();
	        	 cInfo.mark = source.readString();
	        	 cInfo.path = source.readString();
	        	 cInfo.plate = source.readString();
	        	 cInfo.platePath = source.readString();
	        	 cInfo.purchaseDate = source.readString();
	        	 cInfo.roadLinsce = source.readString();
	        	 cInfo.roadPath = source.readString();
	        	 cInfo.type = source.readString();
	        	 cInfo.width = source.readString();	        
	        	 
	        	 // regDate, brandType and modelsType are read after width, which matches their
	        	 // position in writeToParcel.
	        	 cInfo.regDate = source.readString();
	        	 cInfo.brandType = source.readString();
	        	 cInfo.modelsType = source.readString(); 
	           return cInfo;   
	        }    
	  
	        @Override    
	        public CarDetail[] newArray(int size) {    
	            return new CarDetail[size];    
	        }    
	    }; 
	   
}
