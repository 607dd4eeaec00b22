package com.dratetia.sdobu.model.charge;

/**
 * Order detail list made by OrderDetailListCreator, which only ever builds an empty one.
 */
public class OrderDetailList {
}
