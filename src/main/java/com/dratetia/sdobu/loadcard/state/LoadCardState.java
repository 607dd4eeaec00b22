/*
 * Each step of the load-card flow reports a numeric code and a name used in transition logs.
 */
package com.dratetia.sdobu.loadcard.state;

/**
 * 充值的具体步骤的处理接口。
 * 
 */
public interface LoadCardState {

	int getCode();

	String getName();

}
