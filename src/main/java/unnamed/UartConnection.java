/*
 * Manages one IOIO UART and its framing rules. openUart opens the pins, keeps the streams and
 * starts a UartReader thread when a receive pin is given. That thread shares buffer, markers,
 * frameSize, timeout and the reading flag with this object. configureFrame sets how incoming bytes
 * are grouped into events, and write sends text or comma-separated byte values. Open and close
 * failures trigger a board soft reset.
 */
package unnamed;

import android.util.Log;

import ioio.lib.api.DigitalInput;
import ioio.lib.api.DigitalOutput;
import ioio.lib.api.Uart;
import ioio.lib.api.exception.ConnectionLostException;

import java.io.InputStream;
import java.io.OutputStream;

final class UartConnection
{
	private Uart uart;
	final IoioController ioioHolder;
	/**
	 * Loop flag for the reader thread. Clearing it lets the thread exit and keeps its close-time
	 * exception from being reported.
	 */
	boolean reading;
	String eventName;
	/**
	 * Partial frame being assembled by the reader thread. It is volatile because clearBuffer runs
	 * on other threads.
	 */
	volatile String buffer;
	/**
	 * Markers are compared with each byte as the reader formats it, for example "0xd" in raw mode
	 * or "0D" in hex mode.
	 */
	String startMarker;
	String endMarker;
	boolean textMode;
	boolean hexMode;
	/**
	 * Bytes per event when no end marker is set. In text mode it counts characters.
	 */
	int frameSize;
	/**
	 * Milliseconds of silence after which a partial frame is discarded. 0 disables this.
	 */
	long timeout;
	long lastReadTime;
	InputStream input;
	private OutputStream output;

	IoioController eventHolder;
	
	public UartConnection(IoioController ioioHolder, IoioController eventHolder) {
		this.ioioHolder = ioioHolder;
		reading = false;
		buffer = "";
		startMarker = endMarker = null;
		textMode = hexMode = false;
		frameSize = 1;
		timeout = lastReadTime = 0;
		this.eventHolder = eventHolder;
	}

	private void startReader() 
	{
		reading = true;
		// Sets the reference time so the first byte is not judged against a stale time.
		lastReadTime = System.currentTimeMillis();
		new Thread(new UartReader(this)).start();
	}

	/**
	 * A pin of 0 or less leaves that direction unused. stopbits 1 gives one stop bit and any other
	 * value gives two. Parity matches "even" or "odd" by substring and defaults to none.
	 */
	public final void openUart(int rx, int tx, int baud, String parity, int stopbits, String mode)
	{
    	Log.d(IoioController.TAG, "IOIO: **** Opening UART ***********");
		try {
			mode = mode.toLowerCase();
			textMode = hexMode = false;
			// "hex" wins over "text" when both appear in mode.
			if(mode.indexOf("hex") >= 0) hexMode = true;
			else if(mode.indexOf("text") >= 0) textMode = true;
			
			DigitalInput.Spec.Mode pull = DigitalInput.Spec.Mode.FLOATING;
			if(mode.indexOf("pullup") >= 0) pull = DigitalInput.Spec.Mode.PULL_UP;
			else if(mode.indexOf("pulldown") >= 0) pull = DigitalInput.Spec.Mode.PULL_DOWN;
			
			DigitalOutput.Spec.Mode out = DigitalOutput.Spec.Mode.NORMAL;
			if(mode.indexOf("opendrain") >= 0) out = DigitalOutput.Spec.Mode.OPEN_DRAIN;
			
			Uart.Parity p = Uart.Parity.NONE;
			
			if(parity.toLowerCase().indexOf("even") >= 0) p = Uart.Parity.EVEN;
			else if(parity.toLowerCase().indexOf("odd") >= 0) p = Uart.Parity.ODD;
			
			uart = ioioHolder.ioio.openUart(
					(rx > 0 ? new DigitalInput.Spec(rx, pull) : null), 
					(tx > 0 ? new DigitalOutput.Spec(tx, out) : null),
					baud, p, (stopbits == 1? Uart.StopBits.ONE : Uart.StopBits.TWO));
			
			if(rx > 0) input = uart.getInputStream();
			if(tx > 0) output = uart.getOutputStream();
			
			// The buffer is cleared before the reader starts so no bytes from an earlier session
			// leak into the first frame.
			clearBuffer();
			if(rx > 0) startReader();
					
		}catch (Exception e) {
			Log.e(IoioController.TAG, "Unexpected IOIO error opening UART", e);
			try { ioioHolder.ioio.softReset(); } catch (ConnectionLostException x) {}
		}
	}

