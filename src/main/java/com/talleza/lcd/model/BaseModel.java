/*
 * Defines the storage operations every table model shares. Each default does nothing, so findById
 * and findAllDB return null and the other methods are no-ops unless a subclass overrides them.
 */
package com.talleza.lcd.model;

import java.util.List;

public abstract class BaseModel<T> {

    /**
     * 操作数据库----根据id查询用户的信息
     */
    public T findById(Long id) {
        return null;
    }

    /**
     * 操作数据库----查询所有用户信息
     */
    public List<T> findAllDB() {
        return null;
    }

    /**
     * 操作数据库----根据id删除用户信息
     */
    public void deleteById(Long id) {

    }

    /**
     * 操作数据库----删除数据库
     */
    public void delectDB() {

    }

    /**
     * 操作数据库----插入用户信息
     */
    public void insertDB(T t) {

    }
    /**
     * 操作数据库----更新用户信息
     */
    public void updateDB() {

    }
}
