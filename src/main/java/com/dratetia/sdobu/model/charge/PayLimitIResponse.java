/*
 * Response type that adds no fields to BaseIResponse, so only the inherited fields are mapped.
 */
package com.dratetia.sdobu.model.charge;

import com.dratetia.common.network.response.bean.BaseIResponse;

public class PayLimitIResponse extends BaseIResponse {
}
