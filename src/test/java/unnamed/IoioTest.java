/*
 * Opens PWM outputs, pulse inputs and UARTs through an IoioController that holds StubIOIO as its
 * board. It checks the pin specs, modes and values StubIOIO records, and the callbacks the UARTs
 * fire in the page. UART data and errors reach the page asynchronously, so those checks poll.
 */
package unnamed;

import static ioio.lib.api.DigitalInput.Spec.Mode.*;
import static ioio.lib.api.DigitalOutput.Spec.Mode.*;
import static ioio.lib.api.PulseInput.ClockRate.*;
import static ioio.lib.api.PulseInput.PulseMode.*;
import static ioio.lib.api.Uart.Parity.*;
import static ioio.lib.api.Uart.StopBits.*;
import static org.junit.Assert.*;

import org.junit.Before;
import org.junit.Test;

// PWM outputs, pulse inputs and UARTs opened as a script opens them, on the stand-in board.
public class IoioTest extends AppTestBase
{
	StubIOIO io = new StubIOIO();
	IoioController ioio;

	@Before
	public void board() {
		// Set before createCallback, so the new controller copies this board from the app's
		// controller; onErr names the error callback.
		script.ioioController.ioio = io;
		ioio = (IoioController)bridge.createCallback("onErr");
	}

	UartConnection uart(String mode) {
		// Each UART uses rx 6, tx 7, 9600 baud, no parity and one stop bit, and reports its data
		// to onData.
		UartConnection u = ioio.openUart(6, 7, 9600, "None", 1, mode);
		u.setEventName("onData");
		return u;
	}

	/**
	 * Polls up to 100 times, 20 ms apart, for the evaluated _Run call, then asserts.
	 */
	void expect(String call) throws InterruptedException {
		String js = "_Run(\"" + call + "\")";
		for(int i = 0; i < 100 && !js.equals(lastEvent()); i++) Thread.sleep(20);
		assertEquals(js, lastEvent());
	}

	/**
	 * Waits up to 2 s for the buffer to hold the text; it never fails on its own.
	 */
	void read(UartConnection u, String buffer) throws InterruptedException {
		for(int i = 0; i < 100 && !buffer.equals(u.buffer); i++) Thread.sleep(20);
	}

	@Test
	public void pwmOutput() {
		ioio.openPwmOutput(3, 1000, "Normal");
		assertEquals(NORMAL, io.pwmSpec.mode);
		PwmOutput pwm = ioio.openPwmOutput(4, 1000, "OpenDrain");
		assertEquals(4, io.pwmSpec.pin);
		assertEquals(OPEN_DRAIN, io.pwmSpec.mode);
		// setPulseWidth takes microseconds. At 1000 Hz the period is 1000 µs, so 500 gives a duty
		// of 0.5.
		pwm.setDutyCycle(0.25f);
		assertEquals(0.25f, io.duty, 1e-6);
		pwm.setPulseWidth(500);
		assertEquals(0.5f, io.duty, 1e-6);
		// close releases the pin, which leaves the recorded spec null.
		pwm.close();
		assertNull(io.pwmSpec);
	}

	@Test
	public void pulseInput() {
		// With the 500 Hz output at half duty, the input is expected to read 500 Hz and a 1 ms
		// pulse.
		ioio.openPwmOutput(3, 500, "").setDutyCycle(0.5f);
		PulseInput in = ioio.openPulseInput(5, "2MHz", "PullUp,Negative");
		assertEquals(5, io.pulseSpec.pin);
		assertEquals(PULL_UP, io.pulseSpec.mode);
		assertEquals(RATE_2MHz, io.rate);
		assertEquals(NEGATIVE, io.pulseMode);
		assertEquals(500f, in.getFrequency(true), 1e-3);
		assertEquals(0.001f, in.getDuration(true), 1e-6);
		in.close();
		assertNull(io.pulseSpec);
		// With a null clock rate the frequency reads 0.
		assertEquals(0f, ioio.openPulseInput(5, null, "").getFrequency(true), 0);
	}

