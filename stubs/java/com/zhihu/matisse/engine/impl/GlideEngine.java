// Stand-in for Matisse (com.zhihu.matisse): the Glide-backed thumbnail loader, passed to
// SelectionCreator.imageEngine.
package com.zhihu.matisse.engine.impl;

import com.zhihu.matisse.engine.ImageEngine;

public class GlideEngine implements ImageEngine {
}
