/*
 * Declares a class with no fields or methods of its own.
 */
package com.obneria.hcatrainer.subscription.models;

public class SubscriptionApiResponse {
}
