package com.mobile.xilibuy.activity;

import java.io.Serializable;

/**
 * Base of the models parsed from the server's JSON; Serializable so that they can travel as
 * intent extras and be kept in the preferences.
 */
public class BaseInfo implements Serializable {
}
