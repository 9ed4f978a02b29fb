/*
 * Resolves layouts and view ids by name against one context. loadPlugin replaces that context with
 * the plugin package's context when that package is installed; otherwise the caller's context
 * stays in use. loadPlugin must be called before the lookups for plugin resources to be used.
 */
package com.jalsanex.sdk.util;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

/**
 * 插件界面的资源：插件包已安装时取它的资源，否则取随应用发布的同名资源
 */
public class PluginContext {
    private Context context;

    private PluginContext(Context context) {
        this.context = context;
    }

    public static PluginContext getInstance(Context context) {
        return new PluginContext(context);
    }

    public void loadPlugin(String apkName, String packageName, boolean copyFromAssets) {
        try {
            // A lookup failure leaves the original context in place.
            context = context.createPackageContext(packageName, Context.CONTEXT_INCLUDE_CODE | Context.CONTEXT_IGNORE_SECURITY);
        } catch (Exception e) {
            LogUtil.info("PluginContext", apkName + " 未安装，使用应用自带资源");
        }
    }

    public View inflateLayout(String name) {
        int id = context.getResources().getIdentifier(name, "layout", context.getPackageName());
        return LayoutInflater.from(context).inflate(id, null);
    }

    public int getIdByName(String name) {
        // getIdentifier returns 0 when no resource of that name exists.
        return context.getResources().getIdentifier(name, "id", context.getPackageName());
    }
}
