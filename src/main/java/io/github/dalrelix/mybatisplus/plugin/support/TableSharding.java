/*
 * Marks a type with the base table, the parameter carrying the id, an optional extra parameter for
 * the rule, and the ShardingStrategy class that builds table names. Runtime retention lets it be
 * read by reflection.
 */
package io.github.dalrelix.mybatisplus.plugin.support;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.TYPE})
public @interface TableSharding {
    String tableName();//表名

    String paramName();//参数名 对应入参 mapper、dao自动标注@Param

    String prefixParam() default "";//传入分表规则的参数 设定的参和入参同名需要指定@Param

    Class<? extends ShardingStrategy> strategy();//策略
}
