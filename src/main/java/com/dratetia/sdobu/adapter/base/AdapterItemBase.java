/*
 * Empty abstract type giving adapter item helpers a common parent.
 */
package com.dratetia.sdobu.adapter.base;

public abstract class AdapterItemBase {

}
