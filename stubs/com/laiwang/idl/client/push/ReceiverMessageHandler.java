// Stand-in for the IM SDK / wire layer class com.laiwang.idl.client.push.ReceiverMessageHandler (outside code).
package com.laiwang.idl.client.push;

public abstract class ReceiverMessageHandler {
}
