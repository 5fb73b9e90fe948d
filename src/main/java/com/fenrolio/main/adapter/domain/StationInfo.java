/*
 * Describes one entry in a list of nearby stations, and makes it Parcelable. The entry covers
 * identity, address, prices, coordinates, scores, several flags, area fields, a condition and a
 * latest-booking time. writeToParcel writes 24 strings and two doubles in a fixed order, and
 * CREATOR reads them back in the same order; that order is the only contract between the two. Most
 * string fields start as empty strings, but condition, reseverTime and typemode start as null. On
 * reading, only username and flag are turned from null back into empty strings.
 */
package com.fenrolio.main.adapter.domain;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 附近车站列表集合
 */
public class StationInfo  implements Parcelable{
	/**
	 * Because of the empty-string defaults, getters on a new instance return "" rather than null,
	 * unless a setter has stored null.
	 */
	private String stationID="";//车站的id号

	private String addr="";// 车站地址

	private String name="";// 车站名称
	
	private String leaseType="";// 是：代理出租 否：传统出租
	
	private String distance=""; // 发送距离 
	
	private String price=""; 
	
	private String pirce2=""; 
	
	private String imageurl="";
	
	/**
	 * Coordinates default to 0,0 and travel as raw doubles, so an unset position cannot be told
	 * apart from a real 0,0.
	 */
	private double latitude =0,longitude=0;

	private String username="";
	private String flag="";
	private String serverScore="";
	private String qualityScore="";
	private String evaluateDesc="";
	private String flag1="";
	private String flag2="";
	private String flag3="";
	private String leaseAmount="";
	private String person_flag="";
	
	
	/**
	 * Unlike most fields, condition has no initial value, so getCondition on a new instance
	 * returns null.
	 */
	private String condition;
	
	
	private String areaID="";
	private String areaName="";
	private String areaPath="";

	/*
	 * 最晚预约时间
	 */
	private String reseverTime;

	private String typemode;


	 
	/**
	 * Android looks this up by the name CREATOR when unparcelling. getCreator below returns the
	 * same instance.
	 */
	public static final Parcelable.Creator<StationInfo> CREATOR = new Creator<StationInfo>() {    
        @Override    
        public StationInfo createFromParcel(Parcel source) {  
        	// The no-argument constructor first applies the "" and 0 defaults, and each readString
        	// below then overwrites them, including with null if null was written.
        	StationInfo sInfo = new StationInfo();  
        	sInfo.stationID = source.readString();	
        	sInfo.addr =source.readString();
        	sInfo.name =source.readString();
        	sInfo.leaseType = source.readString();
        	
        	sInfo.distance = source.readString();
        	sInfo.price = source.readString();
        	sInfo.pirce2 = source.readString();
        	sInfo.imageurl = source.readString();
        	// latitude and longitude are the ninth and tenth values and are read with readDouble,
        	// mirroring writeDouble. Reading them as strings would misalign every field after
        	// them.
        	sInfo.latitude = source.readDouble();
        	sInfo.longitude = source.readDouble();
        	sInfo.username = source.readString();
        	// Only username and flag are mapped from null to "" after reading, so callers can
        	// compare these two without a null check. Every other string field keeps a null if one
        	// was written.
        	sInfo.username=(sInfo.username==null?"":sInfo.username);
        	sInfo.flag = source.readString();
        	sInfo.flag=(sInfo.flag==null?"":sInfo.flag);
        	sInfo.serverScore =source.readString();
        	sInfo.qualityScore =source.readString();
        	sInfo.evaluateDesc =source.readString();
        	sInfo.flag1 =source.readString();
        	sInfo.flag2 =source.readString();
        	sInfo.flag3 =source.readString();
        	sInfo.leaseAmount =source.readString();
        	// leaseAmount and person_flag sit between flag3 and condition in both the write and
        	// the read sequence.
        	sInfo.person_flag =source.readString();
        	sInfo.condition = source.readString();
        	sInfo.areaID = source.readString();
        	sInfo.areaName = source.readString();
        	sInfo.areaPath = source.readString();
        	sInfo.reseverTime = source.readString();
        	// typemode is read last. Any new field must be appended after it, both here and in
        	// writeToParcel.
        	sInfo.typemode = source.readString();
          return sInfo;   
       }    
 
       @Override    
       public StationInfo[] newArray(int size) {    
           return new StationInfo[size];    
       }    
   };    
	
	
	
	
	
	
	/**
	 * Returns the static CREATOR itself; the framework still reads the field directly by name.
	 */
	public static Parcelable.Creator<StationInfo> getCreator() {
		return CREATOR;
	}

