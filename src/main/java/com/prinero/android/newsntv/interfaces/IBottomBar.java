/*
 * Parcelable callback that shows or hides a bottom bar.
 */
package com.prinero.android.newsntv.interfaces;

import android.os.Parcelable;

public interface IBottomBar extends Parcelable {
    void showHideBottomBar();
}
