/*
 * Holds base server addresses as compile-time String constants, each a scheme, host and port with
 * no trailing slash, so callers add the path's leading slash; SERVER_VAS has no port and uses
 * HTTP's default.
 */
package com.org.wal.libs.network;

public class HTTP_IP_PORT {

	 public static final String SERVER_NOTICE = "http://203.0.113.10:8080";
	 
		public static final String SERVER_JK="http://jk.service.example:8080";

	public static final String SERVER_PUSH="http://push.service.example:8080";
	public static final String SERVER_LOTT="http://lott.service.example:8080";
	public static final String SERVER_RES= "http://res.service.example:8080";
	public static final String SERVER_VAS = "http://vas.service.example";
	public static final String SERVER_LLB = "http://llb.service.example:8080";

}
