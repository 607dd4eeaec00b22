package com.pelrimex.xlpay.sdk.util;

import com.google.gson.reflect.TypeToken;

import java.util.Map;

// 由于范型的类型擦除特性，无法直接写Map<String, String>类型，
// 需要继承TypeToken类，再调用getType
final class StringMapTypeToken extends TypeToken<Map<String, String>> {
}
