/*
 * Callback that receives the index of a clicked item.
 */
package com.prinero.android.newsntv.interfaces;

public interface IItemClickedPosition {
    void performAction(int position);
}
