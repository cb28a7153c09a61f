/*
 * Declares no members, so Gson turns an instance into an empty JSON object.
 */
package com.lorbelio.weshare.models.signup;

public class SignUpResendCode {

}
