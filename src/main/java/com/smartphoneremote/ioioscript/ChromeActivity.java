package com.smartphoneremote.ioioscript;

// Activity that runs a script file when Chrome mode is on.
public class ChromeActivity extends IOIOScript {}
