package com.GALTARIO.cbsdk.util;

/**
 * @ClassName: DefaultFileOperation
 * @Description: 默认文件操作类
 */
public class DefaultFileOperation extends DevFileOperation {
}
