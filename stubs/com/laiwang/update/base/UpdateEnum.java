// Stand-in for the IM SDK / wire layer class com.laiwang.update.base.UpdateEnum (outside code).
package com.laiwang.update.base;

public enum UpdateEnum {
}
