/*
 * Rewrites the SQL of mapper statements whose interface carries TableSharding, just before MyBatis
 * prepares them. The interface comes from the statement id. A new strategy turns the routing
 * parameter and an optional prefix parameter into a physical table name. That name replaces each
 * whole-word logical table name in the bound SQL, and other statements pass through unchanged.
 */
package io.github.dalrelix.mybatisplus.plugin.interceptor;

import io.github.dalrelix.mybatisplus.plugin.support.*;
import org.apache.ibatis.executor.statement.StatementHandler;
import org.apache.ibatis.io.Resources;
import org.apache.ibatis.mapping.MappedStatement;
import org.apache.ibatis.plugin.*;
import org.apache.ibatis.reflection.*;

@Intercepts(@Signature(type = StatementHandler.class, method = "prepare", args = {java.sql.Connection.class, Integer.class}))
public class TableShardingInterceptor implements Interceptor {
    @Override
    public Object intercept(Invocation invocation) throws Throwable {
        MetaObject handler = SystemMetaObject.forObject(invocation.getTarget());
        // The target is MyBatis's routing handler, so the mapped statement and bound SQL are read
        // through its delegate.
        MappedStatement ms = (MappedStatement) handler.getValue("delegate.mappedStatement");
        // Dropping the last dotted segment turns an id like pkg.UserMapper.insert into
        // pkg.UserMapper, the interface the annotation is read from.
        TableSharding ts = Resources.classForName(ms.getId().replaceAll("\\.[^.]*$", "")).getAnnotation(TableSharding.class);
        if (ts != null) {
            MetaObject param = handler.metaObjectForProperty("delegate.boundSql.parameterObject");
            // An empty prefixParam means the strategy receives null as its prefix.
            Object prefix = ts.prefixParam().isEmpty() ? null : param.getValue(ts.prefixParam());
            FuncProcessor fp = (type, idVal, tableName, sharding, ss) -> ss.getTableName(tableName, idVal, prefix);
            // The strategy is instantiated on every call, so it needs a no-arg constructor and
            // keeps no state between statements.
            String table = fp.proccessor(ms.getSqlCommandType(), param.getValue(ts.paramName()), ts.tableName(), ts,
                    ts.strategy().newInstance());
            // The word boundaries stop partial matches: with t_user, the column t_user_note is
            // left alone because the next underscore is a word character.
            handler.setValue("delegate.boundSql.sql", handler.getValue("delegate.boundSql.sql").toString()
                    .replaceAll("\\b" + ts.tableName() + "\\b", table));
        }
        return invocation.proceed();
    }
}
