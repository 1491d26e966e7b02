// Stand-in for StickyDecoration (com.gavin.com.library): names the group of each row and gives the view drawn as its header.
package com.gavin.com.library.listener;

import android.view.View;

public interface PowerGroupListener {

    /**
     * Rows with equal names form one group; null means the row belongs to none.
     */
    String getGroupName(int position);

    View getGroupView(int position);
}