	public String getCondition() {
		return condition;
	}

	public void setCondition(String condition) {
		this.condition = condition;
	}



	public String getFlag1() {
		return flag1;
	}

	public void setFlag1(String flag1) {
		this.flag1 = flag1;
	}

	public String getFlag2() {
		return flag2;
	}

	public void setFlag2(String flag2) {
		this.flag2 = flag2;
	}

	public String getFlag3() {
		return flag3;
	}

	public void setFlag3(String flag3) {
		this.flag3 = flag3;
	}

	public String getServerScore() {
		return serverScore;
	}

	public void setServerScore(String serverScore) {
		this.serverScore = serverScore;
	}

	public String getQualityScore() {
		return qualityScore;
	}

	public void setQualityScore(String qualityScore) {
		this.qualityScore = qualityScore;
	}

	public String getStationID() {
		return stationID;
	}

	public void setStationID(String stationID) {
		this.stationID = stationID;
	}

	public String getAddr() {
		return addr;
	}

	public void setAddr(String addr) {
		this.addr = addr;
	}

	public String getName() {
		return name;
	}

	public void setName(String pname) {
		this.name = pname;
	}

	public String getLeaseType() {
		return leaseType;
	}

	public void setLeaseType(String leaseType) {
		this.leaseType = leaseType;
	}

	public String getDistance() {
		return distance;
	}

	public void setDistance(String distance) {
		this.distance = distance;
	}

	public String getPrice() {
		return price;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public String getPirce2() {
		return pirce2;
	}

	public void setPirce2(String pirce2) {
		this.pirce2 = pirce2;
	}

	public String getImageurl() {
		return imageurl;
	}

	public void setImageurl(String imageurl) {
		this.imageurl = imageurl;
	}

	public double getLatitude() {
		return latitude;
	}

	public void setLatitude(double latitude) {
		this.latitude = latitude;
	}

	public double getLongitude() {
		return longitude;
	}

	public void setLongitude(double longitude) {
		this.longitude = longitude;
	}

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public String getFlag() {
		return flag;
	}

	public void setFlag(String flag) {
		this.flag = flag;
	}



	public String getEvaluateDesc() {
		return evaluateDesc;
	}

	public void setEvaluateDesc(String evaluateDesc) {
		this.evaluateDesc = evaluateDesc;
	}

	public String getAreaID() {
		return areaID;
	}

	public void setAreaID(String areaID) {
		this.areaID = areaID;
	}

	public String getAreaName() {
		return areaName;
	}

	public void setAreaName(String areaName) {
		this.areaName = areaName;
	}

	public String getAreaPath() {
		return areaPath;
	}

	public void setAreaPath(String areaPath) {
		this.areaPath = areaPath;
	}

	public String getReseverTime() {
		return reseverTime;
	}

	public void setReseverTime(String reseverTime) {
		this.reseverTime = reseverTime;
	}

	public String getTypemode() {
		return typemode;
	}

	public void setTypemode(String typemode) {
		this.typemode = typemode;
	}

	@Override
	public int describeContents() {
		// Returns 0 because only strings and doubles are written and no file descriptors.
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// The sequence here must match createFromParcel exactly, with 8 strings, then two doubles,
		// then 16 strings. Any mismatch shifts later values silently.
		dest.writeString(stationID);
		dest.writeString(addr);
		dest.writeString(name);
		dest.writeString(leaseType);
		dest.writeString(distance);
		dest.writeString(price);
		dest.writeString(pirce2);
		dest.writeString(imageurl);
		// The coordinates are written as doubles, not strings, so the reader must use readDouble
		// at exactly this point.
		dest.writeDouble(latitude);
		dest.writeDouble(longitude);
		dest.writeString(username);
		dest.writeString(flag);
		dest.writeString(serverScore);
		dest.writeString(qualityScore);
		dest.writeString(evaluateDesc);
		dest.writeString(flag1);
		dest.writeString(flag2);
		dest.writeString(flag3);
		dest.writeString(leaseAmount);
		dest.writeString(person_flag);
		dest.writeString(condition);
		dest.writeString(areaID);
		dest.writeString(areaName);
		dest.writeString(areaPath);
		dest.writeString(reseverTime);
		// typemode is written last, matching its position at the end of createFromParcel.
		dest.writeString(typemode);
	}

	public String getLeaseAmount() {
		return leaseAmount;
	}

	public void setLeaseAmount(String leaseAmount) {
		this.leaseAmount = leaseAmount;
	}

	public String getPerson_flag() {
		return person_flag;
	}

	public void setPerson_flag(String person_flag) {
		this.person_flag = person_flag;
	}
 
	
	
}
