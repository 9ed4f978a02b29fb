/*
 * Storage-level record contract. InstalledAppDbImpl implements it against the installed_app table,
 * and DataBaseApiImpl delegates to it.
 */
package com.jalsanex.sdk.dao;

import com.jalsanex.sdk.parcel.ExchangeRecord;

import java.util.List;

public interface BaseDbApi 
{
	boolean delete(String appid);
	
	boolean insert(ExchangeRecord... records);
	
	List select(String where, String[] selectionArgs);
	
	boolean update(ExchangeRecord record);
}
