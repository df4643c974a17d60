package com.smartphoneremote.ioioscript;

// Events fired from Java into the running script.
public interface IEvent
{
	void OnDebug(String text);
	void OnError(String text);
	void OnEvent(String text);
	void OnEvent(String func, String event, String details);
	void OnEvent(String text, boolean uiThread);
	void OnEventFast(String text);
}
