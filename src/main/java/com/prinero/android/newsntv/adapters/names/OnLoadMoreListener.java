/*
 * Single no-argument callback that implementers receive through onLoadMore.
 */
package com.prinero.android.newsntv.adapters.names;

public interface OnLoadMoreListener {
    void onLoadMore();
}
