package com.obneria.hcatrainer.Profile.Beans;

/**
 * One diet plan entry of Profile.Beans.DData.records; the same shape as Beans.DBean.
 */
public class DBean extends com.obneria.hcatrainer.Beans.DBean {
}
