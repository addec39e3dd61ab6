package com.org.wal.MsgClient.polling;

/**
 * 消息服务管理(S.serviceManager的类型)
 */
public class ServiceManager {
}
