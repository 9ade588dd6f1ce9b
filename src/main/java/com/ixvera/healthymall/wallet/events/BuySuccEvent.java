/*
 * Carries no data; an event of this type signals by its class alone.
 */
package com.ixvera.healthymall.wallet.events;

public class BuySuccEvent {
}
