/*
 * Shows each status entry of a TrainerStatus as one tappable text row and turns a tap into an
 * action chosen by the entry's redirection key. Most keys start a screen. "email_verification"
 * opens a confirmation dialog that asks the host activity to resend the link, and "profile" hands
 * off to the host activity directly. Both of those keys cast the context to AccountStatusActivity,
 * so the adapter must be built with that activity as its context. Keys the switch does not list do
 * nothing when tapped.
 */
package com.obneria.hcatrainer.DashboardLoginSplash.Adapters;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.obneria.hcatrainer.Availability.AvailabilityActivity;
import com.obneria.hcatrainer.Clients.Activities.InviteClientActivity;
import com.obneria.hcatrainer.Community.Activities.MyCommunityActivity;
import com.obneria.hcatrainer.DashboardLoginSplash.AccountStatusActivity;
import com.obneria.hcatrainer.DashboardLoginSplash.Beans.StatusData;
import com.obneria.hcatrainer.DashboardLoginSplash.Beans.TrainerStatus;
import com.obneria.hcatrainer.R;
import com.obneria.hcatrainer.Utils.ConfirmationDialog;
import com.obneria.hcatrainer.Workout.Activities.WorkoutPlanActivity;
import com.obneria.hcatrainer.buildProfile.Activities.BuildProfileActivity;
import com.obneria.hcatrainer.buildProfile.Activities.CreatePortfolioActivity;
import com.obneria.hcatrainer.buildProfile.Activities.ManageMyPlansActivity;
import com.obneria.hcatrainer.connectvendor.BankAccountCreation;

/**
 * The status list is read from trainerStatus on every bind, count and tap, so changes the caller
 * makes to that list appear once the adapter is notified.
 */
public class AccountStatusAdapter extends RecyclerView.Adapter<AccountStatusAdapter.ViewHolder> {
    private LayoutInflater inflater;
    private Context mContext;
    private TrainerStatus trainerStatus;
    /**
     * Used only as the argument to the host activity's resend call.
     */
    private String trainerId;
    /**
     * Kept as a field, not a local, so the dialog's own button listener can dismiss it; a new
     * dialog replaces it on each "email_verification" tap.
     */
    private ConfirmationDialog messageDialog;

    public AccountStatusAdapter(Context mContext, TrainerStatus trainerStatus, String trainerId) {
        // Built once from the constructor's context and reused for every row in
        // onCreateViewHolder.
        inflater = LayoutInflater.from(mContext);
        this.mContext = mContext;
        this.trainerStatus = trainerStatus;
        this.trainerId =trainerId;
    }

    @NonNull
    @Override
    public AccountStatusAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself; passing parent still
        // lets the layout's params be resolved.
        View view = inflater.inflate(R.layout.raw_tariner_status, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull AccountStatusAdapter.ViewHolder holder, int position) {
        // The row text is the message of the status entry at the same index as the row.
        holder.textView.setText(trainerStatus.getStatusData().get(position).getMsg());
        holder.textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The entry is fetched again at tap time, using the position captured when the row
                // was bound.
                redirectToPage(trainerStatus.getStatusData().get(position));
            }
        });
    }

    private void redirectToPage(StatusData statusData) {
        // The switch compares exact, case-sensitive strings, and there is no default branch, so an
        // unknown key leaves the tap without effect.
        switch (statusData.getRedirection()){
            case "email_verification":
                // The confirm listener dismisses the dialog before calling the host activity, so
                // the dialog is gone while the resend request runs; the call passes this adapter's
                // trainerId.
                messageDialog = new ConfirmationDialog(mContext, R.style.ThemeOverlay_AppCompat_Dialog, "", "Resend Verification Email",  new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        messageDialog.dismiss();
                        ((AccountStatusActivity)mContext).callResendVerificationLink(trainerId);
                    }
                },
                        null, "Resend link", "Cancel");
                messageDialog.enableClose();
                messageDialog.show();
                break;
            // This key starts no screen here; the host activity decides what happens.
            case "profile":
                ((AccountStatusActivity)mContext).onProfilVisibility();
                break;
            case "is_visible":
                mContext.startActivity(new Intent(mContext, BuildProfileActivity.class));
                break;
            case "is_online_plan":
                mContext.startActivity(new Intent(mContext, WorkoutPlanActivity.class));
                break;
            case "portfolio":
                mContext.startActivity(new Intent(mContext, CreatePortfolioActivity.class));
                break;
            case "my_availability":
                mContext.startActivity(new Intent(mContext, AvailabilityActivity.class));
                break;
            case "clients":
                mContext.startActivity(new Intent(mContext, InviteClientActivity.class));
                break;
            case "post":
                mContext.startActivity(new Intent(mContext, MyCommunityActivity.class));
                break;
            case "create_plan":
                mContext.startActivity(new Intent(mContext, ManageMyPlansActivity.class));
                break;
            // This key and "connected_acc_status" below both open BankAccountCreation with no
            // extras.
            case "stripe":
                mContext.startActivity(new Intent(mContext, BankAccountCreation.class));
                break;
            case "connected_acc_status":
                Intent intent = new Intent(mContext, BankAccountCreation.class);
                mContext.startActivity(intent);
                break;
        }
    }

    @Override
    public int getItemCount() {
        // One row per status entry.
        return trainerStatus.getStatusData().size();
    }

    /**
     * Caches the message view so each bind skips the findViewById lookup.
     */
    class ViewHolder extends RecyclerView.ViewHolder{
        TextView textView;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            textView = itemView.findViewById(R.id.tv_status_msg);
        }
    }
}
