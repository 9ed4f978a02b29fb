/*
 * Business-level contract for deleting, inserting, selecting and updating ExchangeRecord rows. It
 * mirrors BaseDbApi method for method.
 */
package com.jalsanex.sdk.business;

import com.jalsanex.sdk.parcel.ExchangeRecord;

import java.util.List;

public interface DataBaseApi 
{
	boolean deleteAd(String appid);
	
	boolean insertAd(ExchangeRecord... records);
	
	List select(String where, String[] selectionArgs);
	
	boolean update(ExchangeRecord record);
}
