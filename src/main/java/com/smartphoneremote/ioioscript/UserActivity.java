package com.smartphoneremote.ioioscript;

// Activity that runs a script file of a user's app.
public class UserActivity extends IOIOScript {}
