/* Stand-in for the Facebook SDK's HttpMethod (the SDK is a network service, see FacebookSdk). */
package com.facebook;

public enum HttpMethod {
    GET, POST, DELETE
}
