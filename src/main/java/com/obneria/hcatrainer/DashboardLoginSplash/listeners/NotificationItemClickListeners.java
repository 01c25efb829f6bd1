/*
 * Notification list callbacks for item taps by position and for video-call accept or reject.
 */
package com.obneria.hcatrainer.DashboardLoginSplash.listeners;

public interface NotificationItemClickListeners {
    void OnItemClick(int pos);
    void apiVideoCallAcceptReject(String appointmentId, String status, int position, String text);
}
