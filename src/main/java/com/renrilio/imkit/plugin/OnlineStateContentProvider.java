package com.renrilio.imkit.plugin;

/**
 * 在线状态文案提供者
 */
public interface OnlineStateContentProvider {

    /**
     * 简短的在线状态，如“在线”；状态未知时为 null
     */
    String getSimpleDisplay(String account);

    /**
     * 详细的在线状态；状态未知时为 null
     */
    String getDetailDisplay(String account);
}
