package com.obneria.hcatrainer.buildProfile.Listeners;

import com.obneria.hcatrainer.buildProfile.Beans.manage_my_plans.PlanType;

/**
 * Reports the plan type picked and its position.
 */
public interface PlanTypeItemClickListener {
    void onItemClicked(PlanType planType, int position);
}
