package com.belvenor.wx;

/**
 * Channel login state: the game account that the last third-party login was given (empty until then).
 */
public class Config {
    public static String login_info = "";
}
