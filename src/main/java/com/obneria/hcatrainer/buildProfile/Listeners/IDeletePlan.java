package com.obneria.hcatrainer.buildProfile.Listeners;

/**
 * Delete and edit actions on one of the trainer's plans.
 */
public interface IDeletePlan {
    void onDeleteClick(String trainerPlanId);

    void onEditClick(String trainerPlanId);
}
