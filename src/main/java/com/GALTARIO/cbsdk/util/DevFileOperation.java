/*
 * Reads a whole file into a byte array and writes a byte array to a file, either given a File or
 * given a folder and file name. The by-name methods go through resolveFile, which creates the
 * folder and an empty file when they are missing. Errors are logged: reads then return null and
 * writes return false.
 */
package com.GALTARIO.cbsdk.util;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;

/**
 * @ClassName: DevFileOperation
 * @Description: 开发者文件操作类，实现了文件操作的基本功能。
 */
public class DevFileOperation {

    /**
     * 读取指定文件, 返回object.
     *
     * @param file
     */
    public Object readFileBytes(File file) {
        // Stays null if opening or reading throws, so callers get null on any failure; on success
        // it holds a byte[] returned as Object.
        Object content = null;
        try (FileInputStream fis = new FileInputStream(file);
             BufferedInputStream bufferInput = new BufferedInputStream(fis, 1024)) {

            ByteArrayOutputStream output = new ByteArrayOutputStream();
            // Copies in 1024-byte chunks, appending only the len bytes each read returned; a
            // 2500-byte file is read as 1024, 1024 and 452.
            byte[] temp = new byte[1024];
            int len = 0;
            while ((len = bufferInput.read(temp)) != -1) {
                output.write(temp, 0, len);
            }
            output.flush();
            content = output.toByteArray();
            output.close();
            bufferInput.close();
            fis.close();
        } catch (Exception e) {
            LogUtil.e("DevFileBaseOpreation", e.getMessage());
        }
        return content;
    }

    /**
     * 从指定文件路径读object.
     *
     */
    public Object readFileBytesByName(String folder, String fileName) {
        // 查询指定文件, 如果文件非空
        File file = resolveFile(folder, fileName);
        // resolveFile creates a missing file empty, so a newly created file returns null here,
        // just as a file that could not be resolved does.
        if (file == null || file.length() <= 0) {
            return null;
        }
        return readFileBytes(file);
    }

    /**
     * 将字节写入指定文件.
     *
     * @param destFile
     * @param object
     */
    public boolean writeFileBytes(File destFile, byte[] object) {
        FileOutputStream stream = null;
        try {
            // Without the append flag FileOutputStream truncates the file, so it ends up holding
            // exactly the given bytes.
            stream = new FileOutputStream(destFile);
            stream.write(object);
            stream.flush();
            return true;
        } catch (Exception e) {
            LogUtil.e("DevFileBaseOpreation", e.getMessage());
            // The finally block still runs after this return; an error on close is only logged and
            // does not change the result.
            return false;
        } finally {
            if (stream != null) {
                try {
                    stream.close();
                } catch (Exception e) {
                    LogUtil.e("DevFileBaseOpreation", e.getMessage());
                }
            }
        }
    }

    /**
     * 将字节写入指定目录下的指定文件.
     *
     * @param folder
     * @param fileName
     * @param object
     */
    public boolean writeFileBytesByName(String folder, String fileName,
                                        byte[] object) {
        // A null here means the folder or file could not be found or created, so nothing is
        // written.
        File file = resolveFile(folder, fileName);
        if (file != null) {
            return writeFileBytes(file, object);
        }
        return false;
    }

    /**
     * 获取指定文件名称定位文件, 不存在时创建.
     *
     * @param folder
     * @param fileName
     */
    protected File resolveFile(String folder, String fileName) {
        // The mkdirs result is not checked; if the folder is still missing, createNewFile throws
        // and the method returns null.
        File dir = new File(folder);
        if (!dir.exists()) {
            dir.mkdirs();
        }

        File sourceFile = new File(dir, fileName);
        try {
            // An existing regular file is returned as it is, and a missing one is created empty;
            // if the path is a directory, isFile is false and createNewFile returns false, so null
            // is returned.
            if ((sourceFile.isFile() && sourceFile.exists())
                    || sourceFile.createNewFile()) {
                return sourceFile;
            }
        } catch (Exception e) {
            LogUtil.e("DevFileBaseOpreation", e.getMessage());
        }
        return null;
    }

}
