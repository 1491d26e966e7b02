package com.brirofen.utils.ui;

/**
 * 列表分页工具
 */
public class ListViewUtils {

    /**
     * 是否已没有更多数据可加载
     *
     * @param total       数据总数
     * @param pageLimit   每页条数
     * @param pageNum     当前页码（从 1 开始）
     * @param currentSize 本页返回的条数
     */
    public static boolean isNoLoadMoreData(int total, int pageLimit, int pageNum, int currentSize) {
        return currentSize < pageLimit || (long) pageLimit * pageNum >= total;
    }
}
