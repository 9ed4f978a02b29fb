package com.study.mmy.downutil.core;

import java.io.FileInputStream;
import java.io.InputStream;
import java.security.MessageDigest;

public class FileHashUtil
{
  /**
   * Lower-case hex md5 of the file, or null when it cannot be read.
   */
  public static String computeMd5(String paramString)
  {
    InputStream localInputStream = null;
    try {
      MessageDigest localMessageDigest = MessageDigest.getInstance("MD5");
      localInputStream = new FileInputStream(paramString);
      byte[] arrayOfByte = new byte[8192];
      int i;
      while ((i = localInputStream.read(arrayOfByte)) != -1)
        localMessageDigest.update(arrayOfByte, 0, i);
      StringBuilder localStringBuilder = new StringBuilder();
      for (byte b : localMessageDigest.digest())
        localStringBuilder.append(String.format("%02x", b & 0xff));
      return localStringBuilder.toString();
    } catch (Exception localException) {
      Logger.logError(FileHashUtil.class.toString(), localException);
      return null;
    } finally {
      if (localInputStream != null)
        try { localInputStream.close(); } catch (Exception localException) { }
    }
  }
}
