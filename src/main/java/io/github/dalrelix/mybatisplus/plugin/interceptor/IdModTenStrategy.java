package io.github.dalrelix.mybatisplus.plugin.interceptor;

import io.github.dalrelix.mybatisplus.plugin.support.ShardingStrategy;

public class IdModTenStrategy implements ShardingStrategy {
    @Override
    public String getTableName(String tableName, Object idVal,Object prefixParam) {
        // idVal must be an Integer; a null gives a NullPointerException and a Long gives a
        // ClassCastException.
        Integer id = (Integer) idVal;
        // A negative id keeps its sign, so -13 maps to "_-3" rather than "_7"; 23 maps to "t_3".
        return tableName+"_"+(id%10);
    }
}
