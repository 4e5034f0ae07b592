/*
 * Ad kinds Unity requests by name; only NONE, BANNER, INTER and REWARD trigger any action.
 */
package com.zenteto.cjxsxqc;

public enum ADTYPE
{
    NONE,
    BANNER,
    SPLASH,
    INTER,
    VIDEO,
    REWARD,
    FULLSCREEN
}
