/*
 * Holds one order record and ships it between components as a Parcelable. The record covers the
 * station, dates, price, fuel type, status, order number, an integer count, a flag, two scores and
 * evaluation text. writeToParcel writes 18 strings, with the int nCount as the tenth value, and
 * CREATOR reads them back in that same order. getInfoType is the one accessor that changes a
 * value: it reports "0" when infoType is null, whether the object is new or was read from a
 * parcel.
 */
package com.fenrolio.main.adapter.domain;

import android.os.Parcel;
import android.os.Parcelable;

public class StationOrders implements Parcelable {
	private String stationID;// 加油站ID
	private String occurDate;// 加油日期
	private String name; // 加油站名称
	private String price;// 成交价
	private String username; // 用户名
	private String gasType;// 油品
	private String reString;// 唛的油品
	private String status;// 状态
	private String orderNo;// 订单编号
	/**
	 * nCount is a primitive int, so it defaults to 0 and travels with writeInt/readInt rather than
	 * as a string.
	 */
	private int nCount; // 加油升数
	private String dealdate;// 成交时间
	private String flag;// 加油工绑定码
	private String score;// 价格评分
	private String score1;// 服务评分
	private String evConten;// 评价
	private String evDate;// 评价时间
	private String evAdd;// 评价附加
	private String evAddDate;// 附加时间
	/**
	 * The field itself has no default; the "0" fallback for a null value is applied only in
	 * getInfoType.
	 */
	private String infoType;

	public String getFlag() {
		return flag;
	}

	public void setFlag(String flag) {
		this.flag = flag;
	}

	public String getScore() {
		return score;
	}

	public void setScore(String score) {
		this.score = score;
	}

	public String getScore1() {
		return score1;
	}

	public void setScore1(String score1) {
		this.score1 = score1;
	}

	public String getEvConten() {
		return evConten;
	}

	public void setEvConten(String evConten) {
		this.evConten = evConten;
	}

	public String getEvDate() {
		return evDate;
	}

	public void setEvDate(String evDate) {
		this.evDate = evDate;
	}

	public String getEvAdd() {
		return evAdd;
	}

	public void setEvAdd(String evAdd) {
		this.evAdd = evAdd;
	}

	public String getEvAddDate() {
		return evAddDate;
	}

	public void setEvAddDate(String evAddDate) {
		this.evAddDate = evAddDate;
	}

	public String getStationID() {
		return stationID;
	}

	public void setStationID(String stationID) {
		this.stationID = stationID;
	}

	public String getOccurDate() {
		return occurDate;
	}

	public void setOccurDate(String occurDate) {
		this.occurDate = occurDate;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getPrice() {
		return price;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public int getnCount() {
		return nCount;
	}

	public void setnCount(int nCount) {
		this.nCount = nCount;
	}

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public String getGasType() {
		return gasType;
	}

	public void setGasType(String gasType) {
		this.gasType = gasType;
	}

	public String getReString() {
		return reString;
	}

	public void setReString(String reString) {
		this.reString = reString;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getOrderNo() {
		return orderNo;
	}

	public void setOrderNo(String orderNo) {
		this.orderNo = orderNo;
	}

	@Override
	public int describeContents() {
		// Returns 0 because only strings and one int are written and no file descriptors.
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// The write order must match the reads in createFromParcel field for field, since the
		// Parcel holds values by position only.
		dest.writeString(stationID);
		dest.writeString(occurDate);
		dest.writeString(name);
		dest.writeString(price);
		dest.writeString(username);
		dest.writeString(gasType);
		dest.writeString(reString);
		dest.writeString(status);
		dest.writeString(orderNo);
		// writeInt here must stay paired with readInt in createFromParcel. Any other read type
		// would take the wrong bytes and corrupt every field after it.
		dest.writeInt(nCount);
		dest.writeString(dealdate);
		dest.writeString(flag);
		dest.writeString(score);
		dest.writeString(score1);
		dest.writeString(evConten);
		dest.writeString(evDate);
		dest.writeString(evAdd);
		dest.writeString(evAddDate);
		// infoType is written last; a null here is written as null and comes back as null.
		dest.writeString(infoType);
	}

	public String getDealdate() {
		return dealdate;
	}

	public void setDealdate(String dealdate) {
		this.dealdate = dealdate;
	}

	/**
	 * Android looks this up by the name CREATOR when unparcelling. getCreator returns the same
	 * instance.
	 */
	public static final Parcelable.Creator<StationOrders> CREATOR = new Creator<StationOrders>() {
		@Override
		public StationOrders createFromParcel(Parcel source) {
			StationOrders sInfo = new StationOrders();
			sInfo.stationID = source.readString();
			sInfo.occurDate = source.readString();
			sInfo.name = source.readString();
			sInfo.price = source.readString();
			sInfo.username = source.readString();
			sInfo.gasType = source.readString();
			sInfo.reString = source.readString();
			sInfo.status = source.readString();
			sInfo.orderNo = source.readString();
			// nCount is read as an int in the tenth position, exactly where writeToParcel put it.
			sInfo.nCount = source.readInt();
			sInfo.dealdate = source.readString();
			sInfo.flag = source.readString();
			sInfo.score = source.readString();
			sInfo.score1 = source.readString();
			sInfo.evConten = source.readString();
			sInfo.evDate = source.readString();
			sInfo.evAdd = source.readString();
			sInfo.evAddDate = source.readString();
			// Reading infoType last matches the write. A null read here is masked only by
			// getInfoType, not stored as "0".
			sInfo.infoType = source.readString();
			return sInfo;
		}

		@Override
		public StationOrders[] newArray(int size) {
			return new StationOrders[size];
		}
	};

	/**
	 * Returns the static CREATOR itself; the framework still reads the field directly by name.
	 */
	public static Parcelable.Creator<StationOrders> getCreator() {
		return CREATOR;
	}

	/**
	 * Example: an order unparcelled with infoType never set returns "0" here, while the field
	 * stays null and is written as null again on the next writeToParcel.
	 */
	public String getInfoType() {
		return (infoType == null ? "0" : infoType);
	}

	public void setInfoType(String infoType) {
		this.infoType = infoType;
	}

}
