package com.org.wal.Service;

import com.org.wal.libs.entity.VasDetail;
import com.org.wal.libs.entity.VasRelaList;
import com.org.wal.main.S;

import java.util.List;

/**
 * The older version's service requests, as Service_Info1_Activity and Service_Info2_Activity call
 * them: the same requests as Service_Service_New, made for the screen now showing (S.context).
 */
public class Service_Service {

	/** 业务详细信息 */
	public static VasDetail VasDetail(String vasId, String phoneNumPara) {
		return Service_Service_New.VasDetail(S.context, vasId, phoneNumPara, "");
	}

	/** 相关业务列表 */
	public static List<VasRelaList> VasRelaList(String vasId, String phoneNumPara) {
		return Service_Service_New.VasRelaList(S.context, vasId, phoneNumPara);
	}
}
