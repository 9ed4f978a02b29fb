package com.GALTARIO.cbsdk.util;

import java.io.File;

/**
 * 积分文件读写：DefaultFileOperation 的读写方法的另一组名字。
 */
public class DevFileUtil extends DefaultFileOperation {
	/**
	 * Created eagerly, so every caller shares this one instance.
	 */
	private static final DevFileUtil instance = new DevFileUtil();

	public static DevFileUtil getInstance() {
		return instance;
	}

	/**
	 * Both writers take the same arguments in opposite order and return whatever writeFileBytes
	 * returns.
	 */
	public boolean writeBytesToFile(byte[] bytes, File file) {
		return writeFileBytes(file, bytes);
	}

	public boolean writeFile(File file, byte[] bytes) {
		return writeFileBytes(file, bytes);
	}

	/** A file that is missing or unreadable reads as empty, which ScoreStore.getScore takes as no stored score. */
	public byte[] readBytes(File file) {
		Object content = readFileBytes(file);
		return content == null ? new byte[0] : (byte[]) content;
	}
}
