// Stand-in for SweetSheet (com.mingle.entity): one entry of a SweetSheet menu.
package com.mingle.entity;

public class MenuEntity {
    public CharSequence title;
}
