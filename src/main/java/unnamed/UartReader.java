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
				int inbyte = uart.input.read();
				String line = null;
				String hex = null;
				
				if(uart.timeout > 0 && (System.currentTimeMillis() - uart.lastReadTime) > uart.timeout) 
						uart.buffer = "";
			
				uart.lastReadTime = System.currentTimeMillis();
				
				if(uart.hexMode) hex = Integer.toHexString(inbyte).toUpperCase();
				else if(uart.textMode)  hex = Character.toString((char)inbyte);
				else hex =  "0x" + Integer.toHexString(inbyte);
				
				Log.d(IoioController.TAG, "IOIO: read => " + hex);
				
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
					
					int size = uart.textMode ? uart.buffer.length() : uart.buffer.split(",").length;
					
					if(size >= uart.frameSize) {
						line = uart.buffer;
						uart.buffer = "";						
					}
				}else {
					line = hex;
				}
				
				if(line != null && uart.eventName != null) {
					String data = null;
					
					if (uart.textMode) {
						// Escape the text so it can be embedded in the JavaScript event call.
						data = "\\\"" + StringEscaper.escape(line).replace("\\","\\\\\\") + "\\\"";
					} else if (uart.hexMode) {
						data = "\\\"" + line + "\\\"";
					} else
						data = "[" + line + "]";
					Log.d(IoioController.TAG, "IOIO: data = " + data);

					uart.eventHolder.events.OnEvent(uart.eventName + "(" + data + ")");
				}	
			}
	    	Log.d(IoioController.TAG, "****** IOIO: Exiting read thread **********");
		}catch (Exception e) {
	    	if(uart.ioioHolder.callback != null) {
	    		uart.eventHolder.events.OnEvent(uart.ioioHolder.callback + "(\\\"Read error\\\")");
	    	}
		}
	}
}
