package com.tallezo.activation;

/* Hides what is typed at a console prompt: the last character shown becomes a star */
public class MaskingThread implements Runnable {

	/**
	 * This is volatile so that stopMasking, called from another thread, ends the loop.
	 */
	private volatile boolean stop = false;

	public MaskingThread(String prompt) {
		System.out.print(prompt);
	}

	public void run() {
		while (!stop) {
			// A backspace then a star every 10 ms overwrites whatever character was last echoed.
			System.out.print("\010*");
			try {
				Thread.sleep(10);
			} catch (InterruptedException e) {
				return;
			}
		}
	}

	public void stopMasking() {
		stop = true;
	}
}
