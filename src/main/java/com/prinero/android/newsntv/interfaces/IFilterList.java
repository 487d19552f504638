/*
 * Single-method callback asking the implementer to filter its list.
 */
package com.prinero.android.newsntv.interfaces;

public interface IFilterList {
    void filter();
}
