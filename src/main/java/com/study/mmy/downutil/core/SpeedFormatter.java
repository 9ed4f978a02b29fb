/*
 * Formats a byte rate. Above 1048576 it shows megabytes with two decimals (3145728 gives "3.00
 * M/S"); above 1024 it shows whole kilobytes (5000 gives "4 K/S"); from 1 to 1024 it shows the raw
 * number; zero or less gives "<1 bit/s".
 */
package com.study.mmy.downutil.core;

import java.text.DecimalFormat;

public class SpeedFormatter
{
  public static String formatSpeed(long bytesPerSecond)
  {
    if (bytesPerSecond > 1048576L) {
      DecimalFormat decimalFormat = new DecimalFormat("#####0.00");
      return String.valueOf(decimalFormat.format(bytesPerSecond * 1.0D / 1024.0D / 1024.0D)) + " M/S";
    }

    String amount = new StringBuilder(String.valueOf(bytesPerSecond / 1024L)).toString();
    String unit;
    if (bytesPerSecond > 1024L)
      unit = " K/S";
    else if (bytesPerSecond > 0L) {
      amount = String.valueOf(bytesPerSecond);
      unit = " bit/S";
    }
    else {
      amount = "<1";
      unit = " bit/s";
    }

    return amount + unit;
  }
}
