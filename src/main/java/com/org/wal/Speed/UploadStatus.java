package com.org.wal.Speed;

public enum UploadStatus {
	//创建目录失败
	Create_Directory_Fail,
	//创建目录成功
	Create_Directory_Success,
	//全新文件上传成功
	Upload_New_File_Success,
	//全新文件上传失败
	Upload_New_File_Failed,
	//文件已存在
	File_Exits,
	//远程文件大小大于本地文件大小
	Remote_Bigger_Local,
	//断点续传上传文件成功
	Upload_From_Break_Success,
	//断点续传上传文件失败
	Upload_From_Break_Failed,
	//删除远程文件失败
	Delete_Remote_Faild;
}
