// Stand-in for the IDL layer's msgpack ValueType: the kinds of packed values.
package com.laiwang.idl.msgpacklite;

public enum ValueType { NIL, BOOLEAN, INTEGER, FLOAT, RAW, ARRAY, MAP, DATE }
