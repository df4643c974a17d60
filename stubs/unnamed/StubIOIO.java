/*
 * The returned objects share this instance's public fields, so a pulse input reads the freq and
 * duty that the PWM output last set, and tests can inspect what each open call recorded.
 */
package unnamed;

import ioio.lib.api.*;
import ioio.lib.api.PulseInput;
import ioio.lib.api.PwmOutput;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.concurrent.LinkedBlockingQueue;

//Stand-in for the IOIO board these machines lack: UART output comes back as its input, a PWM output
//keeps its settings and a pulse input measures what the last PWM output opened drives.
//Every other call throws UnsupportedOperationException.
public class StubIOIO implements IOIO
{
	public DigitalOutput.Spec pwmSpec, txSpec;
	public DigitalInput.Spec pulseSpec, rxSpec;
	public int freq, baud, resets;
	public float duty;
	public PulseInput.ClockRate rate;
	public PulseInput.PulseMode pulseMode;
	public Uart.Parity parity;
	public Uart.StopBits stopBits;

	public PwmOutput openPwmOutput(DigitalOutput.Spec spec, int f) {
		pwmSpec = spec; freq = f; duty = 0;
		return new PwmOutput() {
			public void setDutyCycle(float d) { duty = d; }
			public void setPulseWidth(int us) { duty = us * 1e-6f * freq; }
			public void setPulseWidth(float us) { duty = us * 1e-6f * freq; }
			public void close() { pwmSpec = null; }
		};
	}

	public PulseInput openPulseInput(DigitalInput.Spec spec, PulseInput.ClockRate r, PulseInput.PulseMode m, boolean dp) {
		pulseSpec = spec; rate = r; pulseMode = m;
		return new PulseInput() {
			public float getDuration() { return duty / freq; }
			public float getDurationSync() { return getDuration(); }
			public float getDurationBuffered() { return getDuration(); }
			public float waitPulseGetDuration() { return getDuration(); }
			public float getFrequency() { return freq; }
			public float getFrequencySync() { return freq; }
			public void close() { pulseSpec = null; }
		};
	}

	/**
	 * Unlike a real UART, written bytes reach no pin but a queue that the input stream reads. A
	 * read blocks until something is written, and closing the input queues -1, which makes the
	 * read throw.
	 */
	public Uart openUart(DigitalInput.Spec rx, DigitalOutput.Spec tx, int b, Uart.Parity p, Uart.StopBits s) {
		rxSpec = rx; txSpec = tx; baud = b; parity = p; stopBits = s;
		final LinkedBlockingQueue<Integer> wire = new LinkedBlockingQueue<Integer>();
		final InputStream in = new InputStream() {
			public int read() throws IOException {
				try {
					int c = wire.take();
					if(c < 0) throw new IOException("Stream closed");
					return c;
				} catch (InterruptedException e) { throw new IOException(e); }
			}
			public void close() { wire.add(-1); }
		};
		final OutputStream out = new OutputStream() {
			public void write(int c) { wire.add(c & 0xff); }
		};
		return new Uart() {
			public InputStream getInputStream() { return in; }
			public OutputStream getOutputStream() { return out; }
			public void close() {}
		};
	}

	/**
	 * Returns at once, where the IOIO library waits for a board; softReset only counts calls
	 * instead of resetting anything.
	 */
	public void waitForConnect() {}
	public void disconnect() {}
	public void softReset() { resets++; }

	public void waitForDisconnect() { throw new UnsupportedOperationException(); }
	public State getState() { throw new UnsupportedOperationException(); }
	public void hardReset() { throw new UnsupportedOperationException(); }
	public String getImplVersion(VersionType v) { throw new UnsupportedOperationException(); }
	public DigitalInput openDigitalInput(DigitalInput.Spec s) { throw new UnsupportedOperationException(); }
	public DigitalInput openDigitalInput(int p) { throw new UnsupportedOperationException(); }
	public DigitalInput openDigitalInput(int p, DigitalInput.Spec.Mode m) { throw new UnsupportedOperationException(); }
	public DigitalOutput openDigitalOutput(DigitalOutput.Spec s, boolean v) { throw new UnsupportedOperationException(); }
	public DigitalOutput openDigitalOutput(int p, DigitalOutput.Spec.Mode m, boolean v) { throw new UnsupportedOperationException(); }
	public DigitalOutput openDigitalOutput(int p, boolean v) { throw new UnsupportedOperationException(); }
	public DigitalOutput openDigitalOutput(int p) { throw new UnsupportedOperationException(); }
	public AnalogInput openAnalogInput(int p) { throw new UnsupportedOperationException(); }
	public PwmOutput openPwmOutput(int p, int f) { throw new UnsupportedOperationException(); }
	public PulseInput openPulseInput(int p, PulseInput.PulseMode m) { throw new UnsupportedOperationException(); }
	public Uart openUart(int rx, int tx, int b, Uart.Parity p, Uart.StopBits s) { throw new UnsupportedOperationException(); }
	public SpiMaster openSpiMaster(DigitalInput.Spec miso, DigitalOutput.Spec mosi, DigitalOutput.Spec clk, DigitalOutput.Spec[] ss, SpiMaster.Config c) { throw new UnsupportedOperationException(); }
	public SpiMaster openSpiMaster(int miso, int mosi, int clk, int[] ss, SpiMaster.Rate r) { throw new UnsupportedOperationException(); }
	public SpiMaster openSpiMaster(int miso, int mosi, int clk, int ss, SpiMaster.Rate r) { throw new UnsupportedOperationException(); }
	public TwiMaster openTwiMaster(int n, TwiMaster.Rate r, boolean smbus) { throw new UnsupportedOperationException(); }
	public IcspMaster openIcspMaster() { throw new UnsupportedOperationException(); }
	public CapSense openCapSense(int p) { throw new UnsupportedOperationException(); }
	public CapSense openCapSense(int p, float c) { throw new UnsupportedOperationException(); }
	public Sequencer openSequencer(Sequencer.ChannelConfig[] c) { throw new UnsupportedOperationException(); }
	public void beginBatch() { throw new UnsupportedOperationException(); }
	public void endBatch() { throw new UnsupportedOperationException(); }
	public void sync() { throw new UnsupportedOperationException(); }
}
