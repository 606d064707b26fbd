package com.velrovel.commom.eventbus;

/** Posted when the XCloud login fails. */
public class LoginDisconnectedBus {
}
