package com.quabezo.photolib.util;

public class Constant {
    /** How many pictures may be selected at once; 1 is single-pick mode. */
    public static int num = 9;
}
