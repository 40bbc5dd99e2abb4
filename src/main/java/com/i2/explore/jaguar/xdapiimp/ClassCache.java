package com.i2.explore.jaguar.xdapiimp;

import com.i2.explore.jaguar.common.dbdata.TableInfo;

/**
 * Class descriptions (TableInfo with its parent chain) by lookup key. It holds no connection, so
 * one cache can serve all connections of a pool.
 */
interface ClassCache
{
    TableInfo get(String key);

    void put(String key, TableInfo info);

    /** Drops every key that leads to the class with this id. */
    void removeClass(int classId);

    void clear();
}
