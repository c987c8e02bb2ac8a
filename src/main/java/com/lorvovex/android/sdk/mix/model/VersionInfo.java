/*
 * Decoded by Gson from the data field of checkVersion's answer.
 */
package com.lorvovex.android.sdk.mix.model;

public class VersionInfo {
    // 升级提示文本
    public String content;
    // 下载地址，可为空
    public String url;
}
