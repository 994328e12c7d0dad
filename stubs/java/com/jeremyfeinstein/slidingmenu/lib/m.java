package com.jeremyfeinstein.slidingmenu.lib;

/**
 * Stand-in for the sliding menu library's listener type, written from its callers: the app
 * passes one to SlidingMenu.a(m) and implements no members of it.
 */
public interface m {
}
