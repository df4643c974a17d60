package com.smartphoneremote.ioioscript;

import android.content.Context;

import java.lang.reflect.InvocationTargetException;

import unnamed.ScriptBridge;

// A script's plugin: an instance of the class its type names, loaded by reflection.
public class PluginIF
{
	public Object plugin;

	public PluginIF(Context context, ScriptBridge bridge, String type, boolean standalone, String options)
	throws ClassNotFoundException, IllegalAccessException, InstantiationException, NoSuchMethodException, InvocationTargetException
	{
		plugin = Class.forName(type).getConstructor().newInstance();
	}
}
