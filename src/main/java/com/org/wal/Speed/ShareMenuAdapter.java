package com.org.wal.Speed;

/** 测速界面的分享菜单的适配器：界面只声明了它的字段，未用到它的成员。 */
class ShareMenuAdapter {
}
