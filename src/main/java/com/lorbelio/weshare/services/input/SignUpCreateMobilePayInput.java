/*
 * It has no fields, so Gson serializes an instance as an empty JSON object.
 */
package com.lorbelio.weshare.services.input;

public class SignUpCreateMobilePayInput
{
    public SignUpCreateMobilePayInput()
    {
    }
}
