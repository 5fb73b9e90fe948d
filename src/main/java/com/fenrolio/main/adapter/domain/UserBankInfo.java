/*
 * Holds one bank card binding entry and makes it Parcelable. The entry is an integer count,
 * binding and type ids, a type description, a card number and a name. writeToParcel writes nCount
 * with writeInt and then five strings, and CREATOR reads them back in the same order into a new
 * instance. typeDes, bankNo and name are declared after the accessors but belong to the same
 * parcel layout.
 */
package com.fenrolio.main.adapter.domain;

import android.os.Parcel;
import android.os.Parcelable;

public class UserBankInfo implements  Parcelable {
	/**
	 * nCount is the only int and defaults to 0; it occupies the first slot of the parcel.
	 */
	private int  nCount;
	 private String boundID;
	 private String typeID;
	 public int getnCount() {
		return nCount;
	}
	public void setnCount(int nCount) {
		this.nCount = nCount;
	}
	public String getBoundID() {
		return boundID;
	}
	public void setBoundID(String boundID) {
		this.boundID = boundID;
	}
	public String getTypeID() {
		return typeID;
	}
	public void setTypeID(String typeID) {
		this.typeID = typeID;
	}
	public String getTypeDes() {
		return typeDes;
	}
	public void setTypeDes(String typeDes) {
		this.typeDes = typeDes;
	}
	public String getBankNo() {
		return bankNo;
	}
	public void setBankNo(String bankNo) {
		this.bankNo = bankNo;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	private String typeDes;
	private String bankNo;
	private String name;
	
	/**
	 * Returns the static CREATOR declared below; the framework still reads that field directly by
	 * name.
	 */
	public static Parcelable.Creator<UserBankInfo> getCreator() {
		return CREATOR;
	}
	@Override
	public int describeContents() {
		return 0;
	}
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// The order must match createFromParcel exactly: the int first, then boundID, typeID,
		// typeDes, bankNo and name.
		dest.writeInt(nCount);
		dest.writeString(boundID);
		dest.writeString(typeID);
		dest.writeString(typeDes);
		dest.writeString(bankNo);
		dest.writeString(name);
	}
	
	/**
	 * Android looks this up by the name CREATOR when unparcelling, so the field must stay public,
	 * static and final.
	 */
	public static final Parcelable.Creator<UserBankInfo> CREATOR = new Creator<UserBankInfo>() {    
        @Override    
        public UserBankInfo createFromParcel(Parcel source) {  
        	UserBankInfo uInfo = new UserBankInfo();  
        	// The int is read first, which mirrors writeInt being the first call in writeToParcel.
        	uInfo.nCount = source.readInt();	
        	uInfo.boundID = source.readString();
        	uInfo.typeID =source.readString();
        	uInfo.typeDes = source.readString();
        	uInfo.bankNo = source.readString();
        	uInfo.name = source.readString();
          return uInfo;
        } 
 
        @Override    
        public UserBankInfo[] newArray(int size) {    
            return new UserBankInfo[size];    
        }    
    };
	
}
