package com.study.mmy.downutil.core;

import java.text.DecimalFormat;

public class SpeedFormatter
{
  /**
   * Takes bytes per second. Above 1048576 it shows megabytes with two decimals, for example
   * 1572864 gives 1.50 M/S; above 1024 it shows whole kilobytes, for example 2048 gives 2 K/S.
   */
  public static String formatSpeed(long paramLong)
  {
    if (paramLong > 1048576L) {
      DecimalFormat localDecimalFormat = new DecimalFormat("#####0.00");
      return String.valueOf(localDecimalFormat.format(paramLong * 1.0D / 1024.0D / 1024.0D)) + " M/S";
    }

    String localObject = new StringBuilder(String.valueOf(paramLong / 1024L)).toString();
    String str;
    if (paramLong > 1024L)
      str = " K/S";
    else if (paramLong > 0L) {
      localObject = String.valueOf(paramLong);
      str = " bit/S";
    }
    else {
      // Zero or negative shows "<1 bit/s".
      localObject = "<1";
      str = " bit/s";
    }

    return localObject + str;
  }
}
