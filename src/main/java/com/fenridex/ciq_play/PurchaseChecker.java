/*
 * Wraps the static PlayBilling.isOwned check. LevelTest sets its answer with PlayBilling.setOwned,
 * and Level shows its lock while it returns false.
 */
package com.fenridex.ciq_play;

import android.content.Context;

import billing.PlayBilling;

/**
 * Asks the store's billing service whether a product is owned. Level creates it in a field
 * initializer, so the constructor only keeps the context.
 */
public class PurchaseChecker {

    Context context;

    public PurchaseChecker(Context context) {
        this.context = context;
    }

    public boolean isPurchased(String productId) {
        return PlayBilling.isOwned(productId);
    }
}
