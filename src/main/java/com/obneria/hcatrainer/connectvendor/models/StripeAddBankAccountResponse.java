package com.obneria.hcatrainer.connectvendor.models;

/**
 * Answer of trainers/congratulation. No screen reads its payload, so it keeps no fields and Gson
 * drops the payload (like subscription.models.SubscriptionApiResponse).
 */
public class StripeAddBankAccountResponse {
}
