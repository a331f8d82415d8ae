/*
 * Holds one permission row for display: an icon resource id, the permission string, a display name
 * and an explanatory memo. All four are set through the constructor and can be changed through
 * setters. The class is Serializable, so instances can be written with Java serialization.
 */
package com.selledex.simultaneoustranslator.model;

import java.io.Serializable;

public class PermissionInfo implements Serializable {
    /**
     * PermissionAdapter passes this value to Glide as a drawable resource id.
     */
    private int mIcon;
    private String mPermission;
    private String mName;
    private String mMemo;

    public PermissionInfo(int mIcon, String mPermission, String mName, String mMemo) {
        this.mIcon = mIcon;
        this.mPermission = mPermission;
        this.mName = mName;
        this.mMemo = mMemo;
    }

    public int getIcon() {
        return mIcon;
    }

    public String getMemo() {
        return mMemo;
    }

    public String getName() {
        return mName;
    }

    public String getPermission() {
        return mPermission;
    }

    public void setIcon(int mIcon) {
        this.mIcon = mIcon;
    }

    public void setMemo(String mMemo) {
        this.mMemo = mMemo;
    }

    public void setName(String mName) {
        this.mName = mName;
    }

    public void setPermission(String mPermission) {
        this.mPermission = mPermission;
    }
}
