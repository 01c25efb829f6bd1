package com.obneria.hcatrainer.buildProfile.Listeners;

/**
 * Reports a tap on a plan session row: its position and name.
 */
public interface ISessionClick {
    void sessionClick(int position, String name);
}
