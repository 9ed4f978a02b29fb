/*
 * Singleton facade that routes ad record deletes, inserts, queries and updates to a BaseDbApi
 * obtained from DatabaseDao. Each method creates that DAO from the stored context if it is still
 * null, so operations work once getInstance has been called at least once.
 */
package com.GALTARIO.cbsdk.business.impl;

import android.content.Context;

import com.GALTARIO.cbsdk.business.DataBaseApi;
import com.GALTARIO.cbsdk.dao.BaseDbApi;
import com.GALTARIO.cbsdk.dao.impl.DatabaseDao;
import com.GALTARIO.cbsdk.vo.DevAdsVo;

import java.util.List;

public class DataBaseApiImpl implements DataBaseApi {

	private static DataBaseApiImpl	instance	= null;
	private static BaseDbApi			dao			= null;
	private static Context appContext=null;

	public static DataBaseApiImpl getInstance(Context context) {
		// Overwritten on every call, so the latest context is the one any later lazy DAO creation
		// uses.
		appContext=context;
		if (instance == null) {
			instance = new DataBaseApiImpl();
		}
		if (dao == null)
			dao = DatabaseDao.getInstance(context);
		return instance;
	}

	@Override
	public boolean deleteAd(String adId) {
		if (dao == null) {
			dao = DatabaseDao.getInstance(appContext);
		}
		return dao.delete(adId);
	}

	@Override
	public boolean insertAd(DevAdsVo... devAdsVos) {
		if (dao == null) {
			dao = DatabaseDao.getInstance(appContext);
		}
		return dao.insert(devAdsVos);
	}

	@Override
	public List select(String where, String[] values) {
		if (dao == null) {
			dao = DatabaseDao.getInstance(appContext);
		}
		return dao.select(where, values);
	}

	@Override
	public boolean update(DevAdsVo devAds) {
		if (dao == null) {
			dao = DatabaseDao.getInstance(appContext);
		}
		return dao.update(devAds);
	}
}
