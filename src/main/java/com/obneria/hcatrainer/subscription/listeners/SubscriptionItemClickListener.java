/*
 * Callback for reacting when the user clicks a subscription item, receiving that item's Plan.
 */
package com.obneria.hcatrainer.subscription.listeners;

import com.obneria.hcatrainer.subscription.models.Plan;

public interface SubscriptionItemClickListener {
    void onSubsciptionItemClicked(Plan getPlanInfo);
}
