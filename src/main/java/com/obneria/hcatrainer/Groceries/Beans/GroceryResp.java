package com.obneria.hcatrainer.Groceries.Beans;

/**
 * Answer of groceries/get_list and groceries/grocery_bucket. No screen reads it, so it keeps no fields and Gson drops the
 * payload (like subscription.models.SubscriptionApiResponse).
 */
public class GroceryResp {
}
