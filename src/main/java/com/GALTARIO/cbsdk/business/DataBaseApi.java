/*
 * Contract for storing DevAdsVo ad records: batch insert, delete by ad id, update, and query.
 */
package com.GALTARIO.cbsdk.business;

import com.GALTARIO.cbsdk.vo.DevAdsVo;

import java.util.List;

public interface DataBaseApi {

	boolean insertAd(DevAdsVo... vo);
	
	boolean deleteAd(String adId);
	
	boolean update(DevAdsVo vo);

	List select(String selection, String[] selectionArgs);

}
