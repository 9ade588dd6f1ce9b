package com.ixvera.healthymall.wallet.events;

/** 购买成功 */
public class BuySuccEvent {
}
