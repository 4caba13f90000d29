// Stand-in for the IM SDK / wire layer class com.laiwang.idl.msgpacklite.ValueType (outside code).
package com.laiwang.idl.msgpacklite;

public enum ValueType {
}
