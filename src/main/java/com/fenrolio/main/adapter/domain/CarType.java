/*
 * A car brand or model with id, name, image path and mark. It is Parcelable, so a chosen type can
 * be put in a Bundle and rebuilt on the other side.
 */
package com.fenrolio.main.adapter.domain;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 车辆品牌/车型，Parcelable：选中的车型通过 Bundle 的 "info" 传回
 */
public class CarType implements Parcelable {
	private String typeId;
	private String typeName;
	private String path;
	private String mark;

	public String getTypeId() {
		return typeId;
	}
	public void setTypeId(String typeId) {
		this.typeId = typeId;
	}
	public String getTypeName() {
		return typeName;
	}
	public void setTypeName(String typeName) {
		this.typeName = typeName;
	}
	public String getPath() {
		return path;
	}
	public void setPath(String path) {
		this.path = path;
	}
	public void setMark(String mark) {
		this.mark = mark;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// The write order (typeId, typeName, path, mark) must match the read order in
		// createFromParcel; swapping either side mixes up the fields.
		dest.writeString(typeId);
		dest.writeString(typeName);
		dest.writeString(path);
		dest.writeString(mark);
	}

	public static final Parcelable.Creator<CarType> CREATOR = new Creator<CarType>() {
		@Override
		public CarType createFromParcel(Parcel source) {
			// A new object is filled field by field, in the same order the fields were written.
			CarType type = new CarType();
			type.typeId = source.readString();
			type.typeName = source.readString();
			type.path = source.readString();
			type.mark = source.readString();
			return type;
		}

		@Override
		public CarType[] newArray(int size) {
			return new CarType[size];
		}
	};
}
