package com.GALTARIO.cbsdk.util;

import java.io.File;

/**
 * 积分文件读写：DefaultFileOperation 的读写方法的另一组名字。
 */
public class DevFileUtil extends DefaultFileOperation {
	private static final DevFileUtil instance = new DevFileUtil();

	public static DevFileUtil getInstance() {
		return instance;
	}

	public boolean writeBytesToFile(byte[] bytes, File file) {
		return writeFileBytes(file, bytes);
	}

	public boolean writeFile(File file, byte[] bytes) {
		return writeFileBytes(file, bytes);
	}

	public byte[] readBytes(File file) {
		return (byte[]) readFileBytes(file);
	}
}
