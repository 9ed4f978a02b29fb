/*
 * Maps a download type, plus the item's package type and channel flag, to a DownloadConfig built
 * through ConfigBuilder with fixed host lists for each case. Each built config is kept in a static
 * map and returned on later calls with the same key. Every branch therefore follows one pattern:
 * return the cached entry, or else build one and store it.
 */
package com.study.mmy.downutil.core;

import com.study.mmy.downutil.model.DownloadInfo;
import com.study.mmy.downutil.service.DownService;

import java.util.HashMap;
import java.util.Map;

public class ConfigFactory
{
  /**
   * Public and static, so one map serves every caller; a key missing from it causes a build
   * followed by a put.
   */
  public static Map configCache = new HashMap();

  /**
   * Returns null when type is outside 1 to 4, since no case matches and nothing is cached. Types 2
   * to 4 ignore package type and channel when choosing hosts, yet the key still contains both, so
   * the same config may be built and cached under several keys.
   */
  public static DownloadConfig getConfig(int type, DownloadInfo info)
  {
    DownloadConfig config = null;

    // Configs are cached per type, package type and channel flag.
    String cacheKey = String.valueOf(type) + "_" + info.getPackageType() + "_" + info.isSpecialChannel();

    // Example key: type 3 with package type "2" on a normal channel gives "3_2_false".
    switch (type)
    {
    case 1:
      // Only package type "1" gets the apk configuration; any other value falls to the mpk branch
      // below, which matches the one used for type 2.
      if (info.getPackageType().equals("1"))
      {
        if (info.isSpecialChannel())
        {
          if (configCache.get(cacheKey) != null) {
            config = (DownloadConfig)configCache.get(cacheKey);
          }
          else
          {
            // Special channel gets a single download host. The mirror list is
            // DownService.serverHosts as it stands when this key is first built, and later calls
            // return the cached config without reading it again.
            config = new ConfigBuilder().setFileTypes(new String[] { "apk" }).setHosts(new String[] { "http://apkegg.appmarket.example" }, new String[] { "http://apke.appmarket.example" }, new String[] { "http://down.appmarket.example" }, DownService.serverHosts).build();

            configCache.put(cacheKey, config);
          }
        }
        else if (configCache.get(cacheKey) != null) {
          config = (DownloadConfig)configCache.get(cacheKey);
        }
        else {
          // Normal channel gets five download hosts and is otherwise the same as the
          // special-channel config.
          config = new ConfigBuilder().setFileTypes(new String[] { "apk" }).setHosts(new String[] { "http://apka.appmarket.example", "http://apkb.appmarket.example", "http://apkc.appmarket.example", "http://apkd.appmarket.example", "http://apk.appmarket.example" }, new String[] { "http://apke.appmarket.example" }, new String[] { "http://down.appmarket.example" }, DownService.serverHosts).build();

          configCache.put(cacheKey, config);
        }
      }

      else if (configCache.get(cacheKey) != null) {
        config = (DownloadConfig)configCache.get(cacheKey);
      }
      else {
        config = new ConfigBuilder().setFileTypes(new String[] { "mpk" }).setHosts(new String[] { "http://mpka.appmarket.example", "http://mpkb.appmarket.example" }, new String[] { "http://mpka.appmarket.example" }, new String[] { "http://down.appmarket.example" }, new String[] { "http://mpka.appmarket.example" }).build();

        configCache.put(cacheKey, config);
      }
      break;
    case 2:
      if (configCache.get(cacheKey) != null) {
        config = (DownloadConfig)configCache.get(cacheKey);
      }
      else {
        config = new ConfigBuilder().setFileTypes(new String[] { "mpk" }).setHosts(new String[] { "http://mpka.appmarket.example", "http://mpkb.appmarket.example" }, new String[] { "http://mpka.appmarket.example" }, new String[] { "http://down.appmarket.example" }, new String[] { "http://mpka.appmarket.example" }).build();

        configCache.put(cacheKey, config);
      }

      break;
    case 3:
      if (configCache.get(cacheKey) != null) {
        config = (DownloadConfig)configCache.get(cacheKey);
      }
      else {
        // Unlike type 1, the union host and mirror list differ here, and apkegg leads the download
        // list.
        config = new ConfigBuilder().setFileTypes(new String[] { "apk" }).setHosts(new String[] { "http://apkegg.appmarket.example", "http://apka.appmarket.example", "http://apkb.appmarket.example", "http://apkc.appmarket.example", "http://apkd.appmarket.example", "http://apk.appmarket.example" }, new String[] { "http://apke.appmarket.example" }, new String[] { "http://down.mobilepartner.example" }, new String[] { "http://apkegg.appmarket.example" }).build();

        configCache.put(cacheKey, config);
      }

      break;
    case 4:
      if (configCache.get(cacheKey) != null) {
        config = (DownloadConfig)configCache.get(cacheKey);
      }
      else {
        // Seven download hosts, two backup hosts and two union hosts; both backup hosts also
        // appear in the download list.
        config = new ConfigBuilder().setFileTypes(new String[] { "apk" }).setHosts(new String[] { "http://apka.appmarket.example", "http://apkb.appmarket.example", "http://apkc.appmarket.example", "http://apkd.appmarket.example", "http://apk.appmarket.example", "http://apkuu.appmarket.example", "http://apku.appmarket.example" }, new String[] { "http://apku.appmarket.example", "http://apkuu.appmarket.example" }, new String[] { "http://union.appmarket.example", "http://t.linkpartner.example/" }, new String[] { "http://apkegg.appmarket.example" }).build();

        configCache.put(cacheKey, config);
      }

    }

    return config;
  }
}
