/*
 * Storage contract for ad app install records: delete one by app id, insert several in one call,
 * update one, and query with a where clause plus its arguments.
 */
package com.GALTARIO.cbsdk.dao;

import com.GALTARIO.cbsdk.vo.DevAdsVo;

import java.util.List;

/**
 * 已安装广告应用的数据库操作。
 */
public interface BaseDbApi {
	boolean delete(String appid);

	boolean insert(DevAdsVo... vos);

	List select(String where, String[] selectionArgs);

	boolean update(DevAdsVo vo);
}