	@Test
	public void uartLoopback() throws Exception {
		UartConnection u = uart("Text");
		// An End frame on newline delivers the text up to the newline, without the newline itself.
		u.configureFrame("End", "\n", "");
		u.write("hi\n");
		expect("onData(\\\"hi\\\")");
		// Without the terminator, the bytes stay in the buffer and no event fires; clearBuffer
		// drops them.
		u.write("ab");
		read(u, "ab");
		u.clearBuffer();
		// The backslash and quote are escaped once for the onData string and again for _Run.
		u.write("c\\\"\n");
		expect("onData(\\\"c\\\\\\\\\\\\\\\"\\\")");
		u.close();
	}

	@Test
	public void uartFrames() throws Exception {
		UartConnection raw = uart("Raw"), hex = uart("Hex"), text = uart("Text");
		// Raw Size 3 delivers the first three bytes as hex literals, while the fourth, 32 (0x20),
		// stays buffered.
		raw.configureFrame("Size", "3", "");
		raw.write("16,5,255,32");
		expect("onData([0x10,0x5,0xff])");
		// With End 10, the leftover 0x20 and 65 are delivered when 10 arrives, and the terminator
		// is dropped.
		raw.configureFrame("End", "10", "");
		raw.write("65,10");
		expect("onData([0x20,0x41])");
		// Hex mode parses hex input and reports two-digit uppercase bytes joined by commas, so 5
		// becomes 05.
		hex.configureFrame("Size", "3", "");
		hex.write("4a,5,FF");
		expect("onData(\\\"4A,05,FF\\\")");
		hex.configureFrame("End", "0A", "");
		hex.write("41,0a");
		expect("onData(\\\"41\\\")");
		// With a 100 ms timeout, the partial ab is gone after the 300 ms pause, so cde alone forms
		// the next frame.
		text.configureFrame("Size", "3", "");
		text.setTimeout(100);
		text.write("ab");
		read(text, "ab");
		Thread.sleep(300);
		text.write("cde");
		expect("onData(\\\"cde\\\")");
		// Start-End keeps only what lies between < and >.
		text.configureFrame("Start-End", "<", ">");
		text.write("x<ab>y");
		expect("onData(\\\"ab\\\")");
		raw.close();
		hex.close();
		text.close();
	}

	@Test
	public void uartErrors() throws Exception {
		UartConnection u = uart("Raw");
		// zz is not a number, so the write reports "Write error" to onErr, and the connection
		// still works afterwards.
		u.write("1,zz");
		expect("onErr(\\\"Write error\\\")");
		u.write("16");
		expect("onData([0x10])");
		u.close();
	}

	@Test
	public void optionStrings() {
		// Each row holds the rate, the options, and the expected pin mode, clock rate and pulse
		// mode. Empty strings give floating, 16 MHz and positive.
		Object[][] pulse = {
			{"", "", FLOATING, RATE_16MHz, POSITIVE},
			{"16MHz", "PullDown,Freq", PULL_DOWN, RATE_16MHz, FREQ},
			{"250kHz", "FreqScale4", FLOATING, RATE_250KHz, FREQ_SCALE_4},
			{"62kHz", "FreqScale16", FLOATING, RATE_62KHz, FREQ_SCALE_16}};
		for(Object[] c : pulse) {
			ioio.openPulseInput(5, (String)c[0], (String)c[1]);
			assertArrayEquals(c, new Object[] {c[0], c[1], io.pulseSpec.mode, io.rate, io.pulseMode});
		}
		// PullUp applies to the rx pin and OpenDrain to the tx pin, and parity matches in either
		// case.
		ioio.openUart(6, 7, 9600, "Even", 2, "Hex,PullUp,OpenDrain").close();
		assertArrayEquals(new Object[] {6, PULL_UP, 7, OPEN_DRAIN, 9600, EVEN, TWO},
			new Object[] {io.rxSpec.pin, io.rxSpec.mode, io.txSpec.pin, io.txSpec.mode, io.baud, io.parity, io.stopBits});
		// Pin 0 opens that side without a spec, so txSpec here and rxSpec below are null.
		ioio.openUart(6, 0, 300, "odd", 1, "PullDown").close();
		assertArrayEquals(new Object[] {PULL_DOWN, null, ODD, ONE},
			new Object[] {io.rxSpec.mode, io.txSpec, io.parity, io.stopBits});
		ioio.openUart(0, 7, 300, "", 1, "").close();
		assertArrayEquals(new Object[] {null, NORMAL, NONE},
			new Object[] {io.rxSpec, io.txSpec.mode, io.parity});
		// None of these opens reset the board.
		assertEquals(0, io.resets);
	}
}
