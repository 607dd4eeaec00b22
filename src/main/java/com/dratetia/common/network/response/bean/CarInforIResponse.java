package com.dratetia.common.network.response.bean;

/**
 * 车辆信息响应
 */
public class CarInforIResponse extends BaseIResponse {
}
