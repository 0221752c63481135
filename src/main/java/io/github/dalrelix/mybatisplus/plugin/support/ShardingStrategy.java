/*
 * Turns a base table name, an id value and an extra parameter into a concrete table name.
 */
package io.github.dalrelix.mybatisplus.plugin.support;

@FunctionalInterface
public interface ShardingStrategy {
    String TABLE_NAME = "__TABLE_NAME";
    String getTableName(String tableName, Object idVal,Object prefixParam);
}
