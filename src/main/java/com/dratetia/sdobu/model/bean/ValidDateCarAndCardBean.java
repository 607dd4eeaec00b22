/*
 * Declares nothing of its own, so parsing into it keeps only BaseIResponse's fields.
 */
package com.dratetia.sdobu.model.bean;

import com.dratetia.common.network.response.bean.BaseIResponse;

public class ValidDateCarAndCardBean extends BaseIResponse {

}
