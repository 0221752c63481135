/*
 * Runs the interceptor end to end against an in-memory H2 database holding two shard tables.
 * UserMapper routes by id through IdModTenStrategy. The test class is itself the strategy for
 * PrefixMapper and appends the prefix parameter to the table name. PlainMapper reads both tables
 * back to show where each row landed.
 */
package io.github.dalrelix.mybatisplus.plugin.interceptor;

import static org.junit.Assert.assertEquals;

import io.github.dalrelix.mybatisplus.plugin.support.*;
import org.apache.ibatis.annotations.*;
import org.apache.ibatis.session.*;
import org.junit.Test;

public class TableShardingInterceptorTest implements ShardingStrategy {
    @TableSharding(tableName = "t_user", paramName = "id", strategy = IdModTenStrategy.class)
    interface UserMapper {
        @Insert("insert into t_user (id, t_user_note) values (#{id}, 0)")
        void insert(@Param("id") Object id, @Param("shard") Object shard);
    }

    /**
     * The annotation is repeated here because statements for inherited methods get ids under
     * PrefixMapper, and only that interface is checked.
     */
    @TableSharding(tableName = "t_user", paramName = "id", prefixParam = "shard", strategy = TableShardingInterceptorTest.class)
    interface PrefixMapper extends UserMapper {}

    /**
     * With no annotation the interceptor leaves this query untouched, so it names the physical
     * tables directly.
     */
    interface PlainMapper {
        @Select("select '3:' || id from t_user_3 union all select '7:' || id from t_user_7")
        java.util.List<String> rows();
    }

    /**
     * Ignores the id: table t_user with prefix 7 gives t_user_7.
     */
    public String getTableName(String tableName, Object idVal, Object prefixParam) {
        return tableName + "_" + prefixParam;
    }

    @Test
    public void routesByIdOrPrefix() throws Exception {
        Configuration c = new Configuration();
        c.addInterceptor(new TableShardingInterceptor());
        c.addMappers(getClass().getPackage().getName());
        // The unnamed in-memory database exists only on this connection, so every mapper must
        // share this session, and the escaped semicolon lets INIT run both create statements.
        SqlSession s = new SqlSessionFactoryBuilder().build(c).openSession(java.sql.DriverManager.getConnection(
                "jdbc:h2:mem:;INIT=create table t_user_3 (id int, t_user_note int)\\;create table t_user_7 as table t_user_3"));
        s.getMapper(UserMapper.class).insert(23, null);
        s.getMapper(UserMapper.class).insert(-13L, null);
        s.getMapper(PrefixMapper.class).insert(23, 7);
        // Id 23 and id -13 through UserMapper are expected in t_user_3 and t_user_7, and
        // PrefixMapper sends id 23 with shard 7 to t_user_7.
        assertEquals("[3:23, 7:-13, 7:23]", s.getMapper(PlainMapper.class).rows().toString());
    }
}
