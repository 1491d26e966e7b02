/*
 * Carries only whether a rename succeeded; the flag defaults to false.
 */
package com.renrilio.lib.event;

/**
 * 文件重命名结果
 */
public class UpdateDirNameEvent {

    private boolean success;

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }
}
