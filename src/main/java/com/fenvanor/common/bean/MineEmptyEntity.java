/*
 * Holds no data. toString returns the fixed text MineEmptyEntity{}.
 */
package com.fenvanor.common.bean;

public class MineEmptyEntity {

    @Override
    public String toString() {
        return "MineEmptyEntity{"
                +'}';
    }
}
