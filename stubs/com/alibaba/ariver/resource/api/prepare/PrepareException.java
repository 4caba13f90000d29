// Stand-in for the mini-app engine's preparation failure (com.alibaba.ariver).
package com.alibaba.ariver.resource.api.prepare;

public class PrepareException extends Exception {
    public PrepareException(String message) {
        super(message);
    }
}
