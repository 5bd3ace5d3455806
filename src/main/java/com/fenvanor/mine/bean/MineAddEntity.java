/*
 * Has no fields, so toString always prints the class name with empty braces.
 */
package com.fenvanor.mine.bean;

/**
 * 描述： 我的 附加参数信息
 */
public class MineAddEntity {

    @Override
    public String toString() {
        return "MineAddEntity{" +
                '}';
    }
}
