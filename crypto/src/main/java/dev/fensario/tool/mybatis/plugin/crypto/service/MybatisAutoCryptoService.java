package dev.fensario.tool.mybatis.plugin.crypto.service;

import dev.fensario.tool.mybatis.plugin.crypto.annotation.CryptoField;

/**
 * @Description 自动加解密服务类
 */
public interface MybatisAutoCryptoService {

    /**
     * 自动加密
     * @param source 值
     * @param cryptoField 类型
     * @return 加密后的值
     */
    String encrypt(String source, CryptoField cryptoField);

    /**
     * 自动解密
     * @param source 值
     * @param cryptoField 类型
     * @return 解密后的值
     */
    String decrypt(String source, CryptoField cryptoField);

}
