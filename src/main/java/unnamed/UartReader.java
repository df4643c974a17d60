/*
 * Reads the UART one byte at a time on its own thread until reading is cleared or the stream ends.
 * Each byte is formatted by mode as two-digit hex, a character or 0x-prefixed hex, then grouped by
 * start/end markers, by frame size, or sent alone. Each finished frame fires eventName(data)
 * through the event holder.
 */
package unnamed;

import android.util.Log;

final class UartReader implements Runnable
{
	private UartConnection uart;

	UartReader(UartConnection uart) {
		this.uart = uart;
	}
	
	@Override
	public final void run() 
	{
		try {
			while(uart.reading) {
				// Blocks until a byte arrives. Closing the stream ends the wait with an exception.
				int inbyte = uart.input.read();
				if(inbyte < 0) break;
				String line = null;
				String hex = null;
				
				// If the gap since the last byte exceeds timeout, the stale partial frame is
				// dropped before this byte is handled.
				if(uart.timeout > 0 && (System.currentTimeMillis() - uart.lastReadTime) > uart.timeout) 
						uart.buffer = "";
			
				uart.lastReadTime = System.currentTimeMillis();
				
				if(uart.hexMode) hex = String.format("%02X", inbyte);
				else if(uart.textMode)  hex = Character.toString((char)inbyte);
				else hex =  "0x" + Integer.toHexString(inbyte);
				
				Log.d(IoioController.TAG, "IOIO: read => " + hex);
				
				// Marker framing: a start byte clears the buffer, an end byte emits it, and other
				// bytes are appended. Markers are never part of the data. For example, raw bytes
				// 02 41 42 03 with start "0x2" and end "0x3" give "0x41,0x42".
				if(uart.endMarker != null) {
					if(hex.equals(uart.startMarker)) {
						uart.buffer = "";
					}else if(hex.equals(uart.endMarker)) {
						line = uart.buffer;
						uart.buffer = "";
					}else {
						if(uart.textMode == false && uart.buffer.length() > 0) uart.buffer += ","; 
						uart.buffer += hex;
					}
				}else if(uart.frameSize > 1) {
					if(uart.textMode == false && uart.buffer.length() > 0) uart.buffer += ","; 
					uart.buffer += hex;
					
					// Text frames are sized by characters, others by comma fields. For example
					// frameSize 3 in hex mode emits "0A,0B,0C".
					int size = uart.textMode ? uart.buffer.length() : uart.buffer.split(",").length;
					
					if(size >= uart.frameSize) {
						line = uart.buffer;
						uart.buffer = "";						
					}
				}else {
					// Without markers or a frame size above 1, each byte fires its own event.
					line = hex;
				}
				
				if(line != null && uart.eventName != null) {
					String data = null;
					
					if (uart.textMode) {
						// Escape the text twice: it stands in a string of the event call, which is sent as a string too.
						data = "\\\"" + StringEscaper.escape(StringEscaper.escape(line)) + "\\\"";
					} else if (uart.hexMode) {
						// Hex frames are sent as a quoted string. Raw frames become an array
						// literal, such as [0x41,0x42].
						data = "\\\"" + line + "\\\"";
					} else
						data = "[" + line + "]";
					Log.d(IoioController.TAG, "IOIO: data = " + data);

					uart.eventHolder.events.OnEvent(uart.eventName + "(" + data + ")");
				}	
			}
	    	Log.d(IoioController.TAG, "****** IOIO: Exiting read thread **********");
		}catch (Exception e) {
			// A close stops the read with an exception too; only a failure while reading is an error.
			if(uart.reading) Log.e(IoioController.TAG, "IOIO Failed to read UART", e);
	    	if(uart.reading && uart.ioioHolder.callback != null) {
	    		// Read failures are reported to the script as callback("Read error") when a
	    		// callback is set.
	    		uart.eventHolder.events.OnEvent(uart.ioioHolder.callback + "(\\\"Read error\\\")");
	    	}
		}
	}
}
