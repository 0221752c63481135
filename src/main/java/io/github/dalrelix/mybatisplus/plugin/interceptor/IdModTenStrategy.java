/*
 * Maps a numeric id to one of ten tables. It appends the id's remainder modulo 10, which floorMod
 * keeps in 0–9, so id -7 on "orders" gives "orders_3". The prefix parameter is ignored.
 */
package io.github.dalrelix.mybatisplus.plugin.interceptor;

import io.github.dalrelix.mybatisplus.plugin.support.ShardingStrategy;

public class IdModTenStrategy implements ShardingStrategy {
    @Override
    public String getTableName(String tableName, Object idVal,Object prefixParam) {
        long id = ((Number) idVal).longValue();
        return tableName+"_"+Math.floorMod(id, 10L);
    }
}
