package com.dratetia.sdobu.ui.activity.persionalcenter.support;

/**
 * The data model that the more page and the feedback page each hold; its network check is
 * com.dratetia.common.d.CommonUtils.isNetworkConnected, which the pages call directly.
 */
public final class DataModel {
}
