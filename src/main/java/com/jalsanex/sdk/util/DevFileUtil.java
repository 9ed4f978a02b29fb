/*
 * Lazily created singleton whose saveFile simply forwards to the inherited writeFileBytesByName
 * and returns its success flag.
 */
package com.jalsanex.sdk.util;

import com.GALTARIO.cbsdk.util.DefaultFileOperation;

/**
 * 文件写入：cbsdk 的 DefaultFileOperation 按目录与文件名写入的另一个名字
 */
public class DevFileUtil extends DefaultFileOperation {
    private static DevFileUtil instance;

    public static DevFileUtil getInstance() {
        if (instance == null) {
            instance = new DevFileUtil();
        }
        return instance;
    }

    /** 把数据写入 directoryPath/fileName，目录不存在时创建 */
    public boolean saveFile(String directoryPath, String fileName, byte[] bytes) {
        return writeFileBytesByName(directoryPath, fileName, bytes);
    }
}
