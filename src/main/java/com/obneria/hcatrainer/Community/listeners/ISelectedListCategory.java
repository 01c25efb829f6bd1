package com.obneria.hcatrainer.Community.listeners;

import com.obneria.hcatrainer.Community.Beans.CommunitySearch.RecordData;

import java.util.ArrayList;

/**
 * Hands over the records of the selected search category.
 */
public interface ISelectedListCategory {
    void getListData(ArrayList<RecordData> listData);
}
