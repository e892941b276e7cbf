/*
 * Writes the SD card status line when run, and does nothing if preloadSDCardSize is null. Without
 * a card it shows stroage_not_found; otherwise the free amount decides between the normal space
 * text and the not-enough text.
 */
package com.sohu.ltevideo;

final class SdcardSpaceUpdater implements Runnable {
	private PreloadActivity activity;
	private boolean showSpace;
	private int freeSpaceMb;
	private String sizeLabel;

	SdcardSpaceUpdater(PreloadActivity activity,boolean isSdcardAvaliable, int freeSpaceMb,
			String sizeLabel) {
		this.activity = activity;
		this.showSpace = isSdcardAvaliable;
		this.freeSpaceMb = freeSpaceMb;
		this.sizeLabel = sizeLabel;
	}

	public final void run() {
		if (this.activity.preloadSDCardSize != null) {
			String sdcardSizeContent;
			if (this.showSpace) {
				// 100 is the threshold: a value of 100 shows preload_space with the label and 100,
				// while 99 shows stroage_size_not_enough with the label and a fixed 100.
				if (this.freeSpaceMb >= 100) {
					sdcardSizeContent = this.activity
							.getResources().getString(
									R.string.preload_space,
									this.sizeLabel,
									Integer.valueOf(this.freeSpaceMb));
				} else {
					sdcardSizeContent = this.activity
							.getResources().getString(
									R.string.stroage_size_not_enough,
									this.sizeLabel, Integer.valueOf(100));
				}
			} else {
				sdcardSizeContent = this.activity
						.getResources()
						.getString(R.string.stroage_not_found);
			}
			this.activity.preloadSDCardSize
					.setText(sdcardSizeContent);
		}
	}
}
