package com.obneria.hcatrainer.Community.listeners;

/**
 * Asks for the full list of one search section ("see all"); slug is the section key.
 */
public interface ICategorySelected {
    void seeAllData(String slug);
}
