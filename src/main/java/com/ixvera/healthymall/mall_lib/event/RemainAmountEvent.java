/*
 * Immutable EventBus message that carries the remain_amount string from the goods list response to
 * any subscriber.
 */
package com.ixvera.healthymall.mall_lib.event;

public class RemainAmountEvent {
    private final String remain_amount;

    public RemainAmountEvent(String remain_amount) {
        this.remain_amount = remain_amount;
    }

    public String getRemain_amount() {
        return remain_amount;
    }
}
