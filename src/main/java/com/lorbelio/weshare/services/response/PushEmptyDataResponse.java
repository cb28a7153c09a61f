/*
 * Adds no fields, so only the inherited BaseResponse members are parsed.
 */
package com.lorbelio.weshare.services.response;

import com.lorbelio.weshare.services.BaseResponse;

public class PushEmptyDataResponse extends BaseResponse
{
}
