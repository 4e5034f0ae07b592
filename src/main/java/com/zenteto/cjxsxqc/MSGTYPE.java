/*
 * Game events Unity sends by name, echoed back to Unity when an interstitial closes.
 */
package com.zenteto.cjxsxqc;

public enum MSGTYPE
{
    HIDELOGO,
    GAMEHALL,
    GAMEMENU,
    GAME,
    GAMEOVER,
    GOLD,
    LOCK,
    RELIFE,
    NEXT,
    EASY,
    SETUI,
    RANKUI,
    NONE,
    NOAD
}
