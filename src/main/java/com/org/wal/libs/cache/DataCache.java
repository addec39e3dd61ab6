/*
 * Process-wide store of maps from string keys to account lists, notices, service entries,
 * activities, halls and bitmaps. The maps are static, so every caller shares them. Each Cache_
 * accessor creates its map on first use and returns that same map until clearData drops all eight.
 * The next accessor call after clearData then starts a fresh, empty map.
 */
package com.org.wal.libs.cache;

import android.graphics.Bitmap;

import com.org.wal.libs.entity.ActivitiesDetail;
import com.org.wal.libs.entity.BusinessHallDetail;
import com.org.wal.libs.entity.NoticeInfoDetail;
import com.org.wal.libs.entity.UserAccountList;
import com.org.wal.libs.entity.VasDetail;
import com.org.wal.libs.entity.VasList;
import com.org.wal.libs.entity.VasRelaList;

import java.util.HashMap;
import java.util.List;

public class DataCache {
	private static DataCache sInstance = null;
	/**
	 * These fields are public static. Code that reads them directly sees null before the matching
	 * accessor has been called, and again after clearData.
	 */
	public static HashMap<String, List<UserAccountList>> userAccountList = null;
	public static HashMap<String, NoticeInfoDetail> noticeInfoDetail = null;
	public static HashMap<String, List<VasList>> mVasList = null;
	public static HashMap<String, Bitmap> imageCache = null;
	public static HashMap<String, VasDetail> vasDetailCache = null;
	public static HashMap<String, List<VasRelaList>> vasRelaListCache = null;
	public static HashMap<String, ActivitiesDetail> ActivitiesCache = null;
	public static HashMap<String, BusinessHallDetail> businessHallDetailCache = null;
	
	/**
	 * Synchronised so that concurrent first calls create only one instance. The accessors and the
	 * HashMaps themselves are not synchronised, so callers on several threads must coordinate.
	 */
	public static synchronized DataCache getInstance(){
		if (sInstance == null)
			sInstance = new DataCache();
		return sInstance;
	}
	
	/**
	 * 账户余额
	 * */
	public HashMap<String, List<UserAccountList>> Cache_AccountList(){
		// Lazy creation: the first call creates the map, and later calls return the same map.
		if(userAccountList == null){
			userAccountList = new HashMap<String, List<UserAccountList>>();
		}
		return userAccountList;
	}
	/**
	 * 公告详情
	 * */
	public HashMap<String, NoticeInfoDetail> Cache_NoticeInfo(){
		if(noticeInfoDetail == null){
			noticeInfoDetail = new HashMap<String, NoticeInfoDetail>();
		}
		return noticeInfoDetail;
	}
	
	public HashMap<String, List<VasList>> Cache_VasList(){
		if(mVasList == null){
			mVasList = new HashMap<String, List<VasList>>();
		}
		return mVasList;
	}
	
	public HashMap<String, Bitmap> Cache_Image(){
		if(imageCache == null){
			imageCache = new HashMap<String, Bitmap>();
		}
		return imageCache;
	}
	
	public HashMap<String, VasDetail> Cache_VasDetail(){
		if(vasDetailCache == null){
			vasDetailCache = new HashMap<String, VasDetail>();
		}
		return vasDetailCache;
	}
	
	public HashMap<String, List<VasRelaList>> Cache_VasRelaList(){
		if(vasRelaListCache == null){
			vasRelaListCache = new HashMap<String, List<VasRelaList>>();
		}
		return vasRelaListCache;
	}
	
	public HashMap<String, ActivitiesDetail> Cache_ActivitiesDetail(){
		if(ActivitiesCache == null){
			ActivitiesCache = new HashMap<String, ActivitiesDetail>();
		}
		return ActivitiesCache;
	}
	public HashMap<String, BusinessHallDetail> Cache_BusinessHallDetail(){
		if(businessHallDetailCache == null){
			businessHallDetailCache = new HashMap<String, BusinessHallDetail>();
		}
		return businessHallDetailCache;
	}
	/**
	 * The fields are set to null rather than cleared. Callers still holding an old map keep its
	 * contents, while later accessor calls get new, empty maps.
	 */
	public void clearData(){
		userAccountList = null;
		noticeInfoDetail = null;
		mVasList = null;
		imageCache = null;
		vasDetailCache = null;
		vasRelaListCache = null;
		ActivitiesCache = null;
		businessHallDetailCache = null;
	}
}
