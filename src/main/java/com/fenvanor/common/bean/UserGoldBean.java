/*
 * Plain holder for a user's gold amounts, a nested coin account with its own amounts and free
 * part, and a list of gold-to-coin exchange options, each with a selection flag.
 */
package com.fenvanor.common.bean;

import java.util.List;

public class UserGoldBean {

    public int activeAmount;
    public CoinBean coin;
    public int frozenAmount;
    public int totalAmount;
    public List<ExchangesBean> exchanges;

    public static class CoinBean {
        public String id;
        public int activeAmount;
        public int totalAmount;
        public int frozenAmount;
        public int freePart;
    }

    public static class ExchangesBean {

        public String label;
        public int gold;
        public int coin;
        public boolean isSelect;

    }
}
