package dev.fensario.tool.mybatis.plugin.crypto.util;

import java.io.Serializable;

/**
 * @Description 可序列化的getter函数接口
 */
@FunctionalInterface
public interface LambdaGetter<T> extends Serializable {

    /**
     * get方法
     * @param source 对象
     * @return 取到的值
     */
    Object get(T source);
}