	public final void setTimeout(long timeout) {
		this.timeout = timeout;
	}
	
	public final void setEventName(String name) {
		eventName = name;
	}
	
	/**
	 * "size" sets frameSize from size. Any type containing "end" sets markers, and any other type
	 * resets to single-byte events. Existing markers take precedence over frameSize in the reader.
	 */
	public final void configureFrame(String type, String size, String end) 
	{
		try {
			type = type.toLowerCase();
			if(type.indexOf("size") >= 0) {
				frameSize = Integer.parseInt(size);
			}else if(type.indexOf("end") >= 0) {
				// Check the end value first, so a malformed one leaves the frame as it was.
				if(type.indexOf("start-end") >= 0 && !textMode && !hexMode) Integer.parseInt(end);
				if(textMode || hexMode) endMarker = size;
				else endMarker = "0x" + Integer.toHexString(Integer.parseInt(size));
				Log.d(IoioController.TAG, "IOIO: end = " + endMarker);
				
				if(type.indexOf("start-end") >= 0) {
					// With start-end, size holds the start byte and end holds the end byte after
					// the swap. For example ("start-end","2","3") gives start "0x2" and end "0x3".
					if(textMode || hexMode) startMarker = end;
					else startMarker = "0x" + Integer.toHexString(Integer.parseInt(end));
					 
					String t = startMarker;
					startMarker = endMarker;
					endMarker = t;
				}
				Log.d(IoioController.TAG, "IOIO: start = " + startMarker);
				
			}else {
				frameSize = 1;
				startMarker = endMarker = null;
			}
		}catch (Exception e) {
			// Malformed values are ignored.
		}
	}

	public final void close()
	{
		try {
	    	Log.d(IoioController.TAG, "IOIO: **** Closing UART ***********");
			// The flag is cleared before closing the streams, so the blocked reader's exception is
			// not reported as a read error.
			reading = false;
			if(input != null) input.close();
			if(output != null) output.close();
			uart.close();
		}catch (Exception e) {
			Log.e(IoioController.TAG, "Unexpected IOIO error closing UART", e);
			try { ioioHolder.ioio.softReset(); } catch (ConnectionLostException x) {}
		}
	}

	final public void clearBuffer() {
		buffer = "";
	}
	
	public final void write(String line) 
	{
		try {
	    	Log.d(IoioController.TAG, "****** IOIO: Write UART **********");
	    	// Text mode sends the string's bytes in the platform default charset.
	    	if(textMode) {
	    		output.write(line.getBytes()); 
	    	}else {
	    		String[] nums = line.split(",");
	    		byte[] bytes = new byte[nums.length];
	    		
	    		// Each field is parsed in base 16 in hex mode, otherwise base 10, and narrowed to
	    		// a byte. So "255" and "FF" (hex) both send 0xFF, and "256" sends 0.
	    		for(int i=0; i<nums.length; i++) bytes[i] = (byte)Integer.parseInt(nums[i], (hexMode? 16 : 10));
	    		output.write(bytes);
	    	}
	    	output.flush();
	  	}catch (Exception e) {
	    		Log.e(IoioController.TAG, "IOIO Failed to write UART", e);
	    		// On failure the error is reported to the script as callback("Write error") if a
	    		// callback is set.
	    		if(ioioHolder.callback != null) {
	    			ioioHolder.events.OnEvent(ioioHolder.callback + "(\\\"Write error\\\")");
	    		}
	    	}
	 }
}
