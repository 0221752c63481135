/*
 * Callback that receives the SQL command type, id value, table name, sharding annotation and
 * strategy, and returns a string.
 */
package io.github.dalrelix.mybatisplus.plugin.support;

import org.apache.ibatis.mapping.SqlCommandType;

@FunctionalInterface
public interface FuncProcessor {
    String proccessor(SqlCommandType sqlCommandType, Object idVal,String tableName, TableSharding tableSharding,ShardingStrategy ss);
}
