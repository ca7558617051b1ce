/**
 * Loads an AdRequest on its own thread, marking stage 1 or 2 depending on the cache flag. On an
 * exception it records error 1 and wakes the AdCanvas waiter.
 */
final class LoadThread extends Thread {

	LoadThread(final AdRequest loader, final boolean cache) {
		this.loader = loader;
		this.cache = cache;
	}

	public final void run() {
		try {
			if (!cache) {
				AdRequest.setStage(loader, 1);
			} else {
				AdRequest.setStage(loader, 2);
			}

			AdRequest.load(loader, cache);
		} catch (final Exception e) {
			e.printStackTrace();
			AdRequest.setError(loader, 1);
			AdCanvas.getInstance();
			AdCanvas.wakeWaiter();
		}
	}

	private final AdRequest loader;
	private final boolean cache;
}
