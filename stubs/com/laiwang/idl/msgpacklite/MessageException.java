// Stand-in for the IM SDK / wire layer class com.laiwang.idl.msgpacklite.MessageException (outside code).
package com.laiwang.idl.msgpacklite;

public class MessageException extends RuntimeException {
}
