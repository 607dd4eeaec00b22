/*
 * Shares one mutable list of activities across the SDK. The list is not synchronized, so use from
 * more than one thread needs outside locking.
 */
package com.pelrimex.xlpay.sdk.data;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

public final class ActivityStack
{
  public static List<Activity> activities = new ArrayList();
}
