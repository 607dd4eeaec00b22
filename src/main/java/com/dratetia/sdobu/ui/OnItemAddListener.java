/*
 * Marker interface with no methods, so implementing it adds no behaviour.
 */
package com.dratetia.sdobu.ui;

public interface OnItemAddListener {
}
