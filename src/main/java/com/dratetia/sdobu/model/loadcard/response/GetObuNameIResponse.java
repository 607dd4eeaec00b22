/*
 * Response type that adds nothing to BaseIResponse and only names this reply.
 */
package com.dratetia.sdobu.model.loadcard.response;

import com.dratetia.common.network.response.bean.BaseIResponse;

public class GetObuNameIResponse extends BaseIResponse {
}
