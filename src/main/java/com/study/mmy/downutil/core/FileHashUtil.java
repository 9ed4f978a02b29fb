/*
 * Computes a file's MD5 by streaming it through MessageDigest in 8 KB blocks, so a large file is
 * never loaded whole.
 */
package com.study.mmy.downutil.core;

import java.io.FileInputStream;
import java.io.InputStream;
import java.security.MessageDigest;

public class FileHashUtil
{
  /**
   * Lower-case hex md5 of the file, or null when it cannot be read.
   */
  public static String computeMd5(String path)
  {
    InputStream input = null;
    try {
      MessageDigest digest = MessageDigest.getInstance("MD5");
      input = new FileInputStream(path);
      byte[] buffer = new byte[8192];
      int count;
      while ((count = input.read(buffer)) != -1)
        digest.update(buffer, 0, count);
      StringBuilder hex = new StringBuilder();
      for (byte b : digest.digest())
        hex.append(String.format("%02x", b & 0xff));
      return hex.toString();
    } catch (Exception e) {
      Logger.logError(FileHashUtil.class.toString(), e);
      // Any failure, including a missing file, is logged through Logger before returning null.
      return null;
    } finally {
      // Closes the stream on every path and ignores errors from close.
      if (input != null)
        try { input.close(); } catch (Exception e) { }
    }
  }
}
