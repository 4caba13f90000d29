// Stand-in for the IDL layer's msgpack MessageException: a value that can't be packed or unpacked.
package com.laiwang.idl.msgpacklite;

public class MessageException extends RuntimeException {
    public MessageException(String message) {
        super(message);
    }

    public MessageException(String message, Throwable cause) {
        super(message, cause);
    }
}
