package com.pelrimex.xlpay.sdk.util;

import com.google.gson.reflect.TypeToken;

import java.util.Map;

// 由于范型的类型擦除特性，无法直接写Map<String, Object>类型
final class ObjectMapTypeToken extends TypeToken<Map<String, Object>> {
}
