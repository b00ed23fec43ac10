/*
 * Carries the progress value reported while transferAuth distributes security codes.
 */
package com.android.blesdk01.sdkinterface;

public class TransferAuthReport {
    private int progress;

    public int getProgress() {
        return progress;
    }

    public void setProgres(int progress) {
        this.progress = progress;
    }
}
