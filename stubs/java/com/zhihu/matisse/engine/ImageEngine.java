// Stand-in for Matisse (com.zhihu.matisse): the thumbnail loader type the picker options take.
// The platform picker draws its own thumbnails, so nothing is asked of it here.
package com.zhihu.matisse.engine;

public interface ImageEngine {
}
