/*
 * Adds nothing to its parent; it only gives the profile update its own type with identical JSON.
 */
package com.lorbelio.weshare.services.input;

/**
 * The same body as the sign-up's: name and email under the keys that User uses.
 */
public class UserInfoPhoneInput extends SignUpUserInfoPhoneInput
{
    public UserInfoPhoneInput(String name, String email)
    {
        super(name, email);
    }
}
