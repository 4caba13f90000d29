// Stand-in for the map vendor's RuntimeRemoteException: a failure inside the map or location service.
package com.amap.api.maps.model;

public class RuntimeRemoteException extends RuntimeException {

    public RuntimeRemoteException(String message) {
        super(message);
    }
}
