package com.quabezo.photolib.util;

/** An event sent to observers; mArg tells which. */
public class EvtInfo {
    public int mArg;
}
