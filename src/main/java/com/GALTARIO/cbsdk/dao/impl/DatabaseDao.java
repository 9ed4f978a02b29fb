/*
 * Process-wide singleton that forwards each BaseDbApi call one-to-one to InstalledAppDbImpl,
 * converting with toRecord on the way in and toVo on the way out.
 */
package com.GALTARIO.cbsdk.dao.impl;

import android.content.Context;

import com.GALTARIO.cbsdk.dao.BaseDbApi;
import com.GALTARIO.cbsdk.vo.DevAdsVo;
import com.jalsanex.sdk.dao.impl.InstalledAppDbImpl;
import com.jalsanex.sdk.parcel.ExchangeRecord;

import java.util.ArrayList;
import java.util.List;

/**
 * 广告应用的安装记录：与积分墙共用 installed_app 表（appid, scoreid, score_state, packagename, appname），
 * 经 InstalledAppDbImpl 读写，这里只做 DevAdsVo 与 ExchangeRecord 的转换（score_state 与积分墙一样记 "true"/"false"：积分已处理完为 "true"）。
 */
public class DatabaseDao implements BaseDbApi {
	private static DatabaseDao instance = null;
	private final InstalledAppDbImpl db;

	private DatabaseDao(Context context) {
		db = InstalledAppDbImpl.getInstance(context);
	}

	/**
	 * Only the first call's context builds the instance; later calls ignore their context
	 * argument.
	 */
	public static synchronized DatabaseDao getInstance(Context context) {
		if (instance == null) {
			instance = new DatabaseDao(context);
		}
		return instance;
	}

	/**
	 * softID becomes decimal text in title, the score id goes to status, the package to image URL
	 * and the name to subtitle; a score state of 1 becomes "true", and any other value (0, 2, -1)
	 * becomes "false".
	 */
	private static ExchangeRecord toRecord(DevAdsVo vo) {
		ExchangeRecord r = new ExchangeRecord();
		r.setTitle(String.valueOf(vo.getSoftID()));
		r.setStatus(vo.getSoftGetScoreId());
		r.setAuthor(String.valueOf(vo.getSoftScoreState() == 1));
		r.setImageUrl(vo.getSoftPack());
		r.setSubtitle(vo.getSoftName());
		return r;
	}

	private static DevAdsVo toVo(ExchangeRecord r) {
		DevAdsVo vo = new DevAdsVo();
		// parseInt throws NumberFormatException if a stored title is not a number.
		vo.setSoftID(Integer.parseInt(r.getTitle()));
		vo.setSoftGetScoreId(r.getStatus());
		// Only exactly "true" reads back as 1; null or any other text gives 0, so a state of 5
		// saved as "false" returns as 0.
		vo.setSoftScoreState("true".equals(r.getAuthor()) ? 1 : 0);
		vo.setSoftPack(r.getImageUrl());
		vo.setSoftName(r.getSubtitle());
		return vo;
	}

	@Override
	public boolean delete(String appid) {
		return db.delete(appid);
	}

	@Override
	public boolean insert(DevAdsVo... vos) {
		// One record per vo in the same order; an empty argument list gives an empty array to
		// db.insert.
		ExchangeRecord[] records = new ExchangeRecord[vos.length];
		for (int i = 0; i < vos.length; i++) {
			records[i] = toRecord(vos[i]);
		}
		return db.insert(records);
	}

	@Override
	public List select(String where, String[] selectionArgs) {
		List records = db.select(where, selectionArgs);
		// A null from the underlying select stays null rather than becoming an empty list.
		if (records == null) {
			return null;
		}
		List<DevAdsVo> vos = new ArrayList<DevAdsVo>();
		for (Object r : records) {
			// Every element must be an ExchangeRecord, otherwise a ClassCastException is thrown.
			vos.add(toVo((ExchangeRecord) r));
		}
		return vos;
	}

	@Override
	public boolean update(DevAdsVo vo) {
		return db.update(toRecord(vo));
	}
}
