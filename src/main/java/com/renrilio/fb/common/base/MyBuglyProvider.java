package com.renrilio.fb.common.base;

import androidx.core.content.FileProvider;

/**
 *   腾讯的bugly 使用的 FileProvider
 */
public class MyBuglyProvider extends FileProvider {
}
