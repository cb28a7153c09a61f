/*
 * Adds no fields, so only the members inherited from BaseResponse are parsed.
 */
package com.lorbelio.weshare.services.response;

import com.lorbelio.weshare.services.BaseResponse;

public class SignUpUserInfoResponse extends BaseResponse {
    public SignUpUserInfoResponse() {}
}
