package com.jalsanex.sdk.util;

import java.io.File;
import java.io.FileOutputStream;

public class DevFileUtil {
    private static DevFileUtil instance;

    public static DevFileUtil getInstance() {
        if (instance == null) {
            instance = new DevFileUtil();
        }
        return instance;
    }

    /** 把数据写入 directoryPath/fileName，目录不存在时创建 */
    public boolean saveFile(String directoryPath, String fileName, byte[] bytes) {
        FileOutputStream out = null;
        try {
            File dir = new File(directoryPath);
            dir.mkdirs();
            out = new FileOutputStream(new File(dir, fileName));
            out.write(bytes);
            return true;
        } catch (Exception e) {
            LogUtil.error("DevFileUtil", e);
            return false;
        } finally {
            try {
                if (out != null) out.close();
            } catch (Exception e) {
            }
        }
    }
}
