/*
 * Tags a BaseResponse with its origin; BaseResponse defaults to NETWORK.
 */
package com.lorbelio.weshare.services;

public enum ResponseSource {
    DATABASE,
    NETWORK
}
