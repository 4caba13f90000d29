// Stand-in for the phone vendor's push SDK message UPSNotificationMessage: a notification that the vendor's push
// service delivered (that service can't be had, so none arrives).
package com.vivo.push.model;

public class UPSNotificationMessage {
}
